/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): results of a request, in order
 * i (each slice, the last with state 2), f (sentence end), and at the end d (done) or k (failed).
 */
package com.tencent.aai.listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {

    void i(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void f(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void d(AudioRecognizeRequest request, String response);

    void k(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response);
}
