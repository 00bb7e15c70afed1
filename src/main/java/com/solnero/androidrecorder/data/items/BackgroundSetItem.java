/*
 * Holds background-music settings as public mutable fields, and offers a copy constructor so one
 * settings object can be duplicated field by field and then edited without touching the source.
 */
package com.solnero.androidrecorder.data.items;

public class BackgroundSetItem {
    public static final int BACKGROUND_VOICE_VOLUME = 3;
    public boolean enableBackgroundMusic = false;
    public String backgroundMusicExtPath;
    public String backgroundMusicName;
    public boolean enableAddExtBackgroundMusic = false;
    public int addAfterMusicTime = 0;//添加在音乐结束后的时间
    public int addBeforeMusicTime = 0;//添加在音乐开始前的时间
    /**
     * Starts at BACKGROUND_VOICE_VOLUME, so a fresh item has volume 3.
     */
    public int soundVolume = BACKGROUND_VOICE_VOLUME;
    public boolean isNewBackgroundMusic = false;
    public boolean isLocalBackgroundMusic = false;

    /**
     * Both strings begin empty rather than null.
     */
    public BackgroundSetItem() {
        backgroundMusicExtPath = "";
        backgroundMusicName = "";
    }

    /**
     * Copies all nine instance fields. The two String fields share the source's values, which is
     * harmless because Strings are immutable.
     */
    public BackgroundSetItem(BackgroundSetItem bgSetItem) {
        enableBackgroundMusic = bgSetItem.enableBackgroundMusic;
        backgroundMusicExtPath = bgSetItem.backgroundMusicExtPath;
        backgroundMusicName = bgSetItem.backgroundMusicName;
        enableAddExtBackgroundMusic = bgSetItem.enableAddExtBackgroundMusic;
        addAfterMusicTime = bgSetItem.addAfterMusicTime;
        addBeforeMusicTime = bgSetItem.addBeforeMusicTime;
        soundVolume = bgSetItem.soundVolume;
        isNewBackgroundMusic = bgSetItem.isNewBackgroundMusic;
        isLocalBackgroundMusic = bgSetItem.isLocalBackgroundMusic;
    }
}
