/*
 * Watches touches on their way to its children and takes over two-finger gestures, turning changes
 * in finger spacing into zoom factors for an OnZoomListener. A second finger is taken only if it
 * lands within 200 ms of the first down, or once a two-finger gesture has already been accepted in
 * this gesture; otherwise events pass to the children.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.pelvovik.utils.Utils;

public class EditZoomRelativeLayout extends RelativeLayout {

    private OnZoomListener listener;
    private boolean singleTouch = true;
    private boolean zooming = false;
    private double lastSpacing;
    private long lastDownTime;

    public EditZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditZoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private double getSpacing(MotionEvent event) {
        return Utils.getFingerSpacing(event, lastSpacing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Reset at each new gesture and set to true once a two-finger gesture is accepted,
                // staying true until the next down.
                singleTouch = false;
                lastDownTime = System.currentTimeMillis();
            }

            // The onTouchEvent result becomes the intercept answer; once it is true, children get
            // a cancel and later events go straight to onTouchEvent.
            if (ev.getPointerCount() == 2 && ((System.currentTimeMillis() - lastDownTime) < 200
                    || singleTouch)) {
                singleTouch = true;
                return this.onTouchEvent(ev);
            } else {
                // While singleTouch is true, any event here with other than two pointers reports
                // onSingleDown and still goes to the children.
                if (singleTouch)
                    listener.onSingleDown();
                return false;
            }
        } catch (IllegalArgumentException e) {
            // 触点索引无效时忽略本次事件
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int pointerCount = event.getPointerCount(); //获取触点个数
            int action = event.getAction();
            if (pointerCount == 2 && listener != null) { //双指缩放
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        zooming = true;
                        listener.onDown();
                        lastSpacing = getSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double spacing = getSpacing(event);
                        // Changes of 20 or less are ignored. lastSpacing is set only at
                        // pointer-down, so the factor is relative to the start of the pinch: 300
                        // then and 400 now gives 0.75, meaning spread fingers yield values below
                        // 1.
                        if (Math.abs(lastSpacing - spacing) > 20) {
                            if (zooming) {
                                double scale = lastSpacing / spacing;
                                listener.onZoom(scale);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Lifting either finger ends zooming and returns false.
                        listener.onUp();
                        zooming = false;
                        performClick();
                        return false;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // All other events, including one-finger events or events with no listener, are consumed.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener(OnZoomListener listener) {
        this.listener = listener;
    }

    public interface OnZoomListener {
        void onZoom(double scale); //返回一个缩放大小

        void onSingleDown();

        void onDown(); //双指按下

        void onUp(); //松手
    }
}
