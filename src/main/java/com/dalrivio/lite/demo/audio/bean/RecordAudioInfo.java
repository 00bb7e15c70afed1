package com.dalrivio.lite.demo.audio.bean;

/**
 * A finished recording: its file (or media store uri), length in ms, name and when it was made.
 */
public class RecordAudioInfo {
    private final String path;
    private final int duration;
    private final String name;
    private final long time;

    public RecordAudioInfo(String path, int duration, String name, long time) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.time = time;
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

    public long getTime() {
        return time;
    }
}
