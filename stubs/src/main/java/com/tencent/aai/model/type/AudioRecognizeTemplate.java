/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): the engine model (e.g. "16k_zh")
 * and result type of a request.
 */
package com.tencent.aai.model.type;

public class AudioRecognizeTemplate {

    private final String engineModelType;
    private final int resType;

    public AudioRecognizeTemplate(String engineModelType, int resType) {
        this.engineModelType = engineModelType;
        this.resType = resType;
    }
}
