package com.dalrivio.lite.model;

/**
 * Where a picture of an album shows in the template: its length, the time to seek to for its
 * preview, and when it starts (seconds).
 */
public class LayerInfo {
    private final float duration;
    private final float seekTo;
    private final float preTime;

    public LayerInfo(float duration, float seekTo, float preTime) {
        this.duration = duration;
        this.seekTo = seekTo;
        this.preTime = preTime;
    }

    public float getDuration() {
        return duration;
    }

    public float getSeekTo() {
        return seekTo;
    }

    public float getPreTime() {
        return preTime;
    }
}
