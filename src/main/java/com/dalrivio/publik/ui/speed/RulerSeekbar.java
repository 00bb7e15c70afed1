/*
 * Picks a speed on a log scale from the touch x. Every touch event sets the value from x, redraws,
 * and calls onSeekStart, onSeek or onSeekEnd by its action. toX and toValue are inverses over the
 * padded track, and 1x falls in the middle because log10(1 / 0.1) / log10(100) = 0.5.
 */
package com.dalrivio.publik.ui.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler to pick a playback speed from 0.1x to 10x, 1x in the middle; each half of the ruler
 * spans a factor of ten, so the speed moves evenly on a log scale.
 */
public class RulerSeekbar extends View {
    private static final float MIN = 0.1f;
    private static final float MAX = 10f;

    public interface OnSeekListener {
        void onSeekStart(float value);

        void onSeek(float value);

        void onSeekEnd(float value);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekListener mListener;
    private float mValue = 1f;

    public RulerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lines are drawn 1 dp thick.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mListener = listener;
    }

    public void setValue(float value) {
        mValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    private int trackWidth() {
        // At least 1, so toX and toValue never divide by zero before layout.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float toX(float value) {
        // Example: value 1 gives 0.5, the middle; value 10 gives 1, the right end.
        float part = (float) ((Math.log10(value / MIN)) / Math.log10(MAX / MIN));
        return getPaddingLeft() + part * trackWidth();
    }

    private float toValue(float x) {
        float part = Math.max(0, Math.min(1, (x - getPaddingLeft()) / trackWidth()));
        // Example: x at 75 % of the track gives 0.1 * 100^0.75, about 3.16, then 3.2 after
        // rounding.
        float value = (float) (MIN * Math.pow(MAX / MIN, part));
        // Whole tenths, as the speed label shows them.
        return Math.round(value * 10) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press itself also sets the value, so the marker jumps to the touch point.
        mValue = Math.max(MIN, toValue(event.getX()));
        invalidate();
        if (mListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onSeekStart(mValue);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mListener.onSeek(mValue);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mListener.onSeekEnd(mValue);
                    break;
                default:
                    break;
            }
        }
        // Always consumed, so the view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = getHeight() - getPaddingBottom();
        mPaint.setColor(0x80FFFFFF);
        // 21 ticks evenly spaced in x, so on the log scale each step is the same speed factor; the
        // tick at i = 10 falls on 1x and every fifth tick is drawn twice as tall.
        for (int i = 0; i <= 20; i++) {
            float x = getPaddingLeft() + trackWidth() * i / 20f;
            float tick = (i % 5 == 0 ? 0.5f : 0.25f) * getHeight();
            canvas.drawLine(x, bottom - tick, x, bottom, mPaint);
        }
        mPaint.setColor(0xFFFF7C1F);
        float x = toX(mValue);
        // The marker at the current speed runs from the top padding to the bottom.
        canvas.drawLine(x, getPaddingTop(), x, bottom, mPaint);
    }
}
