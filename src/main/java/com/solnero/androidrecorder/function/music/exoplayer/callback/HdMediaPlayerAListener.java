/*
 * Callback contract through which a media player reports completion, loading changes, errors as a
 * message string, and start and pause events.
 */
package com.solnero.androidrecorder.function.music.exoplayer.callback;

public interface HdMediaPlayerAListener {

    /**
     * 播放完毕
     **/
    void onHdMediaPlayerACompletion();

    /**
     * 播放器加载情况
     **/
    void onHdMediaPlayerLoadChanged(boolean isLoading);

    /**
     * 播放异常
     **/
    void onHdMediaPlayerAError(String error);

    /**
     * 开始播放
     **/
    void onHdMediaPlayerAStart();
    /**
     * 暂停播放
     */
    void onHdMediaPlayerAPause();

}
