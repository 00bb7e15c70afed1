/*
 * Shows the normal (constant) speed screen: a ruler seek bar picks a speed, and labels show it as
 * "x" plus two decimals along with the clip's duration before and after the change. Each seek
 * event updates mNewSpeed, refreshes both labels and, except at drag start, reports the speed and
 * hold-pitch flag to the ISpeedNormal listener. The hold-pitch check box is inverted: checked
 * means pitch is not held. setListener must be called before the view is created, and setOldSpeed
 * supplies the starting speed.
 */
package com.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;
import com.dalrivio.publik.ui.speed.RulerSeekbar;
import com.dalrivio.publik.utils.Utils;

import java.text.DecimalFormat;

/**
 * 常规变速界面
 *
 */
public class SpeedFragment extends BaseFragment {

    private IVideoEditorHandler mIVideoEditorHandler;
    private float mOldSpeed;

    private float mNewSpeed;
    /**
     * Hold-pitch flag as passed to setOldSpeed; the check box is set to its inverse.
     */
    private boolean mOldPitch;
    private RulerSeekbar mRsSpeed;
    private TextView mTvSpeed;
    private CheckBox mCbHoldPitch;
    private ISpeedNormal mListener;
    private TextView mTvDuration;
    private TextView mTvSpeedDuration;
    /**
     * Formats with at least one integer digit and exactly two decimals, e.g. 1.5 becomes "1.50",
     * shown as "x1.50".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");
    /**
     * 持续时间秒，用于显示倍速变化
     */
    private float mDurationTime;

    public SpeedFragment() {
    }

    /**
     * Needs mRsSpeed, so it must run after initView has looked up the views.
     */
    private void init() {

        mRsSpeed.setOnSeekListener(new RulerSeekbar.OnSeekListener() {
            // The third onChangeSpeed argument is false while dragging and true on release, so the
            // listener can tell preview updates from the final value.
            @Override
            public void onSeek(float value) {
                mNewSpeed = value;
                resetSpeedText();
                setTvDuration(mNewSpeed);
                if (mListener != null) {
                    mListener.onChangeSpeed(mNewSpeed, mCbHoldPitch.isChecked() ? false : true, false);
                }
            }

            @Override
            public void onSeekStart(float value) {
                // Drag start pauses playback and only updates the labels; the listener is not
                // notified until the next seek or the end.
                mIVideoEditorHandler.pause();
                mNewSpeed = value;
                resetSpeedText();
                setTvDuration(mNewSpeed);
            }

            @Override
            public void onSeekEnd(float value) {
                mNewSpeed = value;
                resetSpeedText();
                setTvDuration(mNewSpeed);
                if (mListener != null) {
                    mListener.onChangeSpeed(mNewSpeed, mCbHoldPitch.isChecked() ? false : true, true);
                }
            }
        });
    }

    private void initView() {
        mRsSpeed = $(R.id.rs_speed);
        mTvSpeed = $(R.id.tv_speed);
        mTvDuration = $(R.id.duration);
        mTvSpeedDuration = $(R.id.speed_duration);
        mCbHoldPitch = $(R.id.holdPitch);
        // Set before the change listener is attached, so restoring the initial state does not fire
        // onChangeSpeed.
        mCbHoldPitch.setChecked(!mOldPitch);
        mCbHoldPitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                // A toggle is reported as a final change (true) with the current speed and the
                // inverted flag.
                mListener.onChangeSpeed(mNewSpeed, !isChecked, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    public static SpeedFragment newInstance() {
        Bundle args = new Bundle();
        SpeedFragment fragment = new SpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetSpeedText() {
        String s = fnum.format(mNewSpeed);
        mTvSpeed.setText("x" + s);
    }

    public float getSpeed() {
        return mNewSpeed;
    }

    public boolean isHoldPitch() {
        // Returns false until the view exists, and afterwards the inverse of the check box.
        return (mCbHoldPitch != null && !mCbHoldPitch.isChecked());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement IVideoEditorHandler, or this cast throws
        // ClassCastException.
        mIVideoEditorHandler = (IVideoEditorHandler) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_speed_normal, container, false);
        // mListener is dereferenced here, so setListener must come before the view is created or
        // this throws a NullPointerException.
        mDurationTime = Utils.ms2s(mListener.getNormalDuration());
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after the view is laid out; the label text comes from mNewSpeed while
        // the ruler and duration labels use mOldSpeed.
        mRsSpeed.postDelayed(() -> {
            resetSpeedText();
            mRsSpeed.setValue(mOldSpeed);
            setTvDuration(mOldSpeed);
        }, 0);
    }

    public void setListener(ISpeedNormal listener) {
        mListener = listener;
    }

    public void setOldSpeed(float speed, boolean oldPitch) {
        mOldSpeed = speed;
        // Also resets the pending speed, so getSpeed returns the old value until the user moves
        // the ruler.
        mNewSpeed = mOldSpeed;
        mOldPitch = oldPitch;
        // Before the view exists only the fields are stored; onViewCreated applies them later.
        if (mRsSpeed != null) {
            mRsSpeed.setValue(speed);
            resetSpeedText();
        }
    }

    public void setTvDuration(float speed) {
        // Example: a clip of 10 seconds at speed 2.0 shows 10 seconds as the original duration and
        // 5 seconds as the new one.
        String duration = mContext.getString(R.string.vepub_duration_text, mDurationTime);
        mTvDuration.setText(duration);

        duration = mContext.getString(R.string.vepub_speed_duration_text, mDurationTime / speed);
        mTvSpeedDuration.setText(duration);
    }
}
