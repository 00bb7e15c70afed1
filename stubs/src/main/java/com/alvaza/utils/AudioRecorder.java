// Stand-in for the outside engine com.alvaza: AudioRecorder, records the microphone into a file (through
// AudioRecord: a WAV, converted by ffmpeg for other extensions).
package com.alvaza.utils;

import com.alvaza.AudioRecord;

import java.io.File;

public class AudioRecorder {
    private final File file;
    private AudioRecord record;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void start() {
        record = new AudioRecord(44100, 16, 1, 128000);
        try {
            record.startRecording(null, file.getPath(), 0, null);
        } catch (java.io.IOException e) {
            record = null;
        }
    }

    public void stop() {
        if (record != null) {
            record.stop();
            record = null;
        }
    }
}
