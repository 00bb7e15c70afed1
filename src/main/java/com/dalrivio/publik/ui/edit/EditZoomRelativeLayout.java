/*
 * Detects a pinch. When a second finger comes down, the layout takes the gesture from its
 * children, records the distance between the fingers and calls onDown. Each move with two fingers
 * reports the current distance over that starting distance through onZoom, and the first finger
 * lifted, or a cancel, reports onUp once. Without a listener, touch events are not consumed.
 */
package com.dalrivio.publik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Takes two-finger gestures away from its children and reports how far apart the fingers are
 * against where they started (the zoom).
 */
public class EditZoomRelativeLayout extends RelativeLayout {

    public interface OnZoomListener {
        /**
         * scale: the fingers' distance over their distance when the second came down.
         */
        void onZoom(double scale);

        void onDown();

        void onUp();
    }

    private OnZoomListener mListener;
    /**
     * Finger distance when the second finger landed; 0 means no pinch is under way, which blocks
     * onZoom and makes onUp fire only once.
     */
    private double mStartSpacing;

    public EditZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnZoomListener listener) {
        mListener = listener;
    }

    private static double spacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the callers check that two pointers are present.
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for any two-pointer event takes the gesture from the children, while
        // one-finger touches still reach them.
        if (ev.getPointerCount() == 2) {
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && mListener != null) {
                // The event on which interception starts is not delivered to onTouchEvent, so the
                // starting distance has to be taken here.
                mStartSpacing = spacing(ev);
                mListener.onDown();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mStartSpacing = spacing(event);
                    mListener.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2 && mStartSpacing > 0) {
                    // A start distance of 200 px and a current one of 300 px give a scale of 1.5.
                    mListener.onZoom(spacing(event) / mStartSpacing);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The first finger lifted ends the pinch; later ups find 0 and do not call onUp
                // again.
                if (mStartSpacing > 0) {
                    mStartSpacing = 0;
                    mListener.onUp();
                }
                return true;
            default:
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
        }
    }
}
