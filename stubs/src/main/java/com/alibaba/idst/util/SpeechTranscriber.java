/*
 * Stand-in for Alibaba NLS real-time transcription (vendor AAR, not served; its cloud can't be
 * reached). Audio sent between start() and stop() is cut into sentences
 * (standin.speech.PcmSegmenter, 16 kHz PCM) on the sender's thread; the callbacks come in order:
 * started, then per sentence begin / result changed (if intermediate results are on) / end, and at
 * stop() completed and channel closed. The text describes the audio sent, never a fixed sentence.
 */
package com.alibaba.idst.util;

import standin.speech.AliResultJson;
import standin.speech.PcmSegmenter;

public class SpeechTranscriber {

    private final SpeechTranscriberCallback callback;
    private boolean intermediateResult;
    private boolean running;
    private PcmSegmenter segmenter;

    SpeechTranscriber(SpeechTranscriberCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
    }

    public void setAppkey(String appKey) {
    }

    public void enableIntermediateResult(boolean enable) {
        intermediateResult = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
    }

    public void enableInverseTextNormalization(boolean enable) {
    }

    public synchronized int start() {
        if (running) {
            return -1;
        }
        running = true;
        segmenter = new PcmSegmenter(PcmSegmenter.SAMPLE_RATE, 800, 500, new PcmSegmenter.Listener() {
            @Override
            public void onSentenceBegin(int index, long beginMs) {
                callback.onSentenceBegin(json("SentenceBegin", index, beginMs, beginMs, ""), AliResultJson.STATUS_OK);
            }

            @Override
            public void onPartial(int index, long beginMs, long endMs, String text) {
                if (intermediateResult) {
                    callback.onTranscriptionResultChanged(json("TranscriptionResultChanged", index, beginMs, endMs, text),
                            AliResultJson.STATUS_OK);
                }
            }

            @Override
            public void onSentenceEnd(int index, long beginMs, long endMs, String text) {
                callback.onSentenceEnd(json("SentenceEnd", index, beginMs, endMs, text), AliResultJson.STATUS_OK);
            }
        });
        callback.onTranscriptionStarted(json("TranscriptionStarted", 0, 0, 0, ""), AliResultJson.STATUS_OK);
        return 0;
    }

    /** The bytes taken, or -1 when the transcriber isn't running. */
    public synchronized int sendAudio(byte[] data, int length) {
        if (!running) {
            return -1;
        }
        segmenter.feedBytes(data, length);
        return length;
    }

    public synchronized int stop() {
        if (!running) {
            return 0;
        }
        running = false;
        segmenter.flush();
        callback.onTranscriptionCompleted(json("TranscriptionCompleted", 0, 0, 0, ""), AliResultJson.STATUS_OK);
        callback.onChannelClosed(json("ChannelClosed", 0, 0, 0, ""), AliResultJson.STATUS_OK);
        return 0;
    }

    private static String json(String name, int index, long beginMs, long endMs, String text) {
        return AliResultJson.of(name, AliResultJson.STATUS_OK, index, beginMs, endMs, text);
    }
}
