/*
 * Static pass-through used by the recording screens. Each method forwards its arguments unchanged
 * to one RecSdkManager call and returns that call's result. The class holds no state of its own.
 * Pausing and resuming share one setter with a flag, and isActive and isRecording make the same
 * query.
 */
package com.pridaria.audio;

import android.content.Context;

import com.pridaria.audio.core.AudioRecordConfig;
import com.pridaria.audio.core.RecSdkManager;
import com.alvaza.models.MusicFilterType;

/**
 * Entry used by the recording screens; every call goes on to RecSdkManager, which sends it to
 * RecSdkService.
 */
public class AudioRecordEntry {

    /**
     * The result is RecSdkManager's own. Nothing here retries or caches it.
     */
    public static boolean init(Context context) {
        return RecSdkManager.init(context);
    }

    public static void startRecord(Context context, AudioRecordConfig config) {
        RecSdkManager.startRecording(context, config);
    }

    public static void stopRecord(Context context) {
        RecSdkManager.stopRecording(context);
    }

    public static boolean isPausing() {
        return RecSdkManager.isPausing();
    }

    public static void pauseRecord(Context context) {
        // Differs from continueRecord only in the flag passed to setPausing.
        RecSdkManager.setPausing(context, true);
    }

    public static void continueRecord(Context context) {
        RecSdkManager.setPausing(context, false);
    }

    public static boolean isRecording() {
        return RecSdkManager.isRecording();
    }

    /**
     * A recording is running, so live changes (such as the voice effect) reach the recorder.
     */
    public static boolean isActive() {
        // Gives the same answer as isRecording, because both ask RecSdkManager.isRecording().
        return RecSdkManager.isRecording();
    }

    public static void setMessageListener(RecSdkManager.RecSdkMessageListener listener) {
        RecSdkManager.setMessageListener(listener);
    }

    public static void setMicFactor(Context context, int factor) {
        RecSdkManager.setMicFactor(context, factor);
    }

    public static void setAppFactor(Context context, int factor) {
        RecSdkManager.setAppFactor(context, factor);
    }

    /**
     * 1 mic, 2 all, 3 mic + all
     */
    public static void switchAudioSource(Context context, int audioSource) {
        // The code is passed on unchanged, with no range check here.
        RecSdkManager.setAudioSource(context, audioSource);
    }

    public static void applyFilterType(Context context, MusicFilterType filterType) {
        RecSdkManager.setFilterType(context, filterType);
    }
}
