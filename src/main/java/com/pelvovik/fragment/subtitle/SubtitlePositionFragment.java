/*
 * Turns button taps into caption-placement requests on PositionListener. Nine preset buttons send
 * their own view id to onChangePosition, and four arrow buttons send onMove steps of 0.01 along
 * one axis. getFixCenter maps a preset id to a rectangle of the given size in 0-to-1 coordinates,
 * anchored to an edge, a corner or the centre. Every click is also passed to
 * SensorsDataAutoTrackHelper for click tracking.
 */
package com.pelvovik.fragment.subtitle;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 字幕位置
 */
public class SubtitlePositionFragment extends BaseFragment {

    /**
     * Host callback; both click handlers check it for null before use.
     */
    private PositionListener listener;

    @Override
    public int onBackPressed() {
        return -1;
    }

    public static SubtitlePositionFragment newInstance() {
        return new SubtitlePositionFragment();
    }

    /**
     * Shared by all nine preset buttons; the host tells them apart by view id, which it can pass
     * back to getFixCenter.
     */
    private final View.OnClickListener presetClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null)
                listener.onChangePosition(v.getId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Each tap moves 0.01 along one axis: left and right change x, top and bottom change y, and y
     * grows downward, so top sends -0.01.
     */
    private final View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.btn_move_left)
                    listener.onMove(-0.01f, 0f);
                else if (v.getId() == R.id.btn_move_right)
                    listener.onMove(0.01f, 0f);
                else if (v.getId() == R.id.btn_move_top)
                    listener.onMove(0f, -0.01f);
                else if (v.getId() == R.id.btn_move_bottom)
                    listener.onMove(0f, 0.01f);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Each button id wired here must exist in both the phone and the pad layouts.
     */
    private void init() {
        $(R.id.btn_left_top).setOnClickListener(presetClickListener);
        $(R.id.btn_right_top).setOnClickListener(presetClickListener);
        $(R.id.btn_left_bottom).setOnClickListener(presetClickListener);
        $(R.id.btn_right_bottom).setOnClickListener(presetClickListener);

        $(R.id.btn_center_top).setOnClickListener(presetClickListener);
        $(R.id.btn_center_bottom).setOnClickListener(presetClickListener);
        $(R.id.btn_left_center).setOnClickListener(presetClickListener);
        $(R.id.btn_right_center).setOnClickListener(presetClickListener);
        $(R.id.btn_center).setOnClickListener(presetClickListener);

        $(R.id.btn_move_top).setOnClickListener(moveClickListener);
        $(R.id.btn_move_bottom).setOnClickListener(moveClickListener);
        $(R.id.btn_move_left).setOnClickListener(moveClickListener);
        $(R.id.btn_move_right).setOnClickListener(moveClickListener);
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps sbRect's width and height and picks only its position, in 0-to-1 coordinates. Example:
     * a 0.4 by 0.1 rect with btn_center_bottom gives left 0.3, top 0.9, right 0.7, bottom 1. An id
     * that matches no preset returns sbRect itself, not a new rect.
     */
    public RectF getFixCenter(RectF sbRect, int id) {
        RectF rt = new RectF();
        if (id == R.id.btn_left_top)
            rt.set(0, 0, sbRect.width(), sbRect.height());
        else if (id == R.id.btn_right_top)
            rt.set(1 - sbRect.width(), 0, 1, sbRect.height());
        else if (id == R.id.btn_left_bottom)
            rt.set(0, 1 - sbRect.height(), sbRect.width(), 1);
        else if (id == R.id.btn_right_bottom)
            rt.set(1 - sbRect.width(), 1 - sbRect.height(), 1, 1);

        else if (id == R.id.btn_center_bottom)
            rt.set(0.5f - sbRect.width() / 2, 1 - sbRect.height(), 0.5f + sbRect.width() / 2, 1);
        else if (id == R.id.btn_center_top)
            rt.set(0.5f - sbRect.width() / 2, 0, 0.5f + sbRect.width() / 2, sbRect.height());
        else if (id == R.id.btn_center)
            rt.set(0.5f - sbRect.width() / 2, 0.5f - sbRect.height() / 2, 0.5f + sbRect.width() / 2, 0.5f + sbRect.height() / 2);
        else if (id == R.id.btn_left_center)
            rt.set(0, 0.5f - sbRect.height() / 2, sbRect.width(), 0.5f + sbRect.height() / 2);
        else if (id == R.id.btn_right_center)
            rt.set(1 - sbRect.width(), 0.5f - sbRect.height() / 2, 1, 0.5f + sbRect.height() / 2);
        else
            return sbRect;

        return rt;
    }

    private boolean isPad = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Pad devices get their own layout; the same init wiring runs for both.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if(isPad){
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_position, container, false);
        }else{
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_position, container, false);
        }

        init();
        return rootView;
    }

    /**
     * onMove receives a step of ±0.01 on one axis per tap; onChangePosition receives the tapped
     * preset button's view id.
     */
    public interface PositionListener {

        void onMove(float offsetX, float offsetY);

        void onChangePosition(int viewId);
    }
}
