/*
 * A SeekBar that draws its value as text above the progress position. Touch events record whether
 * a drag is under way, and onDraw shows the text only when the prompt is enabled and either
 * always-on is set or a finger is down. The value is the progress divided by the proportion, shown
 * as the raw integer when the proportion is 1 and with one decimal otherwise.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * A SeekBar that prompts its value above the thumb while it is dragged, or always: the progress
 * divided by the proportion (progress 25 with proportion 10 shows 2.5).
 */
public class ExtSeekBar2 extends SeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Divisor applied to the progress for the shown text; 1 shows the raw integer.
     */
    private float mProportion = 1;
    private boolean mShowPrompt = true;
    private boolean mAlwaysPrompt = false;
    private boolean mTouching = false;

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProportion(float proportion) {
        mProportion = proportion;
        invalidate();
    }

    public void setIsShowPrompt(boolean show) {
        mShowPrompt = show;
        invalidate();
    }

    public void setIsAlwayPrompt(boolean always) {
        mAlwaysPrompt = always;
        invalidate();
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only DOWN and MOVE count as touching, so UP or CANCEL clears the flag and the prompt is
        // hidden on the next draw.
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Requiring getMax() > 0 keeps the x position below from dividing by zero.
        if (mShowPrompt && (mAlwaysPrompt || mTouching) && getMax() > 0) {
            float value = getProgress() / mProportion;
            // Locale.ENGLISH keeps a dot as the decimal separator on any device locale.
            String text = mProportion == 1 ? String.valueOf(getProgress())
                    : String.format(Locale.ENGLISH, "%.1f", value);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // x follows the progress fraction across the padded width: with width 440, padding 20
            // on each side and progress 25 of 100, x = 20 + 400 * 0.25 = 120.
            float x = getPaddingLeft() + width * getProgress() / (float) getMax();
            // The baseline sits one text size down, so the text is drawn at the top of the view.
            canvas.drawText(text, x, mTextPaint.getTextSize(), mTextPaint);
        }
    }
}
