// Stand-in for the outside engine com.alvaza: AudioConfig, the audio output settings; filled in by getMediaInfo.
package com.alvaza.models;

public class AudioConfig {
    private int audioNumChannels = 2;
    private int audioSampleRate = 44100;
    private int audioBitRate = 128000;

    public AudioConfig setAudioEncodingParameters(int numChannels, int sampleRate, int bitRate) {
        audioNumChannels = numChannels;
        audioSampleRate = sampleRate;
        audioBitRate = bitRate;
        return this;
    }

    public int getAudioNumChannels() {
        return audioNumChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }
}
