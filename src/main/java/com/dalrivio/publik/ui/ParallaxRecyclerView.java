/*
 * A RecyclerView that reports two things to its listener. After each scroll it reports any change
 * in the first visible item position as the difference from the last one seen. When a horizontal
 * drag of more than 60 dp ends at an edge the list cannot scroll past, it reports onPull for a
 * rightward drag at the start and onPush for a leftward drag at the end.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of groups shown one after another: pulling on past its start asks for the group
 * before (onPull), pushing on past its end for the group after (onPush).
 */
public class ParallaxRecyclerView extends RecyclerView {

    public interface OnLoadListener {
        /**
         * The first visible item changed, by dsc positions.
         */
        void firstItem(int dsc);

        void onPull();

        void onPush();
    }

    private OnLoadListener mListener;
    private float mDownX;
    /**
     * Last first-visible position seen; it starts at 0, so a first scroll that brings item 3 to
     * the top reports 3.
     */
    private int mFirst = 0;

    public ParallaxRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mListener != null && getLayoutManager() instanceof LinearLayoutManager) {
                    // Only a LinearLayoutManager is read; with any other layout manager firstItem
                    // is never called.
                    int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                    if (first != mFirst) {
                        mListener.firstItem(first - mFirst);
                        mFirst = first;
                    }
                }
            }
        });
    }

    public void setListener(OnLoadListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
        } else if (e.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            // 60 dp, so at density 2 the finger must travel more than 120 px between down and up.
            float slop = 60 * getResources().getDisplayMetrics().density;
            float moved = e.getX() - mDownX;
            // A positive movement is a rightward drag, and canScrollHorizontally(-1) being false
            // means the list is already at its start, so the drag goes past it.
            if (moved > slop && !canScrollHorizontally(-1)) {
                mListener.onPull();
            } else if (moved < -slop && !canScrollHorizontally(1)) {
                mListener.onPush();
            }
        }
        // The event is always passed on, so ordinary scrolling still works alongside this swipe
        // check.
        return super.onTouchEvent(e);
    }
}
