package com.dalrivio.publik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline scrolled under a fixed centre line: the scroll offset over the line's width gives
 * the time (ms) at the centre. The content is padded by half the parent's width on each side so
 * time 0 and the end can reach the centre, unless the caller lays that out itself
 * (setExcludeTimelineView).
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {
    private static final int END_DELAY = 100;

    private final List<ScrollViewListener> mListeners = new ArrayList<>();
    private IViewTouchListener mTouchListener;
    private int mDuration;
    private int mLineWidth;
    private int mHalfParentWidth;
    private boolean mExcludeTimelineView = false;
    private boolean mUserScrolling = true;
    private boolean mAppScroll = false;
    private boolean mScrolling = false;
    private int mPreScrollX = -1;
    /**
     * Whether the user's finger moved since it went down.
     */
    public boolean isMove = false;

    private final Runnable mEndCheck = new Runnable() {
        @Override
        public void run() {
            mScrolling = false;
            for (ScrollViewListener listener : new ArrayList<>(mListeners)) {
                listener.onScrollEnd(TimelineHorizontalScrollView.this, getScrollX(), getScrollY(), mAppScroll);
            }
            mAppScroll = false;
        }
    };

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void addScrollListener(ScrollViewListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollViewListener listener) {
        mListeners.remove(listener);
    }

    public void setViewTouchListener(IViewTouchListener listener) {
        mTouchListener = listener;
    }

    public void enableUserScrolling(boolean enable) {
        mUserScrolling = enable;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * The width (px) the whole duration takes.
     */
    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setHalfParentWidth(int halfParentWidth) {
        mHalfParentWidth = halfParentWidth;
        applyPadding();
    }

    public int getHalfParentWidth() {
        return mHalfParentWidth;
    }

    /**
     * When set, the content is laid out with its own side margins and gets no padding here.
     */
    public void setExcludeTimelineView(boolean exclude) {
        mExcludeTimelineView = exclude;
        applyPadding();
    }

    private void applyPadding() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            int side = mExcludeTimelineView ? 0 : mHalfParentWidth;
            child.setPadding(side, child.getPaddingTop(), side, child.getPaddingBottom());
        }
    }

    /**
     * The time (ms) at the centre line.
     */
    public int getProgress() {
        if (mLineWidth <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(mDuration, (long) getScrollX() * mDuration / mLineWidth));
    }

    /**
     * The scroll offset (px) that puts the time (ms) at the centre line.
     */
    public int getScrollX(int time) {
        return mDuration <= 0 ? 0 : (int) ((long) time * mLineWidth / mDuration);
    }

    /**
     * Scrolls for the app; listeners get appScroll with it.
     */
    public void appScrollTo(int x, boolean appScroll) {
        mAppScroll = appScroll;
        scrollTo(x, 0);
    }

    /**
     * The offset to go to once laid out.
     */
    public void setPreScrollX(int x) {
        mPreScrollX = x;
        requestLayout();
    }

    /**
     * Stops a fling where it is.
     */
    public void resetForce() {
        fling(0);
        smoothScrollBy(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPreScrollX >= 0) {
            scrollTo(mPreScrollX, 0);
            mPreScrollX = -1;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mScrolling) {
            mScrolling = true;
            for (ScrollViewListener listener : new ArrayList<>(mListeners)) {
                listener.onScrollBegin(this, l, t, mAppScroll);
            }
        }
        for (ScrollViewListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollProgress(this, l, t, mAppScroll);
        }
        removeCallbacks(mEndCheck);
        postDelayed(mEndCheck, END_DELAY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mUserScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mUserScrolling) {
            return false;
        }
        mAppScroll = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                if (mTouchListener != null) {
                    mTouchListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                if (mTouchListener != null) {
                    mTouchListener.onActionMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchListener != null) {
                    mTouchListener.onActionUp();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
