package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A beauty adjustment bar whose zero may sit inside the range: with a left value of 0.5 the bar's
 * middle is "no change", drawn as a mark, and the progress runs both ways from it.
 */
public class ExtSeekBar3 extends SeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeftValue = 0f;

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
    }

    /**
     * @param leftValue where "no change" sits, as a part of the bar (0 the start)
     */
    public void setLeftValue(float leftValue) {
        mLeftValue = leftValue;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLeftValue > 0) {
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * mLeftValue;
            float half = 4 * getResources().getDisplayMetrics().density;
            canvas.drawRect(x - 1, getHeight() / 2f - half, x + 1, getHeight() / 2f + half, mPaint);
        }
    }
}
