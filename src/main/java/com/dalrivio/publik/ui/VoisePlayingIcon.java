/*
 * Animates four bars with a runnable that advances a step counter, redraws and posts itself again
 * after 150 ms. start posts it, stop removes it, and the attach and detach callbacks remove it
 * and, while playing, post it again, so it stops while the view is off the window. Each bar's
 * height cycles through five levels, offset from bar to bar.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bouncing bars shown while music plays.
 */
public class VoisePlayingIcon extends View {
    private static final int BARS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPlaying;
    private int mStep;

    /**
     * Posting itself again keeps one post running until removeCallbacks.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mStep++;
            invalidate();
            postDelayed(this, 150);
        }
    };

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF7C1F);
    }

    public void start() {
        // Guarding on the flag prevents a second copy from being posted, which would make the bars
        // move twice as fast.
        if (!mPlaying) {
            mPlaying = true;
            post(mTick);
        }
    }

    public void stop() {
        mPlaying = false;
        removeCallbacks(mTick);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            // Removing first leaves exactly one pending copy.
            removeCallbacks(mTick);
            post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four bars and three gaps of equal width make seven slots, so a 70 px view gives 10 px
        // bars.
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // At step 0, bar 1 gets (0 + 3) % 5 = 3, so its level is 0.3 + 0.7 * 0.75 = 0.825 of
            // the height; stopped bars all sit at 0.3.
            float level = mPlaying ? 0.3f + 0.7f * (((mStep + i * 3) % 5) / 4f) : 0.3f;
            float left = i * barWidth * 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), mPaint);
        }
    }
}
