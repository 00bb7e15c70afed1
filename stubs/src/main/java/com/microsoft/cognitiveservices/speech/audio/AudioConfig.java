/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): where a recognizer's audio comes from, a push stream or a WAV file.
 */
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {

    private final PushAudioInputStream stream;
    private final String wavFile;

    private AudioConfig(PushAudioInputStream stream, String wavFile) {
        this.stream = stream;
        this.wavFile = wavFile;
    }

    public static AudioConfig fromStreamInput(AudioInputStream stream) {
        return new AudioConfig((PushAudioInputStream) stream, null);
    }

    public static AudioConfig fromWavFileInput(String path) {
        return new AudioConfig(null, path);
    }

    public PushAudioInputStream getStream() {
        return stream;
    }

    public String getWavFile() {
        return wavFile;
    }

    // Holds nothing of its own to release.
    public void close() {
    }
}
