/*
 * Shows a volume slider for the first media item of the scene supplied by the host, which must
 * implement VolumeListener. refreshView reads the scene and copies that item's mix factor onto the
 * slider, and it shows a mask over the slider when the item is an image. User drags turn the
 * slider value into a 0–100 factor and store it on both the media object and its VideoOb tag.
 * Touching the slider pauses the video, and the confirm button and back press both clear the scene
 * and call onSure.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.VolumeListener;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

public class VolumeFragment extends BaseFragment {
    private ExtSeekBar2 seekBar;
    private View mMask;
    private VolumeListener listener;
    private Scene scene;

    public VolumeFragment() {
    }

    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    /**
     * Does nothing until initView has bound the slider; the scene must hold at least one media
     * item, since get(0) on an empty list throws.
     */
    public void refreshView() {
        if(seekBar != null) {
            scene = listener.getScene();
            seekBar.setProportion(1);
            MediaObject object = scene.getAllMedia().get(0);
            seekBar.setProgress(object.getMixFactor());
            if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mMask.setVisibility(View.VISIBLE);
            } else {
                mMask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_volume_new;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement VolumeListener or this cast throws.
        listener = (VolumeListener) context;
    }

    @Override
    public void initView(View root) {
        // Views are bound first because refreshView returns early while seekBar is null.
        initView();
        refreshView();
    }

    @Override
    public int onBackPressed() {
        // Clearing the scene makes onProgressChanged ignore any later drags.
        scene = null;
        if (listener != null) {
            listener.onSure();
        }
        return -1;
    }

    private void initView() {
        $(R.id.btnSure)
                .setOnClickListener(v -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_volume);
        seekBar = (ExtSeekBar2) $(R.id.sb_volume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only user drags are applied, so setProgress in refreshView doesn't write back.
                if (fromUser && scene != null) {
                    MediaObject object = scene.getAllMedia().get(0);
                    if (object != null) {
                        // Percentage of the slider range, truncated: value 30 with max 60 gives
                        // 50.
                        int factor = (int) (value * 1f / seekBar.getMax() * 100);
                        VideoOb videoOb = (VideoOb) object.getTag();
                        // The VideoOb tag is created on demand so the factor is kept there as
                        // well.
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(object.getMediaPath());
                            object.setTag(videoOb);
                        }
                        videoOb.setMixFactor(factor);
                        object.setMixFactor(factor);
                        object.refresh();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mMask = $(R.id.mask);
    }
}
