/*
 * Streams audio to the Microsoft Speech SDK through a push stream and reports its interim and
 * final results as SpeechText. init creates the SpeechConfig and the push stream. appendAudio
 * converts each batch of samples to bytes and writes them to the stream instead of the base queue.
 * requestStart rebuilds the audio config and recognizer on that same stream, attaches result
 * handlers and starts continuous recognition, and stop ends it. The SDK futures are awaited on a
 * shared background pool, so callers do not wait on them.
 */
package com.syrador.asr.engine;

import android.content.Context;

import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.syrador.model.SpeechText;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 微软
 */
public class MicrosoftASREngine extends BaseASREngine {

    private final String subscriptionKey;
    private final String region;
    private SpeechConfig speechConfig;
    private PushAudioInputStream audioStream;
    private SpeechRecognizer recognizer;
    private AudioConfig audioConfig;
    /**
     * Static, so all instances share one pool. Each submitCompletion call holds a pool thread
     * until its future completes.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public MicrosoftASREngine(String subscriptionKey, String region, LanguageMode lang) {
        super(lang);
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    /**
     * 外部添加音频数据
     */
    @Override
    public void appendAudio(short[] audio, int iSize) {
        // Uses the same byte order as readPcmBytes, low byte first. The push stream comes from
        // init, so init must run before audio arrives.
        byte[] buffer = new byte[iSize * 2];
        for (int ii = 0; ii < iSize; ++ii) {
            buffer[2*ii] = ((byte) (audio[ii] & 0xFF));
            buffer[2*ii+1] = ((byte) ((audio[ii] & 0xFF00) >> 8));
        }
        audioStream.write(buffer);

        // There is no queue to pull from, so the start notice fires on the first write after
        // requestStart.
        notifyStartIfPending();
    }

    @Override
    public void init(Context context) {
        speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
        audioStream = AudioInputStream.createPushStream();
    }

    @Override
    public void release() {
    }

    @Override
    public void requestStart() {
        super.requestStart();

        try {
            // The previous recognizer and audio config are closed before new ones are built over
            // the same push stream.
            if (null != recognizer) {
                recognizer.close();
            }
            if (null != audioConfig) {
                audioConfig.close();
            }
            audioConfig = AudioConfig.fromStreamInput(audioStream);
            // The language is read at each start, so a setLanguage call takes effect on the next
            // requestStart.
            speechConfig.setSpeechRecognitionLanguage(language.getCode());
            recognizer = new SpeechRecognizer(speechConfig, audioConfig);

            // Interim (recognizing) and final (recognized) events are wrapped the same way,
            // leaving SpeechText to tell them apart from the result.
            recognizer.recognizing.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {
                @Override
                public void onEvent(Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
                    if (null != recognizeListener) {
                        recognizeListener.onRecognizing(
                                new SpeechText(EngineType.Microsoft, speechRecognitionEventArgs.getResult()));
                    }
                }
            });

            recognizer.recognized.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {
                @Override
                public void onEvent(Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
                    if (null != recognizeListener) {
                        recognizeListener.onRecognizing(
                                new SpeechText(EngineType.Microsoft, speechRecognitionEventArgs.getResult()));
                    }
                }
            });

            submitCompletion(recognizer.startContinuousRecognitionAsync(), new OnTaskCompletedListener<Void>() {
                @Override
                public void onCompleted(Void v) {
                }
            });
        } catch (Exception ex) {
            // Failures while building or starting the recognizer are printed here and not passed
            // on.
            ex.printStackTrace();
        }
    }

    @Override
    public void stop() {
        // Before any requestStart there is no recognizer, and stop does nothing.
        if (null != recognizer) {
            submitCompletion(recognizer.stopContinuousRecognitionAsync(), new OnTaskCompletedListener<Void>() {
                @Override
                public void onCompleted(Void v) {
                }
            });
        }
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * If get() throws, the exception is printed by submitCompletion and the listener is
     * skipped.
     */
    private static Object awaitAndNotify(Future task, OnTaskCompletedListener listener) throws Exception {
        Object result = task.get();
        listener.onCompleted(result);
        return null;
    }

    private <T> void submitCompletion(Future<T> task, OnTaskCompletedListener<T> listener) {
        // The future's get blocks a pool thread rather than the caller. Both listeners used in
        // this class are empty, so this only waits and prints failures.
        executor.submit(() -> {
            try {
                awaitAndNotify(task, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
