/*
 * Callbacks through which a play-line view reports seek and playback progress fractions.
 */
package com.solnero.androidrecorder.view.audio;

/**
 * 播放线拖动及播放进度回调
 */
public interface AudioSelectListener {
    void onPlayProgressSet(float value);

    void onSeekStart(float value);
    void onSeekProgress(float value);
    void onSeekEnd(float value);
}
