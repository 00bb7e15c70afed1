/*
 * Holds one online music item (id, name, download url, local file path and duration) and a cached
 * flag telling whether the local file is present. isExists returns false until checkExists has
 * run; after that it returns the result of the last check.
 */
package com.pelvovik.model;

import android.text.TextUtils;

import java.io.File;

/**
 * 云音乐: 名称、地址、本地路径 (下载位置)、时长 (毫秒)
 */
public class WebMusicInfo {
    private long id;
    private String musicName;
    private String musicUrl;
    private String localPath;
    private long duration;
    private boolean exists;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 按本地路径上的文件更新 isExists
     */
    public void checkExists() {
        // A null or empty path gives false without touching the file system; otherwise the file
        // check runs and its result is kept until the next call.
        exists = !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    public boolean isExists() {
        return exists;
    }
}
