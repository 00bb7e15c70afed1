/*
 * Holds mutable text-to-speech speaker settings: a speaker id, a display name, a sample mp3 URL,
 * integer speed, volume and tone levels, and three flags. The fields start with built-in defaults,
 * and each one is reachable both directly and through getters and setters. The copy constructor
 * clones another item field by field.
 */
package com.solnero.androidrecorder.data.items;

public class VoiceSetItem {

    public String speakerId = "103";
    public String speakername = "标准女声";//speaker名称 例：标准女声
    public String mp3_url = "https://cdn.example/opus/60000.mp3";
    /**
     * The defaults are speed 5, volume 8 and tone 5, and the setters store any int without a range
     * check.
     */
    public int voiceSpeed = 5;
    public int voiceVolume = 8;
    public int voiceTone = 5;
    private boolean isEnglishSpeaker = false;
    private boolean isSetSpeaker = false;
    private boolean isNewSpeaker = false;

    public String getMp3_url() {
        return mp3_url;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public String getSpeakername() {
        return speakername;
    }

    public int getVoiceSpeed() {
        return voiceSpeed;
    }

    public int getVoiceTone() {
        return voiceTone;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public boolean isEnglishSpeaker() {
        return isEnglishSpeaker;
    }

    public boolean isNewSpeaker() {
        return isNewSpeaker;
    }

    public boolean isSetSpeaker() {
        return isSetSpeaker;
    }

    public void setEnglishSpeaker(boolean englishSpeaker) {
        isEnglishSpeaker = englishSpeaker;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public void setNewSpeaker(boolean newSpeaker) {
        isNewSpeaker = newSpeaker;
    }

    public void setSetSpeaker(boolean setSpeaker) {
        isSetSpeaker = setSpeaker;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakername(String speakername) {
        this.speakername = speakername;
    }

    public void setVoiceSpeed(int voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void setVoiceTone(int voiceTone) {
        this.voiceTone = voiceTone;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    /**
     * Copies all nine fields. A null old throws NullPointerException on the first read.
     */
    public VoiceSetItem(VoiceSetItem old) {
        this.speakerId = old.speakerId;
        this.speakername = old.speakername;
        this.mp3_url = old.mp3_url;
        this.voiceSpeed = old.voiceSpeed;
        this.voiceVolume = old.voiceVolume;
        this.voiceTone = old.voiceTone;
        this.isSetSpeaker = old.isSetSpeaker;
        this.isEnglishSpeaker = old.isEnglishSpeaker;
        this.isNewSpeaker = old.isNewSpeaker;
    }

    /**
     * Leaves every field at its declared default.
     */
    public VoiceSetItem() {
        
    }
}
