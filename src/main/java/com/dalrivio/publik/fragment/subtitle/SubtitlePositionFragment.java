/*
 * Wires a layout of nine preset buttons and four arrows to a listener: the presets report their
 * own view id, and the arrows report a small offset. getFixCenter turns a preset id into a caption
 * centre for a caller that knows the caption's size. All coordinates are fractions of the frame,
 * with y growing downward.
 */
package com.dalrivio.publik.fragment.subtitle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;

/**
 * 字幕位置: nine buttons pin the caption to a corner, an edge's middle or the centre (reported by
 * view id); four arrows move it by 0.01 of the frame.
 */
public class SubtitlePositionFragment extends BaseFragment {
    /**
     * The ids wired as presets; getFixCenter handles each of these nine.
     */
    private static final int[] PRESETS = {R.id.btn_left_top, R.id.btn_right_top, R.id.btn_left_bottom,
            R.id.btn_right_bottom, R.id.btn_center_top, R.id.btn_center_bottom, R.id.btn_left_center,
            R.id.btn_right_center, R.id.btn_center};
    private IPositionChangeListener mListener;

    public static SubtitlePositionFragment newInstance() {
        return new SubtitlePositionFragment();
    }

    public void setListener(IPositionChangeListener listener) {
        mListener = listener;
    }

    /**
     * The centre (fractions of the frame) that puts a caption of rect's size at the preset
     * position; an unknown id keeps rect's own centre.
     */
    public static PointF getFixCenter(RectF rect, int position) {
        // Half sizes keep the whole caption inside the frame: a left pin puts the centre half a
        // width from the left edge.
        float hw = rect.width() / 2, hh = rect.height() / 2;
        float x = rect.centerX(), y = rect.centerY();
        // x and y are chosen independently. For a 0.4 by 0.1 caption, btn_right_bottom gives x = 1
        // - 0.2 = 0.8 and y = 1 - 0.05 = 0.95, and btn_center_top gives (0.5, 0.05).
        if (position == R.id.btn_left_top || position == R.id.btn_left_bottom || position == R.id.btn_left_center) {
            x = hw;
        } else if (position == R.id.btn_right_top || position == R.id.btn_right_bottom || position == R.id.btn_right_center) {
            x = 1 - hw;
        } else if (position == R.id.btn_center_top || position == R.id.btn_center_bottom || position == R.id.btn_center) {
            x = 0.5f;
        }
        if (position == R.id.btn_left_top || position == R.id.btn_right_top || position == R.id.btn_center_top) {
            y = hh;
        } else if (position == R.id.btn_left_bottom || position == R.id.btn_right_bottom || position == R.id.btn_center_bottom) {
            y = 1 - hh;
        } else if (position == R.id.btn_left_center || position == R.id.btn_right_center || position == R.id.btn_center) {
            y = 0.5f;
        }
        return new PointF(x, y);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_position, container, false);
        for (int id : PRESETS) {
            $(id).setOnClickListener(v -> {
                if (mListener != null) {
                    // The id is passed on unchanged, so the receiver can hand it to getFixCenter.
                    mListener.onChangePosition(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // One handler serves all four arrows, and each tap moves only one axis by 0.01 of the
        // frame, e.g. btn_move_top sends (0, -0.01) and btn_move_right sends (0.01, 0).
        View.OnClickListener move = v -> {
            if (mListener != null) {
                int id = v.getId();
                mListener.onMove(id == R.id.btn_move_left ? -0.01f : id == R.id.btn_move_right ? 0.01f : 0,
                        id == R.id.btn_move_top ? -0.01f : id == R.id.btn_move_bottom ? 0.01f : 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        $(R.id.btn_move_left).setOnClickListener(move);
        $(R.id.btn_move_right).setOnClickListener(move);
        $(R.id.btn_move_top).setOnClickListener(move);
        $(R.id.btn_move_bottom).setOnClickListener(move);
        return mRoot;
    }

    public interface IPositionChangeListener {
        void onChangePosition(int position);

        void onMove(float dx, float dy);
    }
}
