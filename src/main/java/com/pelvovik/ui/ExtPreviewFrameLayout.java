/*
 * setAspectRatio stores the ratio and asks for a new layout, and onMeasure turns it into exact
 * width and height specs before the frame measures its children.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按宽高比 (宽 / 高) 定高的容器: 宽度按给定的测量，高度为宽度除以比例；比例未设 (0) 时照常测量
 */
public class ExtPreviewFrameLayout extends FrameLayout {
    private double aspectRatio;

    public ExtPreviewFrameLayout(Context context) {
        this(context, null);
    }

    public ExtPreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        // Zero, negative or unchanged ratios are ignored, so no needless layout pass runs.
        if (ratio > 0 && ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is truncated: width 1080 with ratio 16/9 gives 607.5, so 607.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
