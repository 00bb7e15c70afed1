package com.dalrivio.lite.demo.zishuo.bean;

import com.alvaza.Music;

/**
 * The music under the text animation, and where it was picked from.
 */
public class MusicInfo {

    public enum MusicType {
        DEFAULT, NETWORK, LOCAL, VIDEO
    }

    private final Music music;
    private final String musicName;
    private final MusicType musicType;

    /**
     * @param music null for the default music
     */
    public MusicInfo(Music music, String musicName, MusicType musicType) {
        this.music = music;
        this.musicName = musicName;
        this.musicType = musicType;
    }

    public Music getMusic() {
        return music;
    }

    public String getMusicName() {
        return musicName;
    }

    public MusicType getMusicType() {
        return musicType;
    }
}
