/*
 * A ViewPager whose swiping can be switched off. While the flag is set, both touch hooks return
 * false, so the pager neither takes touches from its children nor scrolls.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ExtViewPager extends ViewPager {
    /**
     * Static, so one value governs every instance, and each new instance resets it to false in its
     * constructor.
     */
    private static boolean scrollDisabled;

    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(false);
    }

    public static void setNoScroll(boolean noScrollOption) {
        scrollDisabled = noScrollOption;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollDisabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

}
