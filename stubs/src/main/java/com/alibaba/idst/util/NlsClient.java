/*
 * Stand-in for Alibaba NLS (vendor AAR, not served): makes transcribers; nothing native to free.
 */
package com.alibaba.idst.util;

public class NlsClient {

    public SpeechTranscriber createTranscriberRequest(SpeechTranscriberCallback callback) {
        return new SpeechTranscriber(callback);
    }

    public void release() {
    }
}
