// Stand-in for the outside engine com.alvaza: RecorderConfig, the camera recording settings. Recorded.
package com.alvaza.recorder.api;

public class RecorderConfig {
    private int videoWidth, videoHeight;
    private int videoFrameRate;
    private int videoBitrate;
    private boolean enableFront;
    private boolean enableBeautify;
    private int keyFrameTime;
    private boolean enableAutoFocus;
    private boolean enableAutoFocusRecording;

    public RecorderConfig setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        return this;
    }

    public RecorderConfig setVideoFrameRate(int frameRate) {
        videoFrameRate = frameRate;
        return this;
    }

    public RecorderConfig setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
        return this;
    }

    public RecorderConfig setEnableFront(boolean front) {
        enableFront = front;
        return this;
    }

    public RecorderConfig setEnableBeautify(boolean beautify) {
        enableBeautify = beautify;
        return this;
    }

    public RecorderConfig setKeyFrameTime(int seconds) {
        keyFrameTime = seconds;
        return this;
    }

    public RecorderConfig setEnableAutoFocus(boolean enable) {
        enableAutoFocus = enable;
        return this;
    }

    public RecorderConfig setEnableAutoFocusRecording(boolean enable) {
        enableAutoFocusRecording = enable;
        return this;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
