/*
 * Recognizes speech in WAV files with the Microsoft Cognitive Services Speech SDK. init builds a
 * SpeechConfig from the subscription key and region. recognizeFile sets the recognition language
 * from languageMode, starts recognizeOnceAsync on a new SpeechRecognizer, and hands the returned
 * Future to a static cached thread pool, where a worker blocks on it and passes the result to
 * dispatchResult before closing the recognizer and audio input.
 */
package com.syrador.arr.engine;

import android.content.Context;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MicrosoftARREngine extends BaseARREngine {

    private final String subscriptionKey;
    private final String region;

    /**
     * Shared by all instances; each recognizeFile call occupies one pool thread while it waits for
     * its result.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private SpeechConfig speechConfig;
    private SpeechRecognizer speechRecognizer;

    public MicrosoftARREngine(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }


    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * Blocks until the Future completes and then calls listener; submitTask's job returns the null
     * it gets back.
     */
    private static <T> Object awaitResult(Future<T> task, OnTaskCompletedListener<T> listener) throws Exception {
        T result = task.get();
        listener.onCompleted(result);
        return null;
    }

    /**
     * Any exception from waiting or from the completion listener is reported through
     * onRecognizeError with its message, instead of escaping into the pool.
     */
    private <T> void submitTask(Future<T> task, OnTaskCompletedListener<T> listener) {
        executor.submit(() -> {
            try {
                return awaitResult(task, listener);
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onRecognizeError(e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Only ResultReason.RecognizedSpeech counts as success; any other reason, such as no match or
     * cancellation, goes to onRecognizeError with the result's text.
     */
    private void dispatchResult(SpeechRecognitionResult result) {
        if (listener != null) {
            if (result.getReason() == ResultReason.RecognizedSpeech) {
                listener.onRecognizeSuccess(result.getText());
            } else {
                listener.onRecognizeError(result.getText());
            }
        }
    }


    @Override
    public void init(Context context) {
        speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
    }

    @Override
    public void recognizeFile(String filePath) {

        if (listener != null) {
            listener.onRecognizeStart();
        }
        final AudioConfig audioInput = AudioConfig.fromWavFileInput(filePath);
        // Changes the shared speechConfig, so this language also applies to any recognizer built
        // from it later; init and setLanguageMode must both have run.
        speechConfig.setSpeechRecognitionLanguage(languageMode.getLanguageCode());
        final SpeechRecognizer recognizer = new SpeechRecognizer(speechConfig, audioInput);
        // Holds only the most recent recognizer; each call overwrites it.
        speechRecognizer = recognizer;
        final Future<SpeechRecognitionResult> result =  speechRecognizer.recognizeOnceAsync();
        submitTask(result, r -> {
            try {
                dispatchResult(r);
            } finally {
                // Runs after dispatch even if a listener throws, releasing the recognizer and the
                // WAV input.
                recognizer.close();
                audioInput.close();
            }
        });
    }
}
