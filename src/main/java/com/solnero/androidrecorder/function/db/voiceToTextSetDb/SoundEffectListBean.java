/*
 * Holds one stored sound effect; SoundEffectListBeanDao builds it through the five-argument
 * constructor when reading, and uses the getters to write it and the setters to refill it.
 */
package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

/**
 * A recently used sound effect: soundEffect holds the SoundEffect JSON.
 */
public class SoundEffectListBean {
    /**
     * Null on a bean with no id set; after an insert, the DAO's updateKeyAfterInsert fills in the
     * assigned rowid, and until then hasKey is false.
     */
    private Long id;
    private String soundEffectId;
    private String soundEffectUrl;
    private String soundEffect;
    /**
     * Primitive, so never null; it maps to the NOT NULL SAVE_TIME column, and an unset value is
     * stored as 0.
     */
    private long saveTime;

    public SoundEffectListBean() {
    }

    /**
     * Parameter order matches what the DAO's readEntity passes: id, soundEffectId, soundEffectUrl,
     * soundEffect, saveTime.
     */
    public SoundEffectListBean(Long id, String soundEffectId, String soundEffectUrl, String soundEffect, long saveTime) {
        this.id = id;
        this.soundEffectId = soundEffectId;
        this.soundEffectUrl = soundEffectUrl;
        this.soundEffect = soundEffect;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSoundEffectId() {
        return soundEffectId;
    }

    public void setSoundEffectId(String soundEffectId) {
        this.soundEffectId = soundEffectId;
    }

    public String getSoundEffectUrl() {
        return soundEffectUrl;
    }

    public void setSoundEffectUrl(String soundEffectUrl) {
        this.soundEffectUrl = soundEffectUrl;
    }

    public String getSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(String soundEffect) {
        this.soundEffect = soundEffect;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
