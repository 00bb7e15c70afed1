/*
 * Draws, on top of the bar, a small white dot at the default value's position and the current
 * progress as text above the thumb. The text turns the theme orange once setChangedByHand(true) is
 * called. Both positions scale value / max across the width inside the padding.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A filter adjustment bar that marks its default value, and shows the value in the theme colour
 * once the user changed it.
 */
public class ExtFilterSeekBar extends SeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDefaultValue = 0;
    private boolean mChangedByHand = false;

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDefaultValue(int value) {
        mDefaultValue = value;
        invalidate();
    }

    public void setChangedByHand(boolean changed) {
        mChangedByHand = changed;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This guard avoids dividing by a zero max.
        if (getMax() <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With 600px inside 20px padding, default 50 and max 100, the dot goes at 20 + 600 * 50 /
        // 100 = 320.
        float mark = getPaddingLeft() + width * mDefaultValue / (float) getMax();
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mark, getHeight() / 2f, 2 * getResources().getDisplayMetrics().density, mPaint);
        mPaint.setColor(mChangedByHand ? 0xFFFF7C1F : 0xFFFFFFFF);
        float x = getPaddingLeft() + width * getProgress() / (float) getMax();
        // Using the text size as the baseline puts the number just below the top edge.
        canvas.drawText(String.valueOf(getProgress()), x, mPaint.getTextSize(), mPaint);
    }
}
