/*
 * Draws a filled circle that fits the view, with a 2 dp white ring around it when checked.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 色块: 圆形填色，选中时外圈白环
 */
public class ColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = ringPaint.getStrokeWidth();
        // Leaves one ring width of margin, so the ring's stroke, centred on this radius, stays
        // inside the view.
        float radius = Math.min(cx, cy) - ring;
        // When checked the fill shrinks by one ring width, leaving a gap inside the ring. Example:
        // a 100x100 view at density 2 has ring 4 and radius 46; the fill becomes 42 and the ring
        // covers 44..48.
        canvas.drawCircle(cx, cy, checked ? radius - ring : radius, paint);
        if (checked) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }
}
