/*
 * Adds load-more to a pull-to-refresh layout. On the first layout pass that finds a RecyclerView
 * child it attaches one scroll listener. When that list is scrolled down and can scroll no
 * further, onUpPromat has been called more recently than noLoad, and no load or refresh is
 * running, the listener sets the loading flag and calls onLoad. The caller must call
 * setLoading(false) once the page has arrived, or no later page is requested.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh, and load the next page when its list is scrolled to the end, while pages
 * remain (onUpPromat) and none is loading.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mLoadListener;
    /**
     * Set just before onLoad and cleared only through setLoading, so reaching the end of the list
     * triggers at most one load until the caller resets it.
     */
    private boolean mLoading = false;
    /**
     * Starts false, so nothing loads until onUpPromat is called.
     */
    private boolean mCanLoad = false;
    private boolean mWatching = false;

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * No page remains to load.
     */
    public void noLoad() {
        mCanLoad = false;
    }

    /**
     * Pages remain: scrolling to the end loads the next.
     */
    public void onUpPromat() {
        mCanLoad = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onLayout runs on every layout pass; the flag stops the listener being added again each
        // time. While no RecyclerView child exists, the search repeats on later passes.
        if (!mWatching) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mWatching = true;
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // dy > 0 ignores upward scrolls, and canScrollVertically(1) being
                            // false means the list has reached its bottom.
                            if (dy > 0 && !recyclerView.canScrollVertically(1) && mCanLoad && !mLoading
                                    && !isRefreshing() && mLoadListener != null) {
                                mLoading = true;
                                mLoadListener.onLoad();
                            }
                        }
                    });
                }
            }
        }
    }
}
