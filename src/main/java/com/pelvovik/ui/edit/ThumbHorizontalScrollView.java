/*
 * Horizontal scroller that maps its offset to a time position: content is shifted right by
 * trimLeft, and the offset past it converts to time through duration / lineWidth. Each scroll
 * change goes to ScrollViewListener with the end flag false. Once movement has stopped for 200 ms
 * with no finger down, one more call carries true. Touch handling tracks whether a finger is down,
 * feeds an optional GestureDetector, and takes touches from children only while intercept is set.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.pelvovik.listener.ScrollViewListener;

public class ThumbHorizontalScrollView extends HorizontalScrollView {

    private boolean intercept = false;

    private int duration = 0;//时长
    /**
     * Starts at 1 so getProgress cannot divide by zero before setLineWidth; duration must be
     * nonzero before setProgress or getScrollX(int) is used.
     */
    private double lineWidth = 1;//缩略图所有宽度

    private GestureDetector gestureDetector;

    /**
     * Uses the constructing thread's looper, where the scroll-end runnable runs.
     */
    private Handler handler;

    private boolean touching = false;

    private int trimLeft = 0;

    public ScrollViewListener mScrollViewListener;

    public ThumbHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    /**
     * 非触摸状态下，滚动停止200ms后回调
     */
    private void scheduleScrollEnd() {
        // Removing the pending runnable first restarts the 200 ms wait, so only the last movement
        // ends up reported.
        handler.removeCallbacks(scrollRunnable);
        if (!touching) {
            handler.postDelayed(scrollRunnable, 200L);
        }
    }

    private void initHandler() {
        this.handler = new Handler(Looper.myLooper());
    }

    public void appScrollBy(int dx, boolean smooth) {
        if (smooth) {
            smoothScrollBy(dx, 0);
        } else {
            scrollBy(dx, 0);
        }
    }

    public void appScrollTo(int x, boolean smooth) {
        if (getScrollX() != x) {
            if (smooth) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Runs on each scroll animation step, so flings and smooth scrolls also restart the end
        // timer.
        int curX = getScrollX();
        if (lastScrollX != curX) {
            lastScrollX = curX;
            appScrollTo(lastScrollX, true);
            scheduleScrollEnd();
        }
    }

    private int lastScrollX = 0;
    private final Runnable scrollRunnable = new Runnable() {
        public void run() {
            if ( null != mScrollViewListener) {
                mScrollViewListener.onScrollChanged(getScrollX() , touching,true);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down goes to onTouchEvent first, so touching is set even if a child takes the gesture.
        // Up or cancel clears intercept, so setIntercept lasts one gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            intercept = false;
            touching = false;
            scheduleScrollEnd();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getProgress() {
        // duration 10000, lineWidth 2000, scrollX 600 and trimLeft 100 give (600 - 100) * 5 =
        // 2500.
        double s = duration / lineWidth;
        return (int) ((getScrollX() - trimLeft) * s );
    }

    public int getScrollX(int progress) {
        // Inverse of getProgress without trimLeft: 2500 gives 500. setProgress adds trimLeft to
        // this and scrolls to 600.
        return (int) ( progress * lineWidth / duration);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every child is re-placed at x = trimLeft with its measured size.
        int l1 = 0;
        int t1 = 0;
        int r1;
        int b1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            r1 = child.getMeasuredWidth();
            b1 = child.getMeasuredHeight();
            child.layout(l1 + trimLeft, t1, l1 + trimLeft + r1, t1 + b1);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
         if ( null != mScrollViewListener) {
             mScrollViewListener.onScrollChanged(l, touching,false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
        }

        if (null != gestureDetector) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGestureDetector(GestureDetector.SimpleOnGestureListener gestureListener) {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth + 0.0;
    }

    public void setProgress(int progress) {
        appScrollTo((int) (progress * lineWidth / duration) + trimLeft, true);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    public void setTrimLeft(float trimLeft) {
        // Negative offsets become 0. After relayout, the scroll jumps right by the new trimLeft
        // without animation.
        this.trimLeft = (int) Math.max(0, trimLeft);
        requestLayout();
        appScrollTo(getScrollX() + this.trimLeft, false);
    }

}
