package com.dalrivio.publik.tts;

/**
 * Told how a speech synthesis goes: started, failed (a TextToSpeech error code), or its file done.
 */
public interface TtsCallback {
    void ttsStart(boolean success);

    void ttsError(int code);

    void ttsEnd();
}
