/*
 * Opens a full-screen player for one media file: gotoPlay puts the path into the launching intent,
 * and onCreate reads it back, makes a VideoView the whole content, attaches the system media
 * controls and starts playback.
 */
package com.dalrivio.publik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a media file full screen, with the system's play controls.
 */
public class VideoPreviewActivity extends BaseActivity {
    private static final String EXTRA_PATH = "extra_media_path";

    public static void gotoPlay(Context context, String path) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs a new task, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_PATH));
        videoView.start();
    }
}
