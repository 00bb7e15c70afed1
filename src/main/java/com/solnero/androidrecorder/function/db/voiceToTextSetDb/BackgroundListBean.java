/*
 * Plain holder for one background-music entry: an optional Long id, three strings and two
 * primitive timestamps, with a full constructor and a getter and setter for each field.
 */
package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

/**
 * A recently used background music: background holds the BackGroundVoice JSON.
 */
public class BackgroundListBean {
    /**
     * Boxed so that it can be null, unlike the two times.
     */
    private Long id;
    private String backgroundId;
    private String backgroundUrl;
    private String background;
    /**
     * saveTime and localSaveTime are separate values; the no-argument constructor sets neither, so
     * both start at 0.
     */
    private long saveTime;
    private long localSaveTime;

    public BackgroundListBean() {
    }

    /**
     * Positional order is id, backgroundId, backgroundUrl, background, saveTime, localSaveTime,
     * and callers must keep it.
     */
    public BackgroundListBean(Long id, String backgroundId, String backgroundUrl, String background, long saveTime, long localSaveTime) {
        this.id = id;
        this.backgroundId = backgroundId;
        this.backgroundUrl = backgroundUrl;
        this.background = background;
        this.saveTime = saveTime;
        this.localSaveTime = localSaveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getLocalSaveTime() {
        return localSaveTime;
    }

    public void setLocalSaveTime(long localSaveTime) {
        this.localSaveTime = localSaveTime;
    }
}
