/*
 * Playback state and control: position, duration, playing flag, pause, seek, and access to the
 * edit data.
 */
package com.pelvovik.listener;

import com.pelvovik.handler.edit.EditDataHandler;

public interface VideoListener {
    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void onVideoPause();

    void onSeekTo(int time, boolean progress);

    EditDataHandler getEditDataHandler();
}
