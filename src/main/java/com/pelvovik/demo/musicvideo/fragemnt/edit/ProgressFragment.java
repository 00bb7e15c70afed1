/*
 * Offers two toggles, "just" and "countdown", and reports their combined state to an optional
 * OnClickListener set by the caller. onCreateView inflates the layout and runs initView, which
 * looks up the views and binds the clicks. Each toggle click flips its flag, swaps the background
 * of its two text views between the _w and _y drawables, then passes both flags to the listener.
 * The sure button only disables seeking on the host, which onAttach takes as VideoHandlerListener.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.VideoHandlerListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProgressFragment extends BaseFragment {
    private LinearLayout justLayout,countdownLayout;
    private TextView justText,justTipText,countdownText,countdownTipText;
    private VideoHandlerListener listener;
    /**
     * Both toggles start off, and these flags alone hold the state; each click sets the
     * backgrounds from the new flag value.
     */
    private boolean justSelected =false;
    private boolean countdownSelected  =false;
    private OnClickListener clickListener;

    @SensorsDataInstrumented
    private void onSureClick(View v) {
        if (listener != null) {
            listener.setSeekEnabled(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onJustClick(View v) {
        // Off uses the _w drawables and on uses the _y drawables; e.g. a first tap sets
        // justSelected to true with the _y backgrounds.
        if(justSelected){
            justSelected =false;
            justText.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
            justTipText.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
        }else{
            justSelected =true;
            justText.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
            justTipText.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);

        }
        // With no listener set, the toggle still flips but no one is told.
        if (clickListener!=null){
            // Both flags are sent on every click, just first and countdown second.
            clickListener.onSelectionChanged(justSelected,countdownSelected);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCountdownClick(View v) {
        if(countdownSelected){
            countdownSelected =false;
            countdownText.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
            countdownTipText.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
        }else{
            countdownSelected =true;
            countdownText.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
            countdownTipText.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);

        }
        if (clickListener!=null){
            clickListener.onSelectionChanged(justSelected,countdownSelected);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    private void bindClickListeners() {
        $(R.id.btnSure).setOnClickListener(this::onSureClick);
        justLayout.setOnClickListener(this::onJustClick);
        countdownLayout.setOnClickListener(this::onCountdownClick);
    }

    private void initView() {
        justLayout = $(R.id.ll_just);
        justText = $(R.id.tv_just);
        justTipText = (TextView) $(R.id.tv_justs);
        countdownLayout = (LinearLayout) $(R.id.ll_countdown);
        countdownText = (TextView) $(R.id.tv_countdown);
        countdownTipText = (TextView) $(R.id.tv_countdowns);
        // Bound last, after the layouts that it dereferences are assigned.
        bindClickListeners();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_progress, container, false);
        initView();
        return rootView;
    }

    public interface OnClickListener{
        /**
         * isHighLight receives justSelected and isTimer receives countdownSelected.
         */
        void onSelectionChanged(boolean isHighLight,boolean isTimer);
    }
}
