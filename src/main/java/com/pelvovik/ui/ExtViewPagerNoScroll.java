/*
 * A ViewPager that by default never intercepts touch events, so drags go to its children instead
 * of turning pages from there. It intercepts only after enableScroll(true) sets isNoScroll.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ExtViewPagerNoScroll extends ViewPager {

    private boolean isNoScroll = false;
    private int mHandledHeight = 300;

    public ExtViewPagerNoScroll(Context context) {
        super(context);
        init(context);
    }


    public ExtViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Half the display height in pixels, e.g. 1920 gives 960; setHandledHeight can replace it.
        mHandledHeight = dm.heightPixels / 2;

    }

    public void enableScroll(boolean isScroll) {
        this.isNoScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isNoScroll == true) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }

    }

    public void setHandledHeight(int mHandledHeight) {
        this.mHandledHeight = mHandledHeight;
    }
}
