/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): an audio stream a recognizer reads.
 */
package com.microsoft.cognitiveservices.speech.audio;

public abstract class AudioInputStream {

    public static PushAudioInputStream createPushStream() {
        return new PushAudioInputStream();
    }
}
