/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): a slice or sentence result:
 * i() text, g() state (2 when the sentence is final), h() / d() start / end in ms.
 */
package com.tencent.aai.model;

public class AudioRecognizeResult {

    private final String text;
    private final int state;
    private final int startMs;
    private final int endMs;

    public AudioRecognizeResult(String text, int state, int startMs, int endMs) {
        this.text = text;
        this.state = state;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public String i() {
        return text;
    }

    public int g() {
        return state;
    }

    public int h() {
        return startMs;
    }

    public int d() {
        return endMs;
    }
}
