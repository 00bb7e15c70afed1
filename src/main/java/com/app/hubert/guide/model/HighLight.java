/*
 * An area the guide highlights, exposing its bounds relative to a given view together with its
 * shape, radius, rounding and options.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 需要高亮的区域
 */
public interface HighLight {

    /**
     * 高亮形状；这部分代码只传递它，不取具体的值
     */
    enum Shape {
    }

    /**
     * 高亮区域在 contextView 中的范围
     */
    RectF getRectF(View contextView);

    /**
     * 圆角半径
     */
    int getRound();

    Shape getShape();

    HighlightOptions getOptions();

    float getRadius();
}
