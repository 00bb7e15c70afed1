/*
 * LinearLayout that tracks a two-finger pinch and reports scale ratios through
 * FingerPointCallback. ACTION_DOWN sets DRUG, a second finger sets ZOOM and records the starting
 * pointer distance, and each move while in ZOOM reports the end/start ratio; lifting a finger
 * reports once more and returns to DEFAULT. It reports during moves, uses a fixed threshold of 10
 * and never calls onTextOffsetTouched or onTouchUp.
 */
package com.solnero.androidrecorder.view.finger;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.Nullable;

public class FingerPointTouchLinearLayout extends LinearLayout {
    private String TAG = "FingerPointEditText";


    public FingerPointTouchLinearLayout(Context context) {
        super(context);
    }

    public FingerPointTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private FingerPointCallback callback;
    private EnFingerPointTouchMode touchMode = EnFingerPointTouchMode.DEFAULT;
    private PointF lastPoint = new PointF();
    private float startDistance;

    /**
     * It has no exception guard. Callers use it only in ZOOM, which starts at ACTION_POINTER_DOWN
     * and ends at ACTION_POINTER_UP, so pointer 1 exists whenever it runs.
     */
    public float getFingerDistance(MotionEvent mv) {
        // 计算两点之间的距离
        float x0 = mv.getX(1) - mv.getX(0);
        float y0 = mv.getY(1) - mv.getY(0);
        return (float) Math.sqrt(x0 * x0 + y0 * y0);
    }

    public FingerPointCallback getCallback() {
        return this.callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMasked = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        float endDistance;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touchMode = EnFingerPointTouchMode.DRUG;
                lastPoint.set(event.getX(), event.getY()); // 记录触控初始位置
                break;

            case MotionEvent.ACTION_MOVE:
                LOG.e(TAG, "ACTION_MOVE " + actionIndex +" enTouchMode:"+touchMode);

                if (touchMode == EnFingerPointTouchMode.DRUG) {
                    // 按下
                } else if (touchMode == EnFingerPointTouchMode.ZOOM) {
                    endDistance = getFingerDistance(event);// 结束距离
                    // Ratios are measured from the pinch start, not from the previous move: with a
                    // start of 100 px, moves at 120 and 150 report 1.2 and then 1.5.
                    if (endDistance > 10) {
                        float scale = (endDistance / startDistance);// 得到缩放倍数
                        LOG.e(TAG, "onFingerPointEditTextScale scale:" + scale + " startDistance:" + startDistance + " endDis:" + endDistance);
                        if (callback != null) callback.onScale(scale);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                LOG.e(TAG, actionMasked + " " + actionIndex);
                // ACTION_CANCEL has no case of its own and falls to default, which leaves the mode
                // unchanged.
                touchMode = EnFingerPointTouchMode.DEFAULT;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = EnFingerPointTouchMode.ZOOM;
                startDistance = getFingerDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LOG.e(TAG, actionMasked + " " + actionIndex);
                if (touchMode == EnFingerPointTouchMode.ZOOM) {
                    endDistance = getFingerDistance(event);// 结束距离
                    if (endDistance > 10) {
                        float scale = (endDistance / startDistance);// 得到缩放倍数
                        LOG.e(TAG, "onFingerPointEditTextScale scale:" + scale + " startDistance:" + startDistance + " endDis:" + endDistance);
                        if (callback != null) callback.onScale(scale);
                    }
                }
                // Reset even when not zooming, so a third finger lifting also ends the pinch and
                // later moves report nothing.
                touchMode = EnFingerPointTouchMode.DEFAULT;

                break;
            default:
                break;
        }
        // If super.onTouchEvent returns false for ACTION_DOWN, as a ViewGroup does unless it is
        // clickable, the framework sends this view no later events of that gesture. Moves and
        // pinches are therefore seen only when the down event is consumed.
        return super.onTouchEvent(event);
    }

    public void setCallback(FingerPointCallback fingerPointCallback) {
        this.callback = fingerPointCallback;
    }
}
