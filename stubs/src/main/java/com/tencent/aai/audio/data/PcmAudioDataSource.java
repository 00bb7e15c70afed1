/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): the PCM source a recognition
 * request pulls 16 kHz mono 16-bit audio from.
 */
package com.tencent.aai.audio.data;

import com.tencent.aai.audio.exception.AudioRecognizerException;

public interface PcmAudioDataSource {

    void start() throws AudioRecognizerException;

    /** Reads up to size samples into data; 0 when none are ready yet, negative at the end. */
    int b(short[] data, int size);

    void stop();

    boolean c();

    /** The read size the source asks for, in samples. */
    int a();
}
