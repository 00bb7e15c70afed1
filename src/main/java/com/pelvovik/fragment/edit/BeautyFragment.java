/*
 * A beauty panel that shows either the skin sliders or the face-shape sliders. It applies all five
 * values to one media object: a collage item's media or the first media of the editor's current
 * scene. Each user slider move stores its value as progress divided by 100, then sends all five
 * values through BeautyHelper and refreshes the editor. The host activity must implement
 * VideoHandlerListener.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.fragment.helper.BeautyHelper;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.CollageInfo;

/**
 * 剪辑的美颜面板: 美肤 (磨皮、美白、红润) 或美型 (大眼、瘦脸)，作用于画中画或当前片段的媒体，0 ~ 1
 */
public class BeautyFragment extends BaseFragment {

    private VideoHandlerListener listener;
    private MediaObject mediaObject;
    private boolean mIsBeauty = true;
    /**
     * A single instance passed to every apply call. It is not changed here.
     */
    private final BeautyFaceInfo faceInfo = new BeautyFaceInfo();
    /**
     * Indexed like the bars array: 0 smoothing, 1 whitening, 2 ruddy, 3 big eye, 4 thin face. The
     * values start at 0 and are kept when the media changes, so the next apply carries them to the
     * new media.
     */
    private final float[] values = new float[5];

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        // A null collage item clears the target, so later slider moves are not applied.
        mediaObject = collageInfo == null ? null : collageInfo.getMediaObject();
    }

    /**
     * 当前片段的第一个媒体
     */
    @Override
    public void switchScene() {
        Scene scene = listener == null ? null : listener.getCurrentScene();
        // Null when there is no listener, no scene, or the scene has no media.
        mediaObject = scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
    }

    /**
     * @param isBeauty true 美肤，false 美型
     */
    public void setmIsBeauty(boolean isBeauty) {
        mIsBeauty = isBeauty;
        // Only takes effect once the view exists. onCreateView calls showGroup again for the
        // earlier case.
        showGroup();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws.
        listener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_fragment_edit_beauty, container, false);
        // The order of these ids sets which index of values each bar writes.
        int[] bars = {R.id.sb_edit_beauty_smoothing, R.id.sb_edit_beauty_whitening, R.id.sb_edit_beauty_ruddy,
                R.id.sb_edit_beauty_big_eye, R.id.sb_edit_beauty_thin_face};
        for (int i = 0; i < bars.length; i++) {
            final int item = i;
            ((SeekBar) $(bars[i])).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Example: progress 50 stores 0.5.
                        values[item] = progress / 100f;
                        apply();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        showGroup();
        return rootView;
    }

    private void showGroup() {
        if (rootView != null) {
            $(R.id.ll_edit_beauty_skin).setVisibility(mIsBeauty ? View.VISIBLE : View.GONE);
            $(R.id.ll_edit_beauty_face).setVisibility(mIsBeauty ? View.GONE : View.VISIBLE);
        }
    }

    private void apply() {
        // Without media the value is still stored, and it will be sent by a later apply.
        if (mediaObject == null) {
            return;
        }
        // Every call sends all five values, not only the one that moved. The argument order
        // differs from the array order: big eye and thin face come first, then the three skin
        // values.
        BeautyHelper.applyBeauty(mediaObject, values[3], values[4], faceInfo, values[0], values[1], values[2], 0);
        listener.getEditor().refresh();
    }
}
