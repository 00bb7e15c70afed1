/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached): a stream the app writes 16 kHz 16-bit PCM into; what is written goes to the recognizer
 * running on it, and is dropped while none runs.
 */
package com.microsoft.cognitiveservices.speech.audio;

public class PushAudioInputStream extends AudioInputStream {

    public interface Reader {
        void onAudio(byte[] data);
    }

    private volatile Reader reader;

    PushAudioInputStream() {
    }

    public void write(byte[] data) {
        Reader r = reader;
        if (r != null) {
            r.onAudio(data);
        }
    }

    public void setReader(Reader reader) {
        this.reader = reader;
    }

    // What is written after closing is dropped.
    public void close() {
        reader = null;
    }
}
