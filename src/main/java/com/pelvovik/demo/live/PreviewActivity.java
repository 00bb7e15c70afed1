/*
 * Plays back a recorded video file named in the "recorderPath" extra. From there the user can save
 * it to the gallery, return to edit, share it, or discard it and record again. onCreate finishes
 * at once when the file is missing. Otherwise it fixes margins for the navigation bar, wires the
 * controls and builds a one-scene VirtualVideo into the preview view. Player callbacks keep the
 * seek bar and time labels in step with playback in milliseconds. Each exit reports through
 * setResult: value 88 for export, 89 for edit and a bare RESULT_OK for remake.
 */
package com.pelvovik.demo.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;

public class PreviewActivity extends BaseActivity {
    private VirtualVideo videoEditor;

    private VirtualVideoView previewView;
    private TextView startTimeView;
    private TextView endTimeView;
    private ExtSeekBar2 timeSeekBar;

    private String recordedPath;

    public static Intent createIntent(Activity ctx, String path) {
        Intent intent = new Intent(ctx, PreviewActivity.class);
        // The extra key must match the one onCreate reads.
        intent.putExtra("recorderPath", path);

        return intent;
    }

    private void addBackMenu() {
        String[] menuList = getResources().getStringArray(R.array.vemultitrack_recorder_save);
        // Choice 0 saves to the gallery and exits with the export result. Choice 1 deletes the
        // recording and exits for a remake. Any other choice keeps the activity open.
        SysAlertDialog.showListDialog(this, getString(R.string.reload_exit_message), menuList, (dialog, which) -> {
            if (which == 0) {
                String outputPath = insert2Gallery();
                onExport(outputPath);
            } else if (which == 1) {
                Utils.deleteFile(recordedPath);
                onRemake();
            }
        });
    }

    private void build() {
        Scene s = VirtualVideo.createScene();

        try {
            MediaObject mo = new MediaObject(recordedPath);
            s.addMedia(mo);

            // reset clears earlier scenes so a rebuild does not stack the recording twice. A build
            // failure is only logged and the preview stays empty.
            videoEditor.reset();
            videoEditor.addScene(s);

            try {
                videoEditor.build(previewView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 unless the device has a virtual bar, the bar is showing now and the platform dimen
     * exists.
     */
    private int getNavigationBarHeights(Context context) {
        int result = 0;
        if (hasNavBar(context)) {
            if (isNavigationBarShow()) {
                Resources res = context.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    //获得虚拟功能键高度
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        }
        return result;
    }

    private boolean hasNavBar(Context context) {
        return CoreUtils.checkDeviceVirtualBar(context);
    }

    private void init() {
        videoEditor = new VirtualVideo();

        previewView = $(R.id.epvPreview);
        startTimeView = $(R.id.tv_start);
        endTimeView = $(R.id.tv_end);

        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float current) {
                // Playback reports seconds, while the seek bar and labels work in milliseconds.
                int cur = Utils.s2ms(current);
                timeSeekBar.setProgress(cur);
                startTimeView.setText(getTime(cur));
            }

            @Override
            public void onPlayerCompletion() {
                // On completion playback rewinds to the start and stays paused instead of looping.
                previewView.pause();

                previewView.seekTo(0f);
                timeSeekBar.setProgress(0);
                startTimeView.setText(getTime(0));
            }

            @Override
            public void onPlayerPrepared() {
                int duration = Utils.s2ms(videoEditor.getDuration());

                // The seek bar range is set only once the duration is known, and then playback
                // starts on its own.
                timeSeekBar.setMax(duration);

                previewView.start();

                endTimeView.setText(getTime(duration));
            }
        });

        timeSeekBar = $(R.id.sb_time);

        timeSeekBar.setHidePrompt();

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by the playback callback would otherwise seek
                // back into the player.
                if (fromUser) {
                    previewView.seekTo(Utils.ms2s(progress));

                    startTimeView.setText(getTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses during a drag and resumes afterwards only if it was playing
                // before.
                wasPlaying = previewView.isPlaying();
                previewView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (wasPlaying) {
                    previewView.start();
                }
            }
        });

        $(R.id.rl_preview).setOnClickListener(v -> {

            if (previewView.isPlaying()) {
                previewView.pause();
            } else {
                previewView.start();
            }
        });

        $(R.id.btn_export).setOnClickListener(v -> {
            String outputPath = insert2Gallery();
            onExport(outputPath);
        });

        $(R.id.btn_edit).setOnClickListener((v -> onEdit(recordedPath)));
        $(R.id.btnFulfillBack).setOnClickListener((v -> addBackMenu()));
        $(R.id.btn_share).setOnClickListener(v -> onShare(new File(recordedPath)));

        // build runs last because the player callbacks use timeSeekBar and the labels, which are
        // assigned above.
        build();
    }

    private String insert2Gallery() {
        return InsertToGalleryUtils.insert2Gallery(this,
                recordedPath, getString(R.string.app_name), PathUtils.getGalleryPath());
    }

    private boolean isNavigationBarShow() {
        int version = Build.VERSION.SDK_INT;
        //获取手机屏幕的大小，这个大小是包括虚拟按键的
        if (version >= 17) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // The real size counts system decorations and size does not, so any height difference
            // is taken as a visible bar.
            return realSize.y != size.y;
        } else { // 手机厂商预留的虚拟按键
            // Older devices are assumed to have an on-screen bar when they have neither a hardware
            // menu key nor a back key.
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !menu && !back;
        }
    }

    private void onEdit(final String path) {
        Intent data = new Intent();

        // Value 89 marks an edit request, with the recording path sent back.
        data.putExtra("value", 89);
        data.putExtra("templatePath", path);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onExport(String path) {
        // An empty path means the gallery insert failed. The activity still finishes with the
        // export result.
        if (TextUtils.isEmpty(path)) {
            onToast(getString(R.string.export_failed));
        } else {
            onToast(path);
        }

        Intent data = new Intent();

        data.putExtra("value", 88);
        data.putExtra("templatePath", path);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onRemake() {
        setResult(RESULT_OK);

        finish();
    }

    private void onShare(File file) {
        // A missing file ends the method without any message.
        if (!file.exists()) {
            return;
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        file);
            } else {
                uri = Uri.fromFile(file);
            }
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/*");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            onToast(R.string.loading_error);
            e.printStackTrace();
        }

    }

    private void setMargins() {
        int bars = getNavigationBarHeights(this);
        View hold = findViewById(R.id.fl_recorder);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) hold.getLayoutParams();
        // Bars of 80 px or less leave both margins at 0; taller bars get equal top and bottom
        // margins.
        if (bars > 80) {
            p.topMargin = bars;
            p.bottomMargin = bars;
        } else {
            p.topMargin = 0;
            p.bottomMargin = 0;
        }
        hold.setLayoutParams(p);
    }

    @Override
    public void onBackPressed() {
        addBackMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_preview);

        recordedPath = getIntent().getStringExtra("recorderPath");
        // An absent or missing file ends the activity before init, so previewView and videoEditor
        // stay null.
        if (!FileUtils.isExist(recordedPath)) {
            finish();
            return;
        }

        setMargins();

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks cover the early finish in onCreate.
        if (previewView != null) {
            previewView.stop();
            previewView.cleanUp();
            previewView = null;
        }

        if (videoEditor != null) {
            videoEditor.release();
            videoEditor = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (previewView != null) {
            // Playback is only paused here; returning to the activity does not resume it.
            if (previewView.isPlaying()) {
                previewView.pause();
            }
        }
    }
}
