/*
 * Holds a media item's duration, width and height as ints fixed by the constructor; nothing checks
 * their sign or range.
 */
package com.sr.uisdk.bean;

/**
 * 媒体信息：时长（毫秒）与宽高
 */
public class MediaInfo {
    private int duration;

    private int width;

    private int height;

    public MediaInfo(int duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
