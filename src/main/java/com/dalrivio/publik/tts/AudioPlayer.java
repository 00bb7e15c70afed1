/*
 * Plays one file at a time with a MediaPlayer, releasing it when playback ends, fails or is
 * stopped, and tells the callback when playback starts and when it is over.
 */
package com.dalrivio.publik.tts;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a spoken preview file once.
 */
public class AudioPlayer {
    private final AudioPlayerCallback mCallback;
    private MediaPlayer mPlayer;

    public AudioPlayer(AudioPlayerCallback callback) {
        mCallback = callback;
    }

    public void play(String path) {
        // Any earlier player is released first, so a new preview cuts the old one short.
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(mp -> {
                stop();
                mCallback.playOver();
            });
            mPlayer.prepare();
            mPlayer.start();
            mCallback.playStart();
        } catch (IOException e) {
            stop();
            mCallback.playOver();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
