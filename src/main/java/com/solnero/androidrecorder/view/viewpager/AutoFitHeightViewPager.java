/*
 * ViewPager whose height follows the natural height of the child stored in childViews under
 * currentPosition. Swiping is off by default and setScrollAble turns it on.
 */
package com.solnero.androidrecorder.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 会自动根据子view测量的高度跟新容器的高度
 */
public class AutoFitHeightViewPager extends ViewPager {

    /**
     * Last measured child height; it is kept between passes, so when no child is found the
     * previous height still applies.
     */
    private int measuredHeight = 0;

    private int currentPosition;

    @NotNull
    private final HashMap<Integer, View> childViews = new LinkedHashMap<>();

    //是否滑动
    private boolean scrollable = false;

    public AutoFitHeightViewPager(Context context) {
        super(context);
    }

    public AutoFitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled the pager neither intercepts nor consumes touches, so gestures pass on to
        // children and parents.
        if (!scrollable) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (childViews.size()> currentPosition) {
            View child = childViews.get(currentPosition);
            if (child!= null) {
                // An UNSPECIFIED height spec lets the child report its full content height rather
                // than the pager's bounds.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredHeight = child.getMeasuredHeight();
            }
        }


        // 再测量自己
        if (measuredHeight > 0) {
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        return super.onTouchEvent(ev);
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollable = scrollAble;
    }
}
