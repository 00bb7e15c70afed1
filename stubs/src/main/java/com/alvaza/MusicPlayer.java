// Stand-in for the outside engine com.alvaza: MusicPlayer, a preview player for one audio file: a VirtualAudio
// holding that one track. Nothing is heard; it plays on a clock and tells its progress listener as it goes.
package com.alvaza;

import android.content.Context;

import com.alvaza.models.MusicFilterType;

public class MusicPlayer extends VirtualAudio {
    /** Told of the position (seconds) as the player plays, and once more when it stops. */
    public interface ProgressListener {
        void onProgress(MusicPlayer player, float progress);
    }

    private MusicFilterType musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
    private ProgressListener progressListener;

    public MusicPlayer(Context context) {
        super(context);
        setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                if (progressListener != null) {
                    progressListener.onProgress(MusicPlayer.this, position);
                }
            }

            @Override
            public void onPlayerCompletion() {
                if (progressListener != null) {
                    progressListener.onProgress(MusicPlayer.this, getCurrentPosition());
                }
            }
        });
    }

    /** The file to play, in place of the one before. */
    public void setDataSource(String path) {
        reset();
        addMusic(path);
    }

    /** The voice filter to preview with (recorded: nothing is heard). */
    public MusicPlayer setMusicFilter(MusicFilterType type) {
        musicFilter = type;
        return this;
    }

    public MusicPlayer setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    @Override
    public void release() {
        super.release();
        progressListener = null;
    }
}
