/*
 * A frame layout that paints a rounded fill behind its children and a white rounded border over
 * them when selected or when setBorder is on.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表项的圆角底框: 底色，选中 (或 setBorder) 时画边框
 */
public class ExtListItemStyle extends FrameLayout {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int roundRadius;
    private boolean border;

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and without this call the fill would never be
        // drawn.
        setWillNotDraw(false);
        backPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidate();
    }

    /**
     * 不论是否选中都画边框
     */
    public void setBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // Redraws because the border depends on the selected state.
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 2, half the 4 px border width, so the border stays inside the view.
        // dispatchDraw reuses this rect, which works because draw calls onDraw first.
        rectF.set(2, 2, getWidth() - 2, getHeight() - 2);
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, backPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the border on top of them.
        super.dispatchDraw(canvas);
        if (border || isSelected()) {
            canvas.drawRoundRect(rectF, roundRadius, roundRadius, borderPaint);
        }
    }
}
