/*
 * Infinite-scroll paging for a RecyclerView: a scroll listener tracks the last visible item and,
 * when scrolling stops near the end, advances the page number and asks the callback for that page.
 * loading blocks further requests until the caller calls resetLoading, and setPageInfo supplies
 * the current and total page counts.
 */
package com.pelvovik.utils.helper;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelvovik.adapter.BasePageAdapter;

public class PageDataHandler {

    public interface Callback {
        // 执行加载下一页的请求
        void queryData(int num);
    }
    private int currentPage = 1;
    private int totalPages = 1;
    private BasePageAdapter adapter;
    private Callback callback;

    /**
     * Set when a page is requested; only resetLoading clears it, whether or not the request
     * succeeded.
     */
    private boolean loading = false;

    public PageDataHandler(BasePageAdapter adapter, Callback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Starts at 0 and keeps its last value for any layout manager other than the two handled
        // below.
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滑动停止了
            if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisiblePosition + 2) >= adapter.getItemCount())) {
                if (totalPages > currentPage && !loading) {
                    // The page number advances before the request, so a failed request still
                    // leaves it advanced unless setPageInfo changes it.
                    currentPage++;
                    loading = true;
                    // 去加载下一页数据
                    callback.queryData(currentPage);
                }
            }
        }

        private int[] spanLastPositions;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) lm;
                lastVisiblePosition = linearManager.findLastVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggerManager = (StaggeredGridLayoutManager) lm;
                // Sized once from the span count at first use, then reused on every scroll.
                if (null == spanLastPositions) {
                    spanLastPositions = new int[staggerManager.getSpanCount()];
                }
                staggerManager.findLastVisibleItemPositions(spanLastPositions);
                lastVisiblePosition = findMaxPosition(spanLastPositions);
            }
        }
    };
    /**
     * Returns the largest last-visible position across spans; for example, [9, 11] gives 11. The
     * array must not be empty.
     */
    private int findMaxPosition(int[] spans){
        int max = spans[0];
        for (int i=0,length=spans.length;i<length;i++){
            if (spans[i]>max){
                max = spans[i];
            }
        }
        return max;
    }

    public void addListener(RecyclerView recyclerView) {
        if (null!=recyclerView)
            recyclerView.addOnScrollListener(scrollListener);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public BasePageAdapter.FootLoading getFootLoading() {
        // For example, page 3 of 3 gives LOADING_NO.
        return totalPages > currentPage ? BasePageAdapter.FootLoading.LOADING : BasePageAdapter.FootLoading.LOADING_NO;
    }

    public void resetLoading() {
        this.loading = false;
    }

    public void removeListener(RecyclerView recyclerView) {
        if (null!=recyclerView)
            recyclerView.removeOnScrollListener(scrollListener);
    }

    public void setPageInfo(@IntRange(from = 1) int currentPage, @IntRange(from = 1) int totalPage) {
        this.currentPage = currentPage;
        this.totalPages = totalPage;
    }
}
