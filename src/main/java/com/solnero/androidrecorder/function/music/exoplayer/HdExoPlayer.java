/*
 * Plays one URL or path over a MediaPlayer that is created lazily: the first start after a URL is
 * set creates the player and prepares it asynchronously, and the prepared listener starts playback
 * itself. The prepared flag guards every control and query, so while loading, duration and
 * position read 0 and seeks, pauses and repeated starts do nothing. release drops the player and
 * the flag but keeps the URL, so after setUrl, reset, a release or an error the next start loads
 * again. The callback hears loading begin and end, start, pause, completion and errors.
 */
package com.solnero.androidrecorder.function.music.exoplayer;

import android.media.MediaPlayer;

import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener;

import java.io.IOException;

/**
 * 在线试听播放器: plays one URL or file path over MediaPlayer, loading on the first start. Times are
 * in milliseconds.
 */
public class HdExoPlayer {

    private HdMediaPlayerAListener callback;
    private MediaPlayer player;
    /**
     * True only between the prepared listener and the next release.
     */
    private boolean prepared;
    private String url;

    public HdExoPlayer() {
    }

    public HdExoPlayer(HdMediaPlayerAListener callback) {
        this.callback = callback;
    }

    public HdMediaPlayerAListener getCallback() {
        return callback;
    }

    public void setCallback(HdMediaPlayerAListener callback) {
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A new URL drops what was loaded; the next start loads it.
     */
    public void setUrl(String url) {
        release();
        this.url = url;
    }

    public boolean hasUrl() {
        return url != null && !url.isEmpty();
    }

    public void start() {
        // With a player already made, start only resumes a prepared one; during loading it returns
        // and lets the prepared listener start playback.
        if (player != null) {
            if (prepared) {
                player.start();
                if (callback != null) callback.onHdMediaPlayerAStart();
            }
            return;
        }
        player = new MediaPlayer();
        // Loading ends by starting playback, so a single start call both loads and plays.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) callback.onHdMediaPlayerLoadChanged(false);
            mp.start();
            if (callback != null) callback.onHdMediaPlayerAStart();
        });
        // The player is kept after completion, so a later start plays again without reloading.
        player.setOnCompletionListener(mp -> {
            if (callback != null) callback.onHdMediaPlayerACompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // Read before release clears prepared, so loading end is reported only for errors that
            // happen while loading.
            boolean loading = !prepared;
            release();
            if (callback != null && loading) callback.onHdMediaPlayerLoadChanged(false);
            if (callback != null) callback.onHdMediaPlayerAError("play error " + what + "/" + extra);
            // Returning true marks the error handled, so MediaPlayer does not follow it with the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            // Loading start is reported only after setDataSource accepts the URL; a bad path
            // reports just the error.
            if (callback != null) callback.onHdMediaPlayerLoadChanged(true);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The half-built player is dropped so the next start begins from scratch.
            release();
            if (callback != null) callback.onHdMediaPlayerAError(String.valueOf(e.getMessage()));
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            if (callback != null) callback.onHdMediaPlayerAPause();
        }
    }

    /**
     * Stops playing; with release true the loaded media is dropped as well.
     */
    public void stop(boolean release) {
        // pause and seek to 0 keep a prepared player loaded, so a later start plays from the
        // beginning without loading.
        if (player != null && prepared) {
            player.pause();
            player.seekTo(0);
        }
        if (release) {
            release();
        }
    }

    /**
     * Drops the loaded media; the URL stays, so start loads it again.
     */
    public void reset() {
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public long getDuration() {
        // 0 when nothing is loaded or loading is still running.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition2() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void seekTo(long millis) {
        if (player != null && prepared) {
            player.seekTo((int) millis);
        }
    }
}
