package com.pelvovik.model;

/**
 * A range of a sticker's frames in time (ms): its in, loop or out part.
 */
public class TimeArray {
    private final int begin;
    private final int end;

    public TimeArray(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public int getDuration() {
        return end - begin;
    }
}
