/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): timeouts of a request's voice
 * flow. The stand-in never times out (no cloud session to lose), so these are never called.
 */
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeTimeoutListener {

    void g(AudioRecognizeRequest request, int timeoutMs);

    void l(AudioRecognizeRequest request, int timeoutMs);

    void m(AudioRecognizeRequest request, int timeoutMs);
}
