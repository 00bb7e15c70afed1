/*
 * Only the horizontal over-scroll limit is changed; the stock HorizontalScrollView handles
 * dragging past the ends and springing back.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可回弹的横向滚动: 到两端后还能多拉出 50dp，松手弹回
 */
public class ReboundHScrollView extends HorizontalScrollView {
    private final int maxOverScroll;

    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxOverScroll = (int) (50 * context.getResources().getDisplayMetrics().density);
        // ALWAYS allows over-scroll even when the content is narrower than the view.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // maxOverScroll replaces the incoming horizontal limit, while the vertical one passes
        // through.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScroll,
                maxOverScrollY, isTouchEvent);
    }
}
