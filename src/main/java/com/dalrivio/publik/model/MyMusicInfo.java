package com.dalrivio.publik.model;

/**
 * A row of the music lists: the music it shows.
 */
public class MyMusicInfo {
    private final WebMusicInfo musicInfo;

    public MyMusicInfo(WebMusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public WebMusicInfo getMusicInfo() {
        return musicInfo;
    }
}
