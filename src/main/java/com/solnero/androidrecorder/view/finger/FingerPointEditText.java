/*
 * EditText that follows one- and two-finger touches. The first finger sets DRUG, a second finger
 * switches to ZOOM and records the pointer distance, and lifting a finger or a cancel during ZOOM
 * reports the end/start ratio through FingerPointCallback. Non-zoom moves re-enable focus unless
 * limitFocus is set. A separate OnTouchListener reports the text offset under the finger on
 * ACTION_UP; it runs before onTouchEvent and returns false, so onTextOffsetTouched comes before
 * onTouchUp.
 */
package com.solnero.androidrecorder.view.finger;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.solnero.androidrecorder.util.DensityUtil;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.view.edittext.EditTextUtil;

public class FingerPointEditText extends AppCompatEditText {
    private String TAG = "FingerPointEditText";

    public FingerPointEditText(Context context) {
        super(context);
        initTouchListener();
    }

    public FingerPointEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    //触摸模式
    private enum EnTouchMode {
        //默认空闲
        DEFAULT,
        //拖动控件
        DRUG,
        //放大、缩小控件
        ZOOM
    }

    /**
     * May be null; every call site checks it first.
     */
    private FingerPointCallback callback;
    /**
     * Set to DRUG on each ACTION_DOWN and not reset on ACTION_UP, so it carries over until the
     * next gesture starts.
     */
    private EnTouchMode touchMode = EnTouchMode.DEFAULT;
    private PointF lastPoint = new PointF();
    /**
     * Distance between pointers 0 and 1 at the last ACTION_POINTER_DOWN; it is the divisor of
     * every reported scale.
     */
    private float startDistance;
    /**
     * When true, setEditFocus does nothing, so touches leave the focus settings as they are.
     */
    private boolean limitFocus;

    private void initTouchListener() {
        setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && callback != null) {
                callback.onTextOffsetTouched(v, getOffsetForPosition(event.getX(), event.getY()));
            }
            return false;
        });
    }

    private void setEditFocus(boolean focus) {
        if (!limitFocus) {
            EditTextUtil.setFocusEnabled(this ,focus);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example (0,0) and (30,40) give 50. Any
     * exception, such as reading pointer 1 of a one-finger event, returns -1, which fails any
     * non-negative threshold.
     */
    public float getFingerDistance(MotionEvent mv) {
        try {
            // 计算两点之间的距离
            float x0 = mv.getX(1) - mv.getX(0);
            float y0 = mv.getY(1) - mv.getY(0);
            return (float) Math.sqrt(x0 * x0 + y0 * y0);
        } catch (Exception e) {
        }
        return -1;
    }

    public FingerPointCallback getCallback() {
        return this.callback;
    }

    /**
     * Minimum end distance, in the same pixels as getX, for a scale to count. The 30 default holds
     * only until the first onMeasure, which recomputes it on every measure pass.
     */
    private float zoomThreshold = 30;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        zoomThreshold = DensityUtil.dp2px(10.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMasked = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        float endDistance;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touchMode = EnTouchMode.DRUG;
                lastPoint.set(event.getX(), event.getY()); // 记录触控初始位置
                LOG.e(TAG, "ACTION_DOWN " + actionIndex);

                break;

            case MotionEvent.ACTION_MOVE:
                LOG.e(TAG, "ACTION_MOVE " + actionIndex +" enTouchMode:"+touchMode);

                // A one-finger move, or any move after a zoom has ended, re-enables focus through
                // setEditFocus.
                if (touchMode == EnTouchMode.DRUG) {
                    // 按下
                    setEditFocus(true);//解除锁定焦点的限制
                } else if (touchMode == EnTouchMode.ZOOM) {
                    // During ZOOM, moves only compute and log the ratio; the callback receives a
                    // scale only when a pointer lifts or the gesture is canceled.
                    endDistance = getFingerDistance(event);// 结束距离
                    if (endDistance > zoomThreshold) {
                        float scale = (endDistance / startDistance);// 得到缩放倍数

                        LOG.e(TAG, "ACTION_MOVE scale:" + scale + "  :" + startDistance + "  :" + endDistance);
                    }
                } else {
                    setEditFocus(true);//解除锁定焦点的限制
                }
                break;
            case MotionEvent.ACTION_UP:
                LOG.e(TAG, "ACTION_UP " + touchMode.name());

                if (callback != null) {
                    callback.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LOG.e(TAG, "ACTION_CANCEL " + touchMode.name());
                // A canceled pinch ends like a lifted finger: the mode returns to DEFAULT and the
                // ratio is reported.
                if (touchMode == EnTouchMode.ZOOM) {
                    touchMode = EnTouchMode.DEFAULT;
                    endDistance = getFingerDistance(event);// 结束距离
                    if (endDistance > zoomThreshold) {
                        float scale = (endDistance / startDistance);// 得到缩放倍数

                        LOG.e(TAG, "ACTION_UP/ACTION_CANCEL scale:" + scale + "  :" + startDistance + "  :" + endDistance);
                        if (callback != null) callback.onScale(scale);
                    }
                } else if (touchMode == EnTouchMode.DRUG) {
                    // 按下
                    setEditFocus(true);//解除锁定焦点的限制
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LOG.e(TAG, "ACTION_POINTER_DOWN " + actionIndex);
                // Each extra finger re-enters ZOOM and re-measures startDistance between pointers
                // 0 and 1, whichever fingers those are.
                touchMode = EnTouchMode.ZOOM;
                startDistance = getFingerDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LOG.e(TAG, "ACTION_POINTER_UP " + touchMode.name());

                if (touchMode == EnTouchMode.ZOOM) {
                    touchMode = EnTouchMode.DEFAULT;
                    // The event still holds the lifting pointer, so two pointers are present.
                    // Example: a start of 100 px and an end of 150 px give scale 1.5, while an end
                    // under the threshold reports nothing.
                    endDistance = getFingerDistance(event);// 结束距离
                    if (endDistance > zoomThreshold) {
                        float scale = (endDistance / startDistance);// 得到缩放倍数
                        LOG.e(TAG, "ACTION_POINTER_UP scale:" + scale + "  :" + startDistance + "  :" + endDistance);
                        if (callback != null) callback.onScale(scale);
                    }
                }
                break;
            default:
                LOG.e(TAG, actionMasked + " " + actionIndex);
                break;
        }
        // Always passes the event on to AppCompatEditText, so cursor placement and selection keep
        // working in every tracked mode.
        return super.onTouchEvent(event);
    }

    public void setCallback(FingerPointCallback fingerPointCallback) {
        this.callback = fingerPointCallback;
    }

    public void setLimitFocus(boolean limitFocus) {
        this.limitFocus = limitFocus;
    }
}
