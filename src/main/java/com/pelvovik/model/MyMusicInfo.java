/*
 * Mutable holder for one WebMusicInfo shown as a list row; it stays null until set.
 */
package com.pelvovik.model;

/**
 * 音乐列表 (云音乐、历史) 的一行: 所显示的音乐
 */
public class MyMusicInfo {
    private WebMusicInfo mInfo;

    public WebMusicInfo getmInfo() {
        return mInfo;
    }

    public void setmInfo(WebMusicInfo mInfo) {
        this.mInfo = mInfo;
    }
}
