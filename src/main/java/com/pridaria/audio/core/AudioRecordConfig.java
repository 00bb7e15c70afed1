/*
 * Holds the recording parameters that RecSdkManager.startRecording puts into the start intent as a
 * Serializable extra, and that RecSdkService reads back to build its AudioRecord. Encoder settings
 * live in a four-slot array (sample rate, channels, bitrate, bit depth), filled at construction
 * with 44100 Hz, 2 channels, 128000 and 16. Source, noise level, gain factors, filter type and
 * output path are plain fields.
 */
package com.pridaria.audio.core;

import com.alvaza.models.MusicFilterType;

import java.io.Serializable;

/**
 * 录制参数
 */

public class AudioRecordConfig implements Serializable {
    /**
     * Null until setFilterType is called; the service passes it as it stands to
     * AudioRecord.setFilterType.
     */
    private MusicFilterType mMusicFilterType;
    private String mPath;
    /**
     * Defaults to 1. RecSdkService treats a value of 2 or more as needing a MediaProjection and
     * launches VerifyActivity before recording.
     */
    private int nAudioSource;             // 录制类型
    private int nsLevel;                    //  降噪等级
    private int nMicFactor;                   //麦克风 录制 数据大小
    private int nAppFactor;                   //内部 录制 数据大小
    private int[] configuration;

    public AudioRecordConfig() {
        nAudioSource = 1;
        nsLevel = -1;
        nMicFactor = 100;
        nAppFactor = 100;
        // Must be allocated before setDefaultAACConfiguration runs, because that method writes all
        // four slots.
        configuration = new int[4];

        setDefaultAACConfiguration();
    }

    public int getAppFactor() {
        return nAppFactor;
    }

    public int getAudioSource() {
        return nAudioSource;
    }

    /**
     * 得到编码位深度
     */
    public int getBitPerSample() {
        return configuration[3];
    }

    public int getBitrate() {
        return configuration[2];
    }

    /**
     * 得到编码所需要的'配置'信息.<br>
     * 长度为4，[0]代表输入采样率，[1]代表通道数,[2]代表比特率,[3]代表解码位深度
     */
    public int[] getConfiguration() {
        // Returns the live array itself, so writing into it changes this config.
        return configuration;
    }

    public int getInSamplerate() {
        return configuration[0];
    }

    public int getMICFactor() {
        return nMicFactor;
    }

    public MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }

    public int getNsLevel() {
        return nsLevel;
    }

    public int getNumChannels() {
        return configuration[1];
    }

    public String getPath() {
        return mPath;
    }

    public void setAppFactor(int nAppFactor) {
        this.nAppFactor = nAppFactor;
    }

    public void setAudioSource(int nAudioSource) {
        this.nAudioSource = nAudioSource;
    }

    public void setBitPerSample(int bitdepth) {
        configuration[3] = bitdepth;
    }

    public void setBitrate(int kbitrate) {
        configuration[2] = kbitrate;
    }

    /**
     * 设置到AAC默认配置（44100hz/16bit/2chnnels）
     */
    public void setDefaultAACConfiguration() {
        setInSamplerate(44100);
        setBitrate(128 * 1000);
        setNumChannels(2);
        setBitPerSample(16);
    }

    public void setFilterType(MusicFilterType musicFilterType) {
        this.mMusicFilterType = musicFilterType;
    }

    public void setInSamplerate(int sample) {
        configuration[0] = sample;
    }

    public void setMicFactor(int nMicFactor) {
        this.nMicFactor = nMicFactor;
    }

    public void setNsLevel(int nsLevel) {
        this.nsLevel = nsLevel;
    }

    public void setNumChannels(int channelnum) {
        // Clamps to 1 or 2: a request for 6 channels stores 2, and 0 or a negative value stores 1.
        configuration[1] = Math.max(1, Math.min(2, channelnum));
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }
}
