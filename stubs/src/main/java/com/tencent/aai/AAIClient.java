/*
 * Stand-in for Tencent AAI real-time ASR's client (vendor AAR, not served; its cloud can't be
 * reached). h() runs a request on the caller's thread: it pulls PCM from the request's source until
 * i() stops it, cuts the audio into sentences (standin.speech.PcmSegmenter) and reports each as
 * slices and a sentence end whose text describes that audio; c() cancels without results.
 */
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.audio.exception.AudioRecognizerException;
import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.speech.PcmSegmenter;

/**
 * Recognition runs on the device with no cloud session, and both constructors ignore every
 * argument. The real client uses the app id, project id, keys or token and credential provider to
 * authorize its cloud requests; here none of them has any effect.
 */
public class AAIClient {

    private static final int STOP = 1;
    private static final int CANCEL = 2;

    /** Running requests by id: 0 while running, then STOP or CANCEL. */
    private final Map<Integer, Integer> running = new ConcurrentHashMap<>();
    private volatile boolean released;

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey,
                     AbsCredentialProvider credentialProvider) throws ClientException {
        this(context, appId, projectId, secretId, secretKey, null, credentialProvider);
    }

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey,
                     String token, AbsCredentialProvider credentialProvider) throws ClientException {
    }

    public void h(final AudioRecognizeRequest request, final AudioRecognizeResultListener resultListener,
                  final AudioRecognizeStateListener stateListener, AudioRecognizeTimeoutListener timeoutListener,
                  AudioRecognizeConfiguration configuration) {
        if (released) {
            return;
        }
        int id = request.c();
        running.put(id, 0);
        PcmAudioDataSource source = request.getDataSource();
        try {
            source.start();
        } catch (AudioRecognizerException e) {
            running.remove(id);
            if (resultListener != null) {
                resultListener.k(request, new ClientException(e.getMessage()), null, e.getMessage());
            }
            return;
        }
        if (stateListener != null) {
            stateListener.c(request);
        }
        int silenceMs = configuration != null ? configuration.getSentenceSilenceMs() : 1000;
        PcmSegmenter segmenter = new PcmSegmenter(PcmSegmenter.SAMPLE_RATE, silenceMs, 500, new PcmSegmenter.Listener() {
            @Override
            public void onSentenceBegin(int index, long beginMs) {
                if (stateListener != null) {
                    stateListener.e(request);
                }
            }

            @Override
            public void onPartial(int index, long beginMs, long endMs, String text) {
                if (resultListener != null) {
                    resultListener.i(request, new AudioRecognizeResult(text, 1, (int) beginMs, (int) endMs), index);
                }
            }

            @Override
            public void onSentenceEnd(int index, long beginMs, long endMs, String text) {
                AudioRecognizeResult result = new AudioRecognizeResult(text, 2, (int) beginMs, (int) endMs);
                if (resultListener != null) {
                    resultListener.i(request, result, index);
                    resultListener.f(request, result, index);
                }
                if (stateListener != null) {
                    stateListener.j(request);
                }
            }
        });
        short[] buffer = new short[Math.max(320, source.a())];
        while (running.get(id) == 0 && !released) {
            int read = source.b(buffer, buffer.length);
            if (read < 0) {
                break;
            }
            if (read == 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            if (stateListener != null) {
                stateListener.a(buffer, read);
                stateListener.b(request, volumeDb(buffer, read));
            }
            segmenter.feed(buffer, read);
        }
        source.stop();
        boolean cancelled = running.remove(id) == CANCEL;
        if (stateListener != null) {
            stateListener.h(request);
        }
        if (!cancelled) {
            segmenter.flush();
            if (resultListener != null) {
                resultListener.d(request, "{\"code\":0,\"voice_id\":\"" + id + "\"}");
            }
        }
    }

    private static int volumeDb(short[] data, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (double) data[i] * data[i];
        }
        return sum > 0 ? (int) (10 * Math.log10(sum / length)) : 0;
    }

    /** Stops a request: the audio read so far is finished and reported. */
    public void i(int requestId) {
        running.replace(requestId, 0, STOP);
    }

    /** Cancels a request: it ends without further results. */
    public void c(int requestId) {
        running.replace(requestId, 0, CANCEL);
    }

    public void f() {
        released = true;
    }
}
