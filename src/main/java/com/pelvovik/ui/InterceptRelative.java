/*
 * A rotatable relative layout that never intercepts touches, so its children always see events
 * first. It consumes a touch that reaches it only when the touch lies in a strip, measured up from
 * the screen height, as tall as the first child's visible area.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.ui.RotateRelativeLayout;
import com.alvaza.base.lib.utils.CoreUtils;

public class InterceptRelative extends RotateRelativeLayout {
    private View firstChild;
    private Rect visibleRect = new Rect();
    /**
     * Read once in the constructor, so it is not updated when the display metrics change later.
     */
    private int screenHeight;

    public InterceptRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        //屏幕高度
        screenHeight = CoreUtils.getMetrics().heightPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's result is ignored, so children always get the event first.
        super.onInterceptTouchEvent(ev);
        // 不拦截，事件继续分发给子控件
        return false;
    }

    /**
     * 仅当触摸点落在第一个子控件可见高度（自屏幕底部算起）之内时消费事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //获得第一个子控件
        firstChild = getChildAt(0);
        if (firstChild != null) {
            //拿到该控件的可见区域
            firstChild.getLocalVisibleRect(visibleRect);
        }
        // Example: screenHeight 2000 and visible height 600 means only Y values above 1400 are
        // consumed. Without a child, the rect keeps its last value, which is empty at the start.
        return event.getY() > screenHeight - visibleRect.height();
    }
}
