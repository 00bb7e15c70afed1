package com.dalrivio.publik.fragment;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;

/**
 * A caption's dub: the speech file made from its text (with the voice, fontName / sepakerId, it
 * was spoken in), tied to the caption by id and placed on the timeline from startRecordTime to
 * endRecordTime (ms).
 */
public class AudioInfo {
    private int id;
    private int startRecordTime;
    private int endRecordTime;
    private String audiopath;
    private String text;
    private String fontName;
    private int sepakerId;
    private Music mMusic;

    public int getId() {
        return id;
    }

    public void setAudioInfoId(int id) {
        this.id = id;
    }

    public int getStartRecordTime() {
        return startRecordTime;
    }

    public void setStartRecordTime(int startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public void setEndRecordTime(int endRecordTime) {
        this.endRecordTime = endRecordTime;
    }

    public void setAudiopath(String audiopath) {
        this.audiopath = audiopath;
        mMusic = VirtualVideo.createMusic(audiopath);
        syncMusicLine();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getSepakerId() {
        return sepakerId;
    }

    public void setSepakerId(int sepakerId) {
        this.sepakerId = sepakerId;
    }

    public Music getmMusic() {
        return mMusic;
    }

    /**
     * Places the speech at startRecordTime on the timeline, for its own length.
     */
    public void syncMusicLine() {
        if (mMusic != null) {
            float start = startRecordTime / 1000f;
            mMusic.setTimelineRange(start, start + mMusic.getIntrinsicDuration());
        }
    }

    public Music getAudio() {
        return mMusic;
    }
}
