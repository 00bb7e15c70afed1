/*
 * Defines a highlight around a View. Its rect is the view's bounds relative to a context view,
 * from ViewUtils.getLocationInView, widened by padding and cached after the first call. getRadius
 * uses the view's larger half-side, so the circle covers the whole view.
 */
package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.util.LogUtil;
import com.app.hubert.guide.util.ViewUtils;

/**
 * 高亮的View
 */
public class HighlightView implements HighLight {
    private RectF rectF;
    //形状
    private Shape shape;
    private int cornerRadius;
    //高亮区域扩展内边距
    private int padding;
    private HighlightOptions options;
    private View highlightView;

    /**
     * Padding is subtracted from left and top and added to right and bottom: bounds (0,0)-(80,40)
     * with padding 4 give (-4,-4)-(84,44).
     */
    private RectF computeHighlightRect(View contextView) {
        RectF rect = new RectF();
        Rect highRect = ViewUtils.getLocationInView(contextView, highlightView);
        rect.left = highRect.left - padding;
        rect.top = highRect.top - padding;
        rect.right = highRect.right + padding;
        rect.bottom = highRect.bottom + padding;
        return rect;
    }

    /**
     * 获取矩形的范围
     */
    @Override
    public RectF getRectF(View contextView) {
        if (highlightView == null) {
            throw new IllegalArgumentException("the highlight view is null!");
        }
        // Computed once and then reused. A moved view or another contextView yields the old rect
        // unless options.refreshRect is true, in which case every call recomputes.
        if (rectF == null) {
            rectF = computeHighlightRect(contextView);
        } else if (options != null && options.refreshRect) {
            rectF = computeHighlightRect(contextView);
        }
        LogUtil.i(highlightView.getClass().getSimpleName() + "'s location:" + rectF);
        return rectF;
    }

    @Override
    public int getRound() {
        return cornerRadius;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }

    @Override
    public float getRadius() {
        if (highlightView == null) {
            throw new IllegalArgumentException("the highlight view is null!");
        } else {
            // The larger half-side is used, with integer halves: 100x50 with padding 5 gives
            // max(50,25)+5 = 55, against 30 from HighLightMinView.
            return Math.max(highlightView.getWidth() / 2, highlightView.getHeight() / 2) + padding;
        }
    }
}
