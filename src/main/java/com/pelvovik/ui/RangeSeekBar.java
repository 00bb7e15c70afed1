/*
 * toX and toValue convert between values and x positions across the width inside the padding, and
 * both touch handling and drawing go through them. The handle chosen at touch-down stays the one
 * moved until up or cancel, and the handles cannot cross.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range over a duration (ms) picked with two handles, with the play position drawn between them.
 * Dragging a handle tells the listener: down, the values while moving, then play on release.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onActionDown(int value);

        void onPlay(int value);

        void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue);
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected int duration;
    protected int minValue;
    protected int maxValue;
    protected int progress;
    /** whether the right handle can be dragged too */
    protected boolean rightTouchable;
    private Bitmap handle;
    private OnRangeSeekBarChangeListener listener;
    /**
     * 0 while nothing is dragged, 1 for the left handle, 2 for the right.
     */
    private int dragging;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setHandle(Bitmap handle) {
        this.handle = handle;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    public void setHandleValue(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private float toX(int value) {
        // For example, a width of 1000 with 50 px padding on each side leaves 900 px, so value
        // 15000 of 60000 maps to 50 + 225 = 275. A duration of 0 or less puts every value at x 0.
        return duration <= 0 ? 0 : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (float) value / duration;
    }

    private int toValue(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The inverse of toX, truncated and clamped to 0..duration, so touches in the padding or
        // outside the view give the nearest end.
        return width <= 0 ? 0 : (int) Math.max(0, Math.min(duration, (x - getPaddingLeft()) / width * duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0) {
            // Returning false leaves the touch unconsumed while there is nothing to pick.
            return false;
        }
        int value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Equal distances go to the left handle. When rightTouchable is false, the left
                // handle is always chosen.
                boolean nearRight = Math.abs(event.getX() - toX(maxValue)) < Math.abs(event.getX() - toX(minValue));
                dragging = nearRight && rightTouchable ? 2 : 1;
                if (listener != null) {
                    listener.onActionDown(value);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // Each handle stops at the other, so dragging never makes minValue exceed
                    // maxValue.
                    minValue = Math.min(value, maxValue);
                } else if (dragging == 2) {
                    maxValue = Math.max(value, minValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, minValue, maxValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (listener != null) {
                    // Playback is asked to start from the left handle, whichever handle was
                    // dragged.
                    listener.onPlay(minValue);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        paint.setColor(0x40FFFFFF);
        // The track spans the middle third of the height. The chosen range is drawn over it, then
        // the full-height progress line, with the handles on top.
        rect.set(getPaddingLeft(), h / 3, getWidth() - getPaddingRight(), h * 2 / 3);
        canvas.drawRect(rect, paint);
        paint.setColor(0x80FF7C1F);
        rect.set(toX(minValue), h / 3, toX(maxValue), h * 2 / 3);
        canvas.drawRect(rect, paint);
        paint.setColor(0xFFFFFFFF);
        float x = toX(progress);
        canvas.drawLine(x, 0, x, h, paint);
        drawHandle(canvas, toX(minValue), h);
        drawHandle(canvas, toX(maxValue), h);
    }

    private void drawHandle(Canvas canvas, float x, float h) {
        if (handle != null) {
            // The bitmap is centred on x horizontally and on the view vertically.
            canvas.drawBitmap(handle, x - handle.getWidth() / 2f, (h - handle.getHeight()) / 2, null);
        } else {
            paint.setColor(0xFFFF7C1F);
            // Without a bitmap, a 6 px wide full-height bar is drawn instead.
            canvas.drawRect(x - 3, 0, x + 3, h, paint);
        }
    }
}
