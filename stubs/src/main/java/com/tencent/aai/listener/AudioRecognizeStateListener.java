/*
 * Stand-in for Tencent AAI real-time ASR (vendor AAR, not served): the state of a request's audio:
 * c (started), a (each read), b (volume in dB), e / j (voice begins / ends), h (stopped).
 */
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {

    void c(AudioRecognizeRequest request);

    void a(short[] data, int length);

    void b(AudioRecognizeRequest request, int volumeDb);

    void e(AudioRecognizeRequest request);

    void j(AudioRecognizeRequest request);

    void h(AudioRecognizeRequest request);
}
