/*
 * Extends HorizontalScrollView so that scrolling can be switched off at runtime. While scrolling
 * is disabled, both touch hooks return false without calling the parent, so the view neither takes
 * gestures from its children nor consumes touches itself.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {

    /**
     * Starts true, so the view scrolls normally until enableScroll(false) is called.
     */
    private boolean scrollEnabled = true;

    public HorizontalScrollViewEx(final Context context) {
        super(context);
    }

    public HorizontalScrollViewEx(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewEx(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableScroll(boolean enable){
        this.scrollEnabled = enable;
    }

    String tag = HorizontalScrollViewEx.class.getSimpleName();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false never steals the gesture, so child views keep receiving
        // every event.
        if(scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, returning false declines the gesture, so a drag never reaches the
        // scrolling logic and the touch goes back to the parent.
        if(scrollEnabled) {
            return super.onTouchEvent(ev);
        } else
            return false;
    }
}
