package com.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

/**
 * The trim bar of the intercept screens: a range bar that tells when a trim thumb was let go,
 * and can mark a thumb with a dotted line.
 */
public class InterceptToolTrimRangeSeekbarPlus extends RangSeekBarBase {

    public interface OnInterceptActivityListener {
        /**
         * @param action 1 a trim thumb was let go, 2 the selection was reset to the whole length
         */
        void onIntercept(long minValue, long maxValue, int action);
    }

    private OnInterceptActivityListener mInterceptListener;
    private int mDottedThumb;
    private boolean mPlaying;
    private final Paint mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InterceptToolTrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setColor(0xFFFFFFFF);
        mDottedPaint.setStrokeWidth(2);
        mDottedPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
    }

    public void setOnInterceptActivityListener(OnInterceptActivityListener listener) {
        mInterceptListener = listener;
    }

    @Override
    public void setSeekBarRangeValues(long min, long max) {
        super.setSeekBarRangeValues(min, max);
        if (mInterceptListener != null && min <= 0 && max >= mDuration) {
            mInterceptListener.onIntercept(mSelectedMin, mSelectedMax, 2);
        }
    }

    /**
     * Sets the thumb taken as pressed: 0 none, 1 left, 2 right.
     */
    public void setHandle(int thumb) {
        mPressedThumb = thumb;
    }

    /**
     * Marks thumb (1 left, 2 right) with a dotted line; 0 clears the mark.
     */
    public void drawDottedline(int thumb) {
        mDottedThumb = thumb;
        invalidate();
    }

    /**
     * While playing, the position line is drawn but no thumb is marked.
     */
    public void setPlayingStatus(boolean playing) {
        mPlaying = playing;
        invalidate();
    }

    @Override
    protected void onThumbReleased(int thumb) {
        if (thumb == 1 || thumb == 2) {
            mDottedThumb = thumb;
            if (mInterceptListener != null) {
                mInterceptListener.onIntercept(mSelectedMin, mSelectedMax, 1);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPlaying && mDottedThumb != 0 && mDuration > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            long value = mDottedThumb == 1 ? mSelectedMin : mSelectedMax;
            float x = getPaddingLeft() + width * value / (float) mDuration;
            canvas.drawLine(x, 0, x, getHeight(), mDottedPaint);
        }
    }
}
