package com.dalrivio.publik.tts;

/**
 * Told when a spoken preview starts and ends playing.
 */
public interface AudioPlayerCallback {
    void playStart();

    void playOver();
}
