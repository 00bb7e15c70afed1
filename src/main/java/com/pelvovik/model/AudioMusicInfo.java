/*
 * Immutable, serializable record of a chosen music track: its file path, display name, the clipped
 * start and end, and the full duration, all fixed by the constructor.
 */
package com.pelvovik.model;

import java.io.Serializable;

/**
 * 选中的音乐: 路径、名称、截取的开始与结束 (毫秒)、时长 (毫秒)
 */
public class AudioMusicInfo implements Serializable {
    private final String path;
    private final String name;
    /**
     * Start and end bound the clip inside the track in milliseconds; nothing here checks that
     * start lies below end or within duration.
     */
    private final int start;
    private final int end;
    private final int duration;

    public AudioMusicInfo(String path, String name, int start, int end, int duration) {
        this.path = path;
        this.name = name;
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
