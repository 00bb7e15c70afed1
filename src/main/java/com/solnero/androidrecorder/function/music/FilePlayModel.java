/*
 * Plays one list item's file at a time through a MediaPlayer and reports to a callback. play calls
 * stop before creating a new player, so at most one player is held, and stop releases it, cancels
 * the progress task and reports onStop for the last item. The progress task runs on the main
 * looper, reposting itself every 100 ms while a player exists. The position is reported only while
 * the player is playing. A file that plays to its end also goes through stop, so the list sees
 * onStop both for a finish and for an interruption.
 */
package com.solnero.androidrecorder.function.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.util.LOG;

import java.io.IOException;

/**
 * 列表试听: plays one file of a list at a time; the callback hears start, stop and the position
 * (milliseconds) every 100 ms while it plays.
 */
public class FilePlayModel {

    public interface FilePlayModelCallback {
        void onPlay(FileExtItem fileItem, int index);

        void onStop(FileExtItem fileItem, int index);

        void onProgress(FileExtItem fileItem, long curTime, int index);
    }

    private static final long PROGRESS_INTERVAL = 100;

    /**
     * Bound to the main looper, so progressTask and therefore onProgress run on the main thread
     * whatever thread called play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FilePlayModelCallback callback;
    private MediaPlayer player;
    private FileExtItem currentItem;
    private int currentIndex;

    /**
     * The task keeps reposting while player is non-null; stop removes it before nulling player, so
     * the loop ends with the player.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && callback != null) {
                callback.onProgress(currentItem, player.getCurrentPosition(), currentIndex);
            }
            if (player != null) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public FilePlayModel() {
    }

    public FilePlayModel(FilePlayModelCallback callback) {
        this.callback = callback;
    }

    public void setCallback(FilePlayModelCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops what plays now, then plays the item's file; a file that cannot be played only stops.
     */
    public void play(FileExtItem item, int index) {
        stop();
        currentItem = item;
        currentIndex = index;
        player = new MediaPlayer();
        try {
            player.setDataSource(item.getFilePath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            LOG.e("FilePlayModel", "play " + e.getMessage());
            // currentItem and currentIndex are already set, so this stop releases the new player
            // and reports onStop for an item whose onPlay never came.
            stop();
            return;
        }
        // Completion releases the player through stop, which also ends the progress loop and
        // reports onStop.
        player.setOnCompletionListener(mp -> stop());
        player.start();
        if (callback != null) {
            callback.onPlay(item, index);
        }
        // post, not postDelayed, so the first position (near 0) arrives at once rather than 100 ms
        // later.
        handler.post(progressTask);
    }

    public void stop() {
        // Removed before the null check, so a queued task never runs after stop even when there
        // was no player.
        handler.removeCallbacks(progressTask);
        if (player == null) {
            return;
        }
        MediaPlayerFileUtilsKt.safeRelease(player);
        player = null;
        // currentItem is not cleared, so getCurrentItem still returns the last played item after
        // stop.
        if (callback != null && currentItem != null) {
            callback.onStop(currentItem, currentIndex);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Moves the playing file to the given second.
     */
    public void seek(float seconds) {
        if (player != null) {
            // Seconds become milliseconds, truncated: 2.5 gives 2500, 1.0004 gives 1000.
            player.seekTo((int) (seconds * 1000));
        }
    }

    public FileExtItem getCurrentItem() {
        return currentItem;
    }
}
