/*
 * Plain mutable holder for one speaker record: an id, a save time, a newSpeaker string and a
 * newSpeakerId string, filled either through the all-arguments constructor or through the
 * no-argument constructor and setters.
 */
package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

public class SpeakerListBean {
    /**
     * All four fields are reference types, so each may be null, for example after the no-argument
     * constructor.
     */
    private Long id;
    private Long saveTime;
    private String  newSpeaker;
    private String newSpeakerId;

    public SpeakerListBean(Long id, Long saveTime, String newSpeaker, String newSpeakerId) {
        this.id = id;
        this.saveTime = saveTime;
        this.newSpeaker = newSpeaker;
        this.newSpeakerId = newSpeakerId;
    }

    public Long getId() {
        return id;
    }

    public String getNewSpeaker() {
        return newSpeaker;
    }

    public String getNewSpeakerId() {
        return newSpeakerId;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNewSpeaker(String newSpeaker) {
        this.newSpeaker = newSpeaker;
    }

    public void setNewSpeakerId(String newSpeakerId) {
        this.newSpeakerId = newSpeakerId;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        // Both string fields are wrapped in single quotes, while the Long fields print bare and
        // show as null when unset.
        return "SpeakerListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", newSpeaker='" + newSpeaker + '\'' +
                ", newSpeakerId='" + newSpeakerId + '\'' +
                '}';
    }

    public SpeakerListBean() {
    }
}
