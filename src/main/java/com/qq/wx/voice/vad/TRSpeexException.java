package com.qq.wx.voice.vad;

/**
 * Carries the codec's error code, e.g. -102 codec not initialized, -104 invalid input.
 */
public class TRSpeexException extends Exception {
    private final int code;

    public TRSpeexException(int code) {
        super("TRSpeex error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
