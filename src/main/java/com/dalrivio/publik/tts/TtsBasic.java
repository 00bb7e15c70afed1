/*
 * Shares one device speech engine across instances (started by initToken, ready once its init
 * callback reports success) and uses it to synthesize a caption's text to a fresh wav file. Each
 * startTts picks the named voice and installs a progress listener for that utterance. Once the
 * file is done it is either played through the AudioPlayer as a preview or, for a dub, stored in
 * musicPath before ttsEnd is called. Results are posted to the main thread, and initialized is
 * true while a synthesis is under way.
 */
package com.dalrivio.publik.tts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.dalrivio.publik.utils.PathUtils;

import java.io.File;

/**
 * Speaks a caption's text in a voice (the device's speech synthesis): a preview is played, a dub
 * is saved to a file (musicPath) for the caption. b_savewav false drops the dub being made.
 */
public class TtsBasic {
    private static TextToSpeech sEngine;
    /**
     * Set by the engine's init callback, which arrives after construction; until then initTts
     * returns false.
     */
    private static boolean sReady;

    public boolean initialized;
    public boolean b_savewav = true;
    public String musicPath;
    private final AudioPlayer mPlayer;
    private final TtsCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public TtsBasic(Context context, AudioPlayer player, TtsCallback callback) {
        mPlayer = player;
        mCallback = callback;
        initToken(context);
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * Starts the device's speech engine once, for every caption page.
     */
    public static void initToken(Context context) {
        if (sEngine == null) {
            // The application context is used because the engine lives in a static field and
            // outlasts any one page.
            sEngine = new TextToSpeech(context.getApplicationContext(), status -> sReady = status == TextToSpeech.SUCCESS);
        }
    }

    static TextToSpeech engine() {
        return sEngine;
    }

    public boolean initTts() {
        return sEngine != null && sReady;
    }

    /**
     * save: the speech is the dub (a file, in format at sampleRate); otherwise it is played.
     */
    public void startTts(String text, boolean save, String voice, String format, String sampleRate) {
        // A request made before the engine is ready ends in ERROR_NOT_INSTALLED_YET and nothing is
        // synthesized.
        if (!initTts()) {
            mCallback.ttsError(TextToSpeech.ERROR_NOT_INSTALLED_YET);
            return;
        }
        // Sets the voice whose name matches; if none matches, the engine keeps the voice it had.
        for (Voice v : sEngine.getVoices() == null ? java.util.Collections.<Voice>emptySet() : sEngine.getVoices()) {
            if (v.getName().equals(voice)) {
                sEngine.setVoice(v);
            }
        }
        String file = PathUtils.getTempFileNameForSdcard("tts", "wav");
        // The file path doubles as the utterance id, so onDone can tell this request apart from
        // others on the shared engine.
        String id = file;
        // Reset for each request; clearing it before the file is done drops this dub.
        b_savewav = true;
        initialized = true;
        sEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                mHandler.post(() -> {
                    initialized = false;
                    if (!id.equals(utteranceId)) {
                        return;
                    }
                    if (!save) {
                        // A preview is never stored in musicPath, whatever b_savewav says.
                        mPlayer.play(file);
                    } else if (b_savewav) {
                        musicPath = file;
                        mCallback.ttsEnd();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                mHandler.post(() -> {
                    initialized = false;
                    mCallback.ttsError(errorCode);
                });
            }
        });
        // If the request cannot be queued, ttsStart(false) comes first and then ttsError(ERROR).
        boolean started = sEngine.synthesizeToFile(text, new Bundle(), new File(file), id) == TextToSpeech.SUCCESS;
        mCallback.ttsStart(started);
        if (!started) {
            initialized = false;
            mCallback.ttsError(TextToSpeech.ERROR);
        }
    }

    public void ttsCancel() {
        if (sEngine != null) {
            sEngine.stop();
        }
        initialized = false;
    }

    /**
     * Leaves the voice panel: nothing is spoken or played any more.
     */
    public void ttsQuit() {
        ttsCancel();
        mPlayer.stop();
    }
}
