/*
 * Immutable value holder for one recording. It is filled once through the constructor and read
 * back through getters. It has no setters and no checks, so a null path or name is kept as given.
 */
package com.pridaria.audio.bean;

/**
 * One saved recording: its file, duration in milliseconds, display name and creation time.
 */
public class RecordAudioInfo {
    private final String path;
    private final int duration;
    private final String name;
    private final long createTime;

    public RecordAudioInfo(String path, int duration, String name, long createTime) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }
}
