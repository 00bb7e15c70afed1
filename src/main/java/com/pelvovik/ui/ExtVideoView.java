/*
 * A VideoView that can change playback volume, which VideoView has no public setter for. setVolume
 * reaches the player by reflection on VideoView's private mMediaPlayer field and applies the same
 * level to both channels.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class ExtVideoView extends VideoView {
    /**
     * If the field is missing or the player is still null before a video is opened, the exception
     * is printed and the volume stays as it was.
     */
    private void applyVolume(float f, Object obj) {
        try {
            Field declaredField = Class.forName("android.widget.VideoView").getDeclaredField("mMediaPlayer");
            declaredField.setAccessible(true);
            ((MediaPlayer) declaredField.get(obj)).setVolume(f, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ExtVideoView(Context context) {
        super(context);
    }

    public ExtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVolume(float volume) {
        applyVolume(volume, this);
    }
}
