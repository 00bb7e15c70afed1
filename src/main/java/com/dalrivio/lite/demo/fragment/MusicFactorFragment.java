/*
 * Sets up three seek bars from the callback's current factors when the view is created, and
 * forwards each change the user makes to the matching callback method. The callback must be set
 * before onCreateView, which reads it at once. No factor is kept here, so the callback holds the
 * values. Lifting a finger from any bar calls onStopTrackingTouch, whichever track the bar belongs
 * to.
 */
package com.dalrivio.lite.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.dalrivio.lite.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The volumes (mix factors 0..100) of a screen's tracks: the video's, the background video's and
 * the music's; a track whose factor is -1 is absent and its bar is hidden. Changes go to the
 * callback as the bars move; cancel or sure ends the panel.
 */
public class MusicFactorFragment extends BaseFragment {

    public interface FactorCallback {
        void onCancelClick();

        void onSureClick();

        int getVideoFactor();

        int getBGFactor();

        int getMusicFactor();

        void onVideoFactor(int factor);

        void onBGFactor(int factor);

        void onMusicFactor(int factor);

        void onStopTrackingTouch();
    }

    private FactorCallback mCallback;

    public static MusicFactorFragment newInstance() {
        return new MusicFactorFragment();
    }

    public void setCallback(FactorCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.lite_fragment_music_factor, container, false);
        // The track numbers 0, 1 and 2 choose which callback method a bar's changes go to.
        initBar(R.id.lite_factor_video, mCallback.getVideoFactor(), 0);
        initBar(R.id.lite_factor_bg, mCallback.getBGFactor(), 1);
        initBar(R.id.lite_factor_music, mCallback.getMusicFactor(), 2);
        $(R.id.lite_factor_cancel).setOnClickListener(v -> {
            mCallback.onCancelClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.lite_factor_sure).setOnClickListener(v -> {
            mCallback.onSureClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    /**
     * track: 0 video, 1 background, 2 music.
     */
    private void initBar(int id, int factor, int track) {
        SeekBar bar = $(id);
        // Any negative factor hides the bar and attaches no listener, so that track never reports.
        if (factor < 0) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setMax(100);
        // The progress is set before the listener is attached. The fromUser check below also
        // ignores changes made from code, so only the user's own moves reach the callback.
        bar.setProgress(factor);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (track == 0) {
                    mCallback.onVideoFactor(progress);
                } else if (track == 1) {
                    mCallback.onBGFactor(progress);
                } else {
                    mCallback.onMusicFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCallback.onStopTrackingTouch();
            }
        });
    }
}
