// Stand-in for the outside engine com.alvaza: AudioRecorder.
package com.alvaza.utils;

public class AudioRecorder {

    public AudioRecorder(java.io.File p0) {
    }

    public void start() {
    }

    public void stop() {
    }
}
