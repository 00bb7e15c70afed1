/*
 * Stand-in for the Microsoft Speech SDK (served, but its native library can't load in the JVM and its cloud can't be reached). Continuous recognition takes the audio written to its push stream until stopped, cuts it into
 * sentences (standin.speech.PcmSegmenter) and fires recognizing (partial) and recognized (sentence
 * end) on the writer's thread; recognizeOnceAsync answers a WAV file's first sentence, or NoMatch
 * (no voice, or the file can't be read).
 * The text describes the audio given, never a fixed sentence.
 */
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import standin.speech.PcmSegmenter;

public class SpeechRecognizer {

    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();

    private final AudioConfig audioConfig;
    private PcmSegmenter segmenter;

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public synchronized Future<Void> startContinuousRecognitionAsync() {
        final PushAudioInputStream stream = audioConfig.getStream();
        if (stream != null && segmenter == null) {
            final PcmSegmenter s = new PcmSegmenter(PcmSegmenter.SAMPLE_RATE, 800, 500, new PcmSegmenter.Listener() {
                @Override
                public void onSentenceBegin(int index, long beginMs) {
                }

                @Override
                public void onPartial(int index, long beginMs, long endMs, String text) {
                    recognizing.fireEvent(SpeechRecognizer.this, new SpeechRecognitionEventArgs(
                            new SpeechRecognitionResult(ResultReason.RecognizingSpeech, text, beginMs, endMs)));
                }

                @Override
                public void onSentenceEnd(int index, long beginMs, long endMs, String text) {
                    recognized.fireEvent(SpeechRecognizer.this, new SpeechRecognitionEventArgs(
                            new SpeechRecognitionResult(ResultReason.RecognizedSpeech, text, beginMs, endMs)));
                }
            });
            segmenter = s;
            stream.setReader(new PushAudioInputStream.Reader() {
                @Override
                public void onAudio(byte[] data) {
                    s.feedBytes(data, data.length);
                }
            });
        }
        return CompletableFuture.completedFuture(null);
    }

    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        if (segmenter != null) {
            audioConfig.getStream().setReader(null);
            segmenter.flush();
            segmenter = null;
        }
        return CompletableFuture.completedFuture(null);
    }

    public Future<SpeechRecognitionResult> recognizeOnceAsync() {
        FutureTask<SpeechRecognitionResult> task = new FutureTask<>(new Callable<SpeechRecognitionResult>() {
            @Override
            public SpeechRecognitionResult call() throws Exception {
                List<String> sentences;
                try {
                    sentences = PcmSegmenter.sentencesOf(audioConfig.getWavFile());
                } catch (IOException e) {
                    return new SpeechRecognitionResult(ResultReason.NoMatch, "can't read " + audioConfig.getWavFile(), 0, 0);
                }
                return sentences.isEmpty()
                        ? new SpeechRecognitionResult(ResultReason.NoMatch, "", 0, 0)
                        : new SpeechRecognitionResult(ResultReason.RecognizedSpeech, sentences.get(0), 0, 0);
            }
        });
        new Thread(task).start();
        return task;
    }

    // Releases the recognizer: the stream is no longer read.
    public synchronized void close() {
        if (segmenter != null) {
            audioConfig.getStream().setReader(null);
            segmenter = null;
        }
    }
}
