/*
 * Defines a highlight over a fixed rectangle. getRectF ignores the context view and returns the
 * stored rectF as it is, with no padding and no caching logic.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 高亮的RectF
 */
public class HighlightRectF implements HighLight {
    /**
     * 矩形范围
     */
    private RectF rectF;
    /**
     * 形状
     */
    private Shape shape;
    private int cornerRadius;
    private HighlightOptions options;


    /**
     * 获取矩形的范围
     */
    @Override
    public RectF getRectF(View contextView) {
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
        return this.options;
    }

    @Override
    public float getRadius() {
        // Half the shorter side, so a 200x80 rectF gives a radius of 40.
        return Math.min(rectF.width() / 2, rectF.height() / 2);
    }
}
