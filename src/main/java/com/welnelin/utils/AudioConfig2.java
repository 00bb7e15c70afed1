/*
 * Holds three immutable audio encoding integers and flattens them into an array for the native
 * layer.
 */
package com.welnelin.utils;

/**
 * 音频编码参数：采样率、声道数、降噪等级
 */
public class AudioConfig2 {

    private final int sampleRate;
    private final int channels;
    private final int nsLevel;

    public AudioConfig2(int sampleRate, int channels, int nsLevel) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.nsLevel = nsLevel;
    }

    /**
     * 传给 native 层的参数，顺序为采样率、声道数、降噪等级
     */
    public int[] toParams() {
        // Index 0 is the sample rate, 1 the channel count, 2 the noise-suppression level.
        return new int[]{sampleRate, channels, nsLevel};
    }
}
