/*
 * Records a list's first visible position and pixel offset from a LinearLayoutManager, then
 * scrolls back to them. saveState must run first, since restoreState does nothing until a manager
 * is stored.
 */
package com.solnero.androidrecorder.module.main.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FileFragmentScroller {

    private LinearLayoutManager layoutManager;
    private int scrollPosition;
    private int scrollOffset;

    public void saveState(LinearLayoutManager layoutManager) {
        if (layoutManager != null) {
            this.layoutManager = layoutManager;

            //保存当前列表滑动的位置
            scrollPosition = layoutManager.findFirstVisibleItemPosition();

            //获取列表滑动偏移量
            scrollOffset = 0;
            View firstVisibleChildView = layoutManager.findViewByPosition(scrollPosition);
            if (firstVisibleChildView != null) {
                // This is negative when the item is partly scrolled off, e.g. -40, so restoring
                // places that item 40px above the top again.
                scrollOffset = firstVisibleChildView.getTop();
            }
        }
    }

    public void restoreState() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

}
