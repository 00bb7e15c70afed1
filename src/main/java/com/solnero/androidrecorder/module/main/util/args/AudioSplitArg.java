/*
 * Immutable holder for one audio cut request: a source path, a destination path and a start and
 * end time, all set once by the constructor and only read back through getters.
 */
package com.solnero.androidrecorder.module.main.util.args;

import org.jetbrains.annotations.NotNull;

/**
 * 音频文件切割参数
 */
public class AudioSplitArg {

    private String srcFilePath;
    private String destFilePath;
    private long startTime;
    private long endTime;

    public AudioSplitArg(String srcFilePath, String destFilePath, long startTime, long endTime) {
        this.srcFilePath = srcFilePath;
        this.destFilePath = destFilePath;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDestFilePath() {
        return destFilePath;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSrcFilePath() {
        return srcFilePath;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Joins each field name and value in order, e.g.
     * srcFilePath:a.mp3destFilePath:b.mp3startTime:0endTime:5000.
     */
    @NotNull
    @Override
    public String toString() {
        return "srcFilePath:" + srcFilePath + "destFilePath:" + destFilePath + "startTime:" + startTime + "endTime:" + endTime;
    }
}
