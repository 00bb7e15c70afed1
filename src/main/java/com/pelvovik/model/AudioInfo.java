/*
 * Pairs a fixed clip id and file path with start and end times that are set afterwards. Both times
 * read 0 until their setters run, and the setters accept any value.
 */
package com.pelvovik.model;

/**
 * 一段录好的配音: 文件和它在时间线上录制的起止 (毫秒)
 */
public class AudioInfo {
    private final int id;
    private final String path;
    private int startRecordTime;
    private int endRecordTime;

    public AudioInfo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getStartRecordTime() {
        return startRecordTime;
    }

    public void setStartRecordTime(int startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public int getEndRecordTime() {
        return endRecordTime;
    }

    public void setEndRecordTime(int endRecordTime) {
        this.endRecordTime = endRecordTime;
    }
}
