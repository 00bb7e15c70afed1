/*
 * Wraps the system AudioManager obtained from the given context and forwards stream volume
 * adjustments to it; when the service lookup returns null, adjustVolume does nothing.
 */
package com.solnero.androidrecorder.function.record.recorder;

import android.content.Context;
import android.media.AudioManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HdAudioManager {

    private final String tag = "HdAudioManager";

    /**
     * Null when the context offers no audio service; adjustVolume checks this before each call.
     */
    @Nullable
    private final AudioManager audioManager;

    public HdAudioManager(@NotNull Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void adjustVolume(int streamType, int direction, int flags) {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(streamType, direction, flags);
        }
    }

}
