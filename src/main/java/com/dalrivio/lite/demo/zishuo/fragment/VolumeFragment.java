/*
 * Lets the user set two volumes, the original track and added music, on a 0 to MAX_VOLUME scale.
 * init reads the host's starting values: a negative value shows that track's mask, otherwise it is
 * scaled onto the bar. User drags are scaled back and reported through the listener, and confirm
 * and back both hand control to the listener.
 */
package com.dalrivio.lite.demo.zishuo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.lite.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.ui.ExtSeekBar2;

/**
 * 音量调节页面
 */
public class VolumeFragment extends BaseFragment {
    /**
     * 最大音量值
     */
    public static final int MAX_VOLUME = 100;

    /**
     * 设置是否为静音
     */
    private View mMaskOriginal, mMaskMusic;
    /**
     * 原生的音量
     */
    private ExtSeekBar2 mBarOriginal;
    /**
     * 添加的音乐的音量
     */
    private ExtSeekBar2 mBarMusic;
    /**
     * Host callback, needed before the view is created because init reads the starting volumes
     * from it.
     */
    private OnVolumeListener mListener;

    public interface OnVolumeListener {

        /**
         * 点击了确定，退出当前界面
         */
        void onClickSure();

        /**
         * 改变了原生的音量
         *
         * @param progress 音量值
         */
        void onChangeOriginal(int progress);

        /**
         * 改变了添加的音乐的音量
         *
         * @param progress 音量值
         */
        void onChangeMusic(int progress);

        /**
         * 获取初始时视频和音乐的音量值
         *
         * @return 返回视频和音乐的音量值
         */
        int[] getInitVolume();
    }

    public VolumeFragment() {
        // 空参构造
    }

    /**
     * create
     */
    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.veliteuisdk_fragment_anim_volume, container, false);
        mRoot = root;
        init();
        return root;
    }

    @Override
    public int onBackPressed() {
        // With a listener, back acts like confirm and returns -1 in place of the base result.
        if (mListener != null) {
            mListener.onClickSure();
            return -1;
        }
        return super.onBackPressed();
    }

    private void init() {
        initView();
        // Without a listener both masks are shown and the bars keep their layout values.
        if (mListener != null) {
            // 设置初始音量完成
            int[] initVolume = mListener.getInitVolume();
            // 原始的音量值
            float value = initVolume[0];

            // A negative value shows the mask and leaves the bar untouched.
            if (value < 0) {
                mMaskOriginal.setVisibility(View.VISIBLE);
            } else {
                mMaskOriginal.setVisibility(View.GONE);
                // Scales onto the bar; for example 60 with a bar max of 200 gives progress 120.
                mBarOriginal.setProgress((int) (value / MAX_VOLUME * mBarOriginal.getMax()));
            }

            value = initVolume[1];
            if (value < 0) {
                mMaskMusic.setVisibility(View.VISIBLE);
            } else {
                mMaskMusic.setVisibility(View.GONE);
                mBarMusic.setProgress((int) (value / MAX_VOLUME * mBarMusic.getMax()));
            }

        } else {
            mMaskMusic.setVisibility(View.VISIBLE);
            mMaskOriginal.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        TextView titleView = $(R.id.tvBottomTitle);
        titleView.setText(getString(R.string.volume));
        titleView.setVisibility(View.VISIBLE);
        $(R.id.ivCancel).setVisibility(View.GONE);
        $(R.id.ivSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMaskOriginal = $(R.id.mask_original);
        mMaskMusic = $(R.id.mask_music);
        mBarOriginal = $(R.id.bar_original);
        mBarOriginal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so init's setProgress does not echo back to the
                // host.
                if (!fromUser) {
                    return;
                }
                // Inverse of init's mapping; 120 of 200 gives 60, and the int cast truncates
                // fractions.
                int tmp = (int) (progress * 1.0f / seekBar.getMax() * MAX_VOLUME);
                if (mListener != null) {
                    mListener.onChangeOriginal(tmp);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mBarMusic = $(R.id.bar_music);
        mBarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Same scaling as the original track's bar, reported as the music volume.
                int tmp = (int) (progress * 1.0f / seekBar.getMax() * MAX_VOLUME);
                if (mListener != null) {
                    mListener.onChangeMusic(tmp);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public void setVolumeListener(OnVolumeListener listener) {
        // Named differently from the other fragments' setListener but serves the same role.
        mListener = listener;
    }
}
