/*
 * Wraps a ColorDragView in a horizontal scroller with no scroll bar and remembers the last colour
 * picked there.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的一排色块；getColor 为最近点选的颜色 (未选时为第一块，白色)
 */
public class ColorDragScrollView extends HorizontalScrollView {
    private final ColorDragView colorView;
    private int color = Color.WHITE;

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        colorView = new ColorDragView(context, null);
        addView(colorView);
        // Installs the inner listener at once, so the colour is tracked even if no outside
        // listener is ever set.
        setColorChangedListener(null);
    }

    public void setColorChangedListener(ColorPicker.IColorListener listener) {
        // Each call replaces the inner view's listener with one that stores the colour before
        // forwarding it. Passing null keeps the tracking but forwards nothing.
        colorView.setColorChangedListener((c, index) -> {
            color = c;
            if (listener != null) {
                listener.getColor(c, index);
            }
        });
    }

    public int getColor() {
        return color;
    }
}
