package com.pelvovik.listener;

/**
 * 时间线滚动
 */
public interface ScrollViewListener {
    /**
     * @param scrollX  滚动位置
     * @param isManual 是否由手指拖动
     * @param isLast   是否滚动结束
     */
    void onScrollChanged(int scrollX, boolean isManual, boolean isLast);
}
