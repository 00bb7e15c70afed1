package com.dalrivio.lite.demo.zishuo.bean;

import com.alvaza.models.VideoConfig;

/**
 * The text-animation video's export settings: short side, frame rate, bit rate (Mbps) and
 * encoder (type 1 H.264, 2 H.265; profile 1 baseline, 2 main, 3 high).
 */
public class ExportInfo {
    private int minSide = 720;
    private int fps = 24;
    private float bitRate = 4f;
    private int encoderType = 1;
    private int encoderProfile = 1;

    public int getMinSide() {
        return minSide;
    }

    public void setMinSide(int minSide) {
        this.minSide = minSide;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public float getBitRate() {
        return bitRate;
    }

    public void setBitRate(float bitRate) {
        this.bitRate = bitRate;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }

    public int getEncoderProfile() {
        return encoderProfile;
    }

    public void setEncoderProfile(int encoderProfile) {
        this.encoderProfile = encoderProfile;
    }

    /**
     * The size as the export button shows it: "720P", or "2K/4K" from 2160.
     */
    public String getResolution() {
        return minSide >= 2160 ? "2K/4K" : minSide + "P";
    }

    /**
     * The engine's export settings for a video of the given width / height ratio.
     */
    public VideoConfig getVideoConfig(float aspectRatio, int backgroundColor) {
        VideoConfig config = new VideoConfig();
        config.setAspectRatio(minSide, aspectRatio);
        config.setVideoFrameRate(fps);
        config.setVideoEncodingBitRate((int) (bitRate * 1000 * 1000));
        config.setBackgroundColor(backgroundColor);
        return config;
    }
}
