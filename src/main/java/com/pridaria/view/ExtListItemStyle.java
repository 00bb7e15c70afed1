/*
 * Custom view that paints a rounded rectangle in a settable fill colour. A white outline is drawn
 * on top only while the view is selected. Both changes call invalidate, so the next onDraw shows
 * them.
 */
package com.pridaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded background of a list item, framed when the item is selected.
 */
public class ExtListItemStyle extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill stays gray until setBackColor is called.
        backPaint.setColor(Color.GRAY);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A redraw is needed because onDraw reads isSelected() to decide on the outline.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 2 px inset on each side keeps the 4 px stroke, which is centred on the edge, inside
        // the bounds. On a 100 x 50 view the rect runs from 2,2 to 98,48.
        rect.set(2, 2, getWidth() - 2, getHeight() - 2);
        canvas.drawRoundRect(rect, 8, 8, backPaint);
        if (isSelected()) {
            canvas.drawRoundRect(rect, 8, 8, borderPaint);
        }
    }
}
