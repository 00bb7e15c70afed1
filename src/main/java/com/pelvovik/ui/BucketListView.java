/*
 * Caps a list's height at half the screen height by measuring with an AT_MOST spec of that size,
 * so longer content scrolls.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 相册 (目录) 列表弹窗中的列表: 高度不超过屏幕高度的一半，多的部分滚动
 */
public class BucketListView extends ListView {

    public BucketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // The parent's height spec is replaced here, not combined with this limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
