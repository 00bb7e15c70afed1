/*
 * Marks whether a segment is still being recognized or has finished.
 */
package com.syrador.model;

public enum SpeechTextStatus {
    /**
     * 语音识别中
     */
    RECOGNIZING,
    /**
     * 语音识别结束
     */
    RECOGNIZED
}
