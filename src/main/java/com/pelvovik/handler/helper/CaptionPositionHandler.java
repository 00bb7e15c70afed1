/*
 * Turns clicks on a caption panel's buttons into listener callbacks. The nine position buttons
 * report their own view id, and the four nudge buttons report a 0.01 shift of one edge.
 * bindClickListeners stores the listener and wires all thirteen buttons, so it has to run before
 * any click reaches a callback. computeAnchorPoint maps a position-button id and a rectangle to an
 * anchor point on its own. Coordinates are treated as fractions of a unit space, where 0.5 is the
 * middle and 1 is the far edge.
 */
package com.pelvovik.handler.helper;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CaptionPositionHandler {

    public interface IPositionChangeListener {
        void onChangePosition(int resId);
        void onMoveBy(float left, float right, float top, float bottom);
    }

    /**
     * Shared by both click listeners; while it is null, clicks are only tracked and nothing is
     * forwarded.
     */
    private IPositionChangeListener listener;

    /**
     * Forwards the clicked view's id unchanged, so the receiver must compare it with the R.id
     * position ids, for example by passing it to computeAnchorPoint.
     */
    private View.OnClickListener positionClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null) {
                listener.onChangePosition(view.getId());
            }
            // Tracking runs whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // Only one edge moves per click: left and top get -0.01, right and bottom get
                // +0.01. Any other id is ignored.
                if (v.getId() == R.id.btn_move_left) {
                    listener.onMoveBy(-0.01f, 0, 0, 0);
                } else if (v.getId() == R.id.btn_move_right) {
                    listener.onMoveBy(0, 0.01f, 0, 0);
                } else if (v.getId() == R.id.btn_move_top) {
                    listener.onMoveBy(0, 0, -0.01f, 0);
                } else if (v.getId() == R.id.btn_move_bottom) {
                    listener.onMoveBy(0, 0, 0, 0.01f);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * For corner and edge ids the result is the rect's centre after the rect is slid to touch
     * those edges. Example: rect (0.2, 0.1, 0.6, 0.3) has centre (0.4, 0.2). btn_left_top gives
     * (0.4-0.2, 0.2-0.1) = (0.2, 0.1), and btn_right_bottom gives (0.4+1-0.6, 0.2+1-0.3) = (0.8,
     * 0.9).
     */
    public PointF computeAnchorPoint(RectF rectF, int resId) {
        PointF anchor = new PointF();
        if (resId == R.id.btn_left_top) {
            anchor.set(rectF.centerX() - rectF.left, rectF.centerY() - rectF.top);
        } else if (resId == R.id.btn_right_top) {
            anchor.set(rectF.centerX() + (1 - rectF.right), rectF.centerY() - rectF.top);
        } else if (resId == R.id.btn_left_bottom) {
            anchor.set(rectF.centerX() - rectF.left, rectF.centerY() + 1 - rectF.bottom);
        } else if (resId == R.id.btn_right_bottom) {
            anchor.set(rectF.centerX() + 1 - rectF.right, rectF.centerY() + (1 - rectF.bottom));
        } else if (resId == R.id.btn_center_bottom) {
            // The centre ids fix their axis at 0.5 instead of sliding the rect along it.
            anchor.set(0.5f, rectF.centerY() + (1 - rectF.bottom));
        } else if (resId == R.id.btn_center_top) {
            anchor.set(0.5f, rectF.centerY() - rectF.top);
        } else if (resId == R.id.btn_center) {
            anchor.set(0.5f, 0.5f);
        } else if (resId == R.id.btn_left_center) {
            anchor.set(rectF.centerX() - rectF.left, 0.5f);
        } else if (resId == R.id.btn_right_center) {
            anchor.set(rectF.centerX() + 1 - rectF.right, 0.5f);
        } else {
            anchor.set(0.5f, 0.5f);
        }
        return anchor;
    }

    /**
     * The listener is stored before the null check, so a null root still replaces the callback
     * target. Each id must exist under root, because each lookup result is used without a check.
     */
    public void bindClickListeners(View root, IPositionChangeListener listener) {
        this.listener = listener;
        if (root == null) {
            return;
        }
        root.findViewById(R.id.btn_left_top).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_right_top).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_left_bottom).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_right_bottom).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_center_top).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_center_bottom).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_left_center).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_right_center).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_center).setOnClickListener(positionClickListener);
        root.findViewById(R.id.btn_move_top).setOnClickListener(moveClickListener);
        root.findViewById(R.id.btn_move_bottom).setOnClickListener(moveClickListener);
        root.findViewById(R.id.btn_move_left).setOnClickListener(moveClickListener);
        root.findViewById(R.id.btn_move_right).setOnClickListener(moveClickListener);
    }
}
