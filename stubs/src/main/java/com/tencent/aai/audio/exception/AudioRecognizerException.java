/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): a PCM source that can't start.
 */
package com.tencent.aai.audio.exception;

public class AudioRecognizerException extends Exception {

    public AudioRecognizerException(String message) {
        super(message);
    }
}
