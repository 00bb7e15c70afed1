/*
 * Lets the user pick the start and end of a media clip with two seek bars and returns it wrapped
 * in a new scene. Each bar position maps to a time as a share of the media's intrinsic duration.
 * One listener serves both bars, keeping start progress at or below end progress and refreshing
 * the range label on every change. Confirming sets the time range on the media and returns it;
 * cancel finishes without setting a result.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.utils.Utils;

/**
 * 截取一段音乐: 开始、结束 (进度为整段的千分比)；完成时以 "intent_extra_scene" 返回含截取后媒体的片段
 */
public class TrimMediaActivity extends BaseActivity {

    private static final String EXTRA_MEDIA = "extra_media";

    private MediaObject media;
    private SeekBar startBar;
    private SeekBar endBar;

    /**
     * The caller must be an Activity; the media travels as a parcelable extra and comes back
     * inside the scene.
     */
    public static void onMusictTrim(Context context, MediaObject mediaObject, int requestCode) {
        Intent intent = new Intent(context, TrimMediaActivity.class);
        intent.putExtra(EXTRA_MEDIA, mediaObject);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelvovik_s3b_activity_trim_media);
        media = getIntent().getParcelableExtra(EXTRA_MEDIA);
        if (media == null) {
            finish();
            return;
        }
        startBar = $(R.id.sb_trim_start);
        endBar = $(R.id.sb_trim_end);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 开始不超过结束
                if (seekBar == startBar && progress > endBar.getProgress()) {
                    // Moving the other bar fires this listener again for that bar, where the check
                    // then passes and only the label is refreshed.
                    endBar.setProgress(progress);
                } else if (seekBar == endBar && progress < startBar.getProgress()) {
                    startBar.setProgress(progress);
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);
        showRange();
        $(R.id.btn_trim_cancel).setOnClickListener(v -> finish());
        $(R.id.btn_trim_sure).setOnClickListener(v -> {
            // Both times are read from the bars at the moment of the tap.
            media.setTimeRange(at(startBar), at(endBar));
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(media);
            setResult(RESULT_OK, new Intent().putExtra("intent_extra_scene", scene));
            finish();
        });
    }

    /**
     * 进度对应的时间 (秒)
     */
    private float at(SeekBar bar) {
        // Time is duration * progress / max: for example, a 200 s media at progress 250 of max
        // 1000 gives 50 s.
        return media.getIntrinsicDuration() * bar.getProgress() / bar.getMax();
    }

    /**
     * Both times are turned into milliseconds for getTime before they are shown.
     */
    private void showRange() {
        ((TextView) $(R.id.tv_trim_range)).setText(getTime(Utils.s2ms(at(startBar))) + " - " + getTime(Utils.s2ms(at(endBar))));
    }
}
