package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The colour swatches in a scrolling row; a tap picks a colour.
 */
public class ColorDragScrollView extends HorizontalScrollView {
    private final ColorDragView mColorView;

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mColorView = new ColorDragView(context, null);
        addView(mColorView);
    }

    public void setColorChangedListener(ColorDragView.IColorListener listener) {
        mColorView.setColorChangedListener(listener);
    }

    /**
     * @return the swatch of color, -1 when it is not offered
     */
    public int getIndex(int color) {
        return ColorDragView.indexOf(color);
    }

    /**
     * Checks the swatch at index and scrolls it into view.
     */
    public void setCheckIndex(int index) {
        mColorView.check(index);
        post(() -> smoothScrollTo(mColorView.getIndex(), 0));
    }
}
