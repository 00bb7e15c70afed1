/*
 * Runs one recognition session for languages handled by Microsoft. startVoiceTranslate publishes
 * START and CONNECTING, builds a push stream, a recognizer reading from it and a recorder writing
 * into it, then publishes RUNNING. Recorded buffers go into the push stream and are also
 * republished as volume samples, while the recognizer's partial and final texts go to the result
 * subject and final texts are kept in sentences. stopVoiceTranslate publishes DISCONNECTING, stops
 * the recorder, waits for the recognizer to stop, closes recognizer, audio config and stream,
 * publishes the joined text and then STOP.
 */
package com.solnero.androidrecorder.function.record.microsoft;

import androidx.annotation.NonNull;

import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.solnero.androidrecorder.data.enums.AliMicrosoftResult;
import com.solnero.androidrecorder.data.enums.AliMicrosoftStatus;
import com.solnero.androidrecorder.data.enums.AliMicrosoftVoiceVolume;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType;
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus;
import com.solnero.androidrecorder.data.enums.EnTranslateServer;
import com.solnero.androidrecorder.data.enums.RecordAbnormalType;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.function.recorder.AudioRecorderModel;
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 微软语音翻译: the languages Alibaba has no key for. Records the microphone, pushes the audio to
 * a continuous Microsoft recognizer and publishes its partial texts, finished sentences and, on
 * stop, all sentences joined by a space, on the same subjects as AliSpeechTranslator.
 */
public class MicroSoftSpeechTranslator {

    private static final String tag = "MicroSoftSpeechTranslator";
    private static final String SUBSCRIPTION_KEY = "YOUR_SUBSCRIPTION_KEY";
    private static final String REGION = "eastasia";

    @NotNull
    private final PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus;
    @NotNull
    private final PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType;
    @NotNull
    private final PublishSubject<AliMicrosoftVoiceVolume> publishAliMicrosoftVoiceVolume;
    /**
     * Finished sentences of the current session; every access locks it, since recognized events
     * and the caller's stop can run on different threads.
     */
    @NotNull
    private final ArrayList<String> sentences = new ArrayList<>();
    /**
     * The recognizer, its audio config and push stream are null before a start and again after a
     * stop.
     */
    @Nullable
    private SpeechRecognizer recognizer;
    @Nullable
    private AudioConfig audioConfig;
    @Nullable
    private PushAudioInputStream pushStream;
    /**
     * Kept after stop, so getDurationSecond still answers for the last session.
     */
    @Nullable
    private AudioRecorderModel audioRecorderModel;

    /**
     * The three subjects belong to the caller; this class only calls onNext on them.
     */
    public MicroSoftSpeechTranslator(
            @NotNull PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus,
            @NotNull PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType,
            @NotNull PublishSubject<AliMicrosoftVoiceVolume> publishAliMicrosoftVoiceVolume) {
        this.publishAliMicrosoftStatus = publishAliMicrosoftStatus;
        this.publishEnAliMicrosoftResultType = publishEnAliMicrosoftResultType;
        this.publishAliMicrosoftVoiceVolume = publishAliMicrosoftVoiceVolume;
    }

    private void publishStatus(EnAliMicrosoftStatus status) {
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.MICROSOFT, status));
    }

    private void publishResult(EnAliMicrosoftResultType type, String text) {
        publishEnAliMicrosoftResultType.onNext(new AliMicrosoftResult(EnTranslateServer.MICROSOFT, type, text));
    }

    /**
     * 开始语音翻译
     */
    public void startVoiceTranslate(@NotNull LanguageBean languageBean) {
        LOG.i(tag, "startVoiceTranslate " + languageBean);
        publishStatus(EnAliMicrosoftStatus.START);
        // Cleared at each start so the text joined on stop covers only this session.
        synchronized (sentences) {
            sentences.clear();
        }
        publishStatus(EnAliMicrosoftStatus.CONNECTING);
        SpeechConfig speechConfig = SpeechConfig.fromSubscription(SUBSCRIPTION_KEY, REGION);
        // The recognition language is the value of the bean's language code enum.
        speechConfig.setSpeechRecognitionLanguage(languageBean.getEnLanguageCode().getValue());
        // Held in a local as well as the field because the recorder callback below writes to this
        // local, which stays valid after stop nulls the field.
        PushAudioInputStream pushStream = AudioInputStream.createPushStream();
        this.pushStream = pushStream;
        audioConfig = AudioConfig.fromStreamInput(pushStream);
        recognizer = new SpeechRecognizer(speechConfig, audioConfig);
        // Each partial text, possibly empty, is published as A_STRING_CHANGING.
        recognizer.recognizing.addEventListener((sender, e) ->
                publishResult(EnAliMicrosoftResultType.A_STRING_CHANGING, e.getResult().getText()));
        recognizer.recognized.addEventListener((sender, e) -> {
            String text = e.getResult().getText();
            // Null or empty finals are still published as A_STRING_END but not kept, so the joined
            // text has no blank entries or doubled spaces.
            if (text != null && !text.isEmpty()) {
                synchronized (sentences) {
                    sentences.add(text);
                }
            }
            publishResult(EnAliMicrosoftResultType.A_STRING_END, text);
        });
        // Recognition is started without waiting on its future; RUNNING is published once
        // recording starts, whether or not the recognizer is already running.
        recognizer.startContinuousRecognitionAsync();
        audioRecorderModel = new AudioRecorderModel(new AudioRecorderModelCallback() {
            @Override
            public void onAudioRecorderState(int state) {
            }

            @Override
            public void onAudioRecorderModelVolumeChange(double db) {
            }

            @Override
            public void onAudioRecorderModelBytes(@NonNull byte[] data) {
                // Each recorded buffer is pushed to the recognizer first, then published with its
                // length for volume display.
                pushStream.write(data);
                publishAliMicrosoftVoiceVolume.onNext(new AliMicrosoftVoiceVolume(data.length, data));
            }

            @Override
            public void onAudioRecorderTime(long currentTime) {
            }

            @Override
            public void onAudioRecorderAbnormal(RecordAbnormalType abnormalType) {
            }
        }, false, AudioFormat.MP3);
        audioRecorderModel.startRecord();
        publishStatus(EnAliMicrosoftStatus.RUNNING);
    }

    /**
     * 停止语音翻译: the recording stops first, so no audio reaches the closed recognizer.
     */
    public void stopVoiceTranslate() {
        // Published whether or not a session is running.
        publishStatus(EnAliMicrosoftStatus.DISCONNECTING);
        if (audioRecorderModel != null) {
            // Recording stops before the recognizer, so no new audio is written into a stream that
            // is about to close.
            audioRecorderModel.stopRecord();
        }
        if (recognizer != null) {
            try {
                // get blocks until the recognizer has stopped, so sentences is read and the
                // objects closed only afterwards; a failure here is only logged and teardown goes
                // on.
                recognizer.stopContinuousRecognitionAsync().get();
            } catch (InterruptedException | ExecutionException e) {
                if (e instanceof InterruptedException) {
                    // The interrupt flag is restored so callers further up can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
                LOG.i(tag, "stopContinuousRecognition " + e);
            }
            recognizer.close();
            recognizer = null;
            if (audioConfig != null) {
                audioConfig.close();
                audioConfig = null;
            }
            if (pushStream != null) {
                pushStream.close();
                pushStream = null;
            }
            // Example: kept sentences "Hello." and "How are you?" give "Hello. How are you?"; with
            // none kept the text is empty.
            String joined;
            synchronized (sentences) {
                joined = String.join(" ", sentences);
            }
            // A_RECORD_END is sent only when a recognizer existed; a stop without a start
            // publishes just DISCONNECTING and STOP.
            publishResult(EnAliMicrosoftResultType.A_RECORD_END, joined);
        }
        publishStatus(EnAliMicrosoftStatus.STOP);
    }

    /**
     * Seconds recorded in the current session; 0 before the first start.
     */
    public float getDurationSecond() {
        return audioRecorderModel == null ? 0 : audioRecorderModel.getDuration();
    }
}
