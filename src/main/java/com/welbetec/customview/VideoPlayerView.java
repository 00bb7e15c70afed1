/*
 * Frame around a VideoView whose inflated layout also holds edit, export and share buttons. Every
 * button and the completion event go to one listener, null-checked on each call, so events before
 * setOnVideoPlayerViewListener are dropped. Tapping the video toggles pause and play; onPause and
 * onBackPressed run only when the host calls them.
 */
package com.welbetec.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays one video, tap to pause or resume, with edit, export and share actions for the host.
 */
public class VideoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final View editView;
    private final View exportView;
    private OnVideoPlayerViewListener listener;

    public interface OnVideoPlayerViewListener {
        /**
         * Playback reached the end.
         */
        void onVideoPlayerIdle();

        void onEditClick();

        void onExportClick();

        void onShareClick();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.customview_video_player_view, this);
        videoView = findViewById(R.id.player_video);
        editView = findViewById(R.id.player_edit);
        exportView = findViewById(R.id.player_export);
        // Completion is reported as idle; playback stays stopped until a tap calls start again.
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) listener.onVideoPlayerIdle();
        });
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        editView.setOnClickListener(v -> {
            if (listener != null) listener.onEditClick();
        });
        exportView.setOnClickListener(v -> {
            if (listener != null) listener.onExportClick();
        });
        // Found only to attach this click; unlike edit and export, share has no visibility setter.
        findViewById(R.id.player_share).setOnClickListener(v -> {
            if (listener != null) listener.onShareClick();
        });
    }

    public void setOnVideoPlayerViewListener(OnVideoPlayerViewListener listener) {
        this.listener = listener;
    }

    public void setIsExport(boolean export) {
        exportView.setVisibility(export ? VISIBLE : GONE);
    }

    public void setIsEdit(boolean edit) {
        editView.setVisibility(edit ? VISIBLE : GONE);
    }

    /**
     * Starts playing the file at once.
     */
    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
        // Called before the file is prepared; VideoView holds the request and starts once
        // preparation ends.
        videoView.start();
    }

    public void onPause() {
        // Pauses without releasing, so the position is kept and a tap resumes.
        videoView.pause();
    }

    /**
     * Stops playback; the press is left to the page, so this returns false.
     */
    public boolean onBackPressed() {
        // Releases the player, so nothing plays again until a new setVideoPath.
        videoView.stopPlayback();
        return false;
    }
}
