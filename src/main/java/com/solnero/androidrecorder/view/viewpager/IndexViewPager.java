/*
 * ViewPager that ignores swipe gestures unless setScanScroll(true) is called. When disabled, both
 * touch hooks return false, so the pager never intercepts or consumes a touch. Pages can still be
 * changed through setCurrentItem.
 */
package com.solnero.androidrecorder.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {

    private boolean scanScrollEnabled = false;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scanScrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 设置是否可以滑动
     * @param canScan
     */
    public void setScanScroll(boolean canScan) {
        this.scanScrollEnabled = canScan;
    }
}
