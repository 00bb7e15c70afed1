package com.pelvovik.model;

/**
 * One frame of a sticker: its picture and when it shows (ms).
 */
public class FrameInfo {
    public int time;
    public String pic;

    public FrameInfo(int time, String pic) {
        this.time = time;
        this.pic = pic;
    }
}
