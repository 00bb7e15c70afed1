// Stand-in for the outside engine com.alvaza: VideoConfig, the video output settings; filled in by getMediaInfo.
package com.alvaza.models;

/**
 * Keeps the video and audio output settings as plain values, with no encoder behind them;
 * setAspectRatio works out the size from the short side, and setVideoSize rounds each side down to
 * an even number, so minSide 720 at ratio 16/9 gives 1280 x 720, while a ratio of 0 or less leaves
 * the size as it was.
 */
public class VideoConfig {
    private int videoWidth, videoHeight;
    private float aspectRatio;
    private int frameRate = 30;
    private int bitRate = 4000000;
    private int backgroundColor;
    private int audioChannels = 2, audioSampleRate = 44100, audioBitRate = 128000;
    private boolean hasAudio;

    /** The output's short side and its width / height ratio. */
    public void setAspectRatio(int minSide, float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (aspectRatio >= 1) {
            setVideoSize(Math.round(minSide * aspectRatio), minSide);
        } else if (aspectRatio > 0) {
            setVideoSize(minSide, Math.round(minSide / aspectRatio));
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width / 2 * 2;
        videoHeight = height / 2 * 2;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public VideoConfig setVideoFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public int getVideoFrameRate() {
        return frameRate;
    }

    public VideoConfig setVideoEncodingBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getVideoEncodingBitRate() {
        return bitRate;
    }

    public VideoConfig setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitRate) {
        audioChannels = channels;
        audioSampleRate = sampleRate;
        audioBitRate = bitRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void enableHWDecoder(boolean enable) {
    }

    public void enableHWEncoder(boolean enable) {
    }
}
