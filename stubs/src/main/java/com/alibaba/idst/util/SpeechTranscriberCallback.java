/*
 * Stand-in for Alibaba NLS real-time transcription (vendor AAR, not served): a transcriber's events,
 * each with the cloud's JSON message and a status code.
 */
package com.alibaba.idst.util;

public interface SpeechTranscriberCallback {

    void onTranscriptionStarted(String msg, int code);

    void onSentenceBegin(String msg, int code);

    void onTranscriptionResultChanged(String msg, int code);

    void onSentenceEnd(String msg, int code);

    void onTranscriptionCompleted(String msg, int code);

    void onTaskFailed(String msg, int code);

    void onChannelClosed(String msg, int code);
}
