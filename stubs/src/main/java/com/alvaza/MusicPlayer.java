// Stand-in for the outside engine com.alvaza: MusicPlayer, a preview player for one audio file. Nothing is heard;
// it plays on a clock and tells its progress listener as it goes.
package com.alvaza;

import android.content.Context;

import com.alvaza.internal.FFmpeg;
import com.alvaza.internal.PlaybackClock;
import com.alvaza.models.MusicFilterType;

public class MusicPlayer {
    /** Told of the position (seconds) as the player plays, and once more when it stops. */
    public interface ProgressListener {
        void onProgress(MusicPlayer player, float progress);
    }

    private final PlaybackClock clock = new PlaybackClock();
    private String dataSource;
    private MusicFilterType musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
    private ProgressListener progressListener;

    public MusicPlayer(Context context) {
        clock.setListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                if (progressListener != null) {
                    progressListener.onProgress(MusicPlayer.this, position);
                }
            }

            @Override
            public void onPlayerCompletion() {
                if (progressListener != null) {
                    progressListener.onProgress(MusicPlayer.this, clock.getPosition());
                }
            }
        });
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public MusicPlayer setMusicFilter(MusicFilterType type) {
        musicFilter = type;
        return this;
    }

    public MusicPlayer setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Reads the file's length; the player is then ready to start. */
    public void build() {
        FFmpeg.Info info = FFmpeg.probe(dataSource);
        clock.prepare(info != null ? info.duration : 0);
    }

    public float getDuration() {
        return clock.getDuration();
    }

    public void start() {
        clock.start();
    }

    public void pause() {
        clock.pause();
    }

    public void stop() {
        clock.stop();
    }

    public void seekTo(float seconds) {
        clock.seekTo(seconds);
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public void reset() {
        clock.stop();
        dataSource = null;
    }

    public void release() {
        reset();
        progressListener = null;
    }
}
