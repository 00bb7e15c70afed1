package com.dalrivio.publik.model;

/**
 * A song on the device: its file, title and length (ms).
 */
public class MusicItem {
    private final String path;
    private final String title;
    private final long duration;

    public MusicItem(String path, String title, long duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }
}
