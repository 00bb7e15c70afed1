/*
 * A volume panel for one media object, taken from a scene or a collage item. Its seek bar writes
 * the mix factor to the media and to the VideoOb kept in the media's tag. The host is asked to
 * pause when a drag starts and is told when the confirm button is pressed. The media may be set
 * before or after the view exists, so bind runs in both places.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;

/**
 * 模板中一个位置 (片段或画中画) 的音量: 混音因子 0 ~ 200，改动前先暂停预览
 */
public class VolumeNewFragment extends BaseFragment {

    private OnVolumeListener listener;
    /**
     * The media whose volume is edited. Nothing is written until it is set.
     */
    private MediaObject mediaObject;
    private SeekBar factorSeekBar;

    public static VolumeNewFragment newInstance() {
        return new VolumeNewFragment();
    }

    public void setListener(OnVolumeListener listener) {
        this.listener = listener;
    }

    /**
     * 片段的第一个媒体
     */
    public void setScene(Scene scene) {
        // Needs a scene with at least one media, because get(0) throws on an empty list.
        mediaObject = scene.getAllMedia().get(0);
        bind();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mediaObject = collageInfo.getMediaObject();
        bind();
    }

    private void bind() {
        // Does nothing until both the seek bar and the media exist, so whichever comes last fills
        // in the bar.
        if (factorSeekBar != null && mediaObject != null) {
            factorSeekBar.setProgress(mediaObject.getMixFactor());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_fragment_volume_new, container, false);
        factorSeekBar = rootView.findViewById(R.id.sb_volume_new_factor);
        factorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes that do not come from the user, such as setProgress in bind, and
                // skips when there is no media.
                if (!fromUser || mediaObject == null) {
                    return;
                }
                VideoOb vb = (VideoOb) mediaObject.getTag();
                // A missing VideoOb is created from the media's path and stored in its tag, so the
                // tag and the media always get the same factor.
                if (vb == null) {
                    vb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                    mediaObject.setTag(vb);
                }
                vb.setMixFactor(progress);
                mediaObject.setMixFactor(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Runs once when a drag begins, before any value is written.
                if (listener != null) {
                    listener.onPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        rootView.findViewById(R.id.btn_volume_new_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
        });
        bind();
        return rootView;
    }

    public interface OnVolumeListener {
        void onPause();

        void onSure();
    }
}
