package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.EditValueUtils;

/**
 * The time ruler over a track: after a lead-in (half the viewport, so time 0 can reach the centre
 * line) a labelled tick every item width, each item being zoom seconds.
 */
public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leadIn;
    private float zoom = EditValueUtils.DEFAULT_ITEM_DURATION;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param leadIn px before time 0
     */
    public void setWidth(float leadIn) {
        this.leadIn = leadIn;
        invalidate();
    }

    /**
     * @param zoom seconds one item width stands for
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = EditValueUtils.itemWidth;
        if (step <= 0 || zoom <= 0) {
            return;
        }
        float tick = getHeight() / 4f;
        for (int i = 0; leadIn + i * step <= getWidth() - leadIn; i++) {
            float x = leadIn + i * step;
            canvas.drawLine(x, 0, x, tick, paint);
            canvas.drawText(DateTimeUtils.formatTime((int) (i * zoom * 1000)), x, getHeight() - tick, paint);
            // a short mark halfway
            canvas.drawLine(x + step / 2, 0, x + step / 2, tick / 2, paint);
        }
    }
}
