/*
 * Draws a millisecond range bar and turns touches into drags of one thumb. A press picks a thumb
 * by its distance from the ends (thumbAt), and the listener's beginTouch may refuse it. Each move
 * reports the dragged value through rangeSeekBarValuesChanging. Release or cancel reports the
 * whole selection through rangeSeekBarValuesChanged, then calls onThumbReleased for subclasses.
 * toX and toValue map between values and pixels inside the padding, so values only mean something
 * once setDuration has been called.
 */
package com.dalrivio.publik.ui.extrangseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A time range bar in milliseconds: a left and a right thumb choose the selection, a line shows
 * the current position. Thumbs are numbered 1 left, 2 right, 3 current position (0 none).
 */
public class RangSeekBarBase extends View {

    public interface OnRangeSeekBarChangeListener {
        /**
         * @return whether the pressed thumb may be dragged
         */
        boolean beginTouch(int thumb);

        /**
         * Called once when a drag ends, with the selection and the position in ms. After a drag of
         * thumb 1 or 2 the position equals that thumb's value, because moveThumb sets it.
         */
        void rangeSeekBarValuesChanged(long minValue, long maxValue, long curValue);

        /**
         * Called on each move of a drag with the pressed thumb's new value in ms, already limited
         * by moveThumb.
         */
        void rangeSeekBarValuesChanging(long value);
    }

    /**
     * One paint for every rectangle in onDraw; its colour is set again before each group.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected long mDuration;
    /**
     * Drags keep min at or below max; setSeekBarRangeValues clamps each to 0..duration on its own,
     * not against the other.
     */
    protected long mSelectedMin;
    protected long mSelectedMax;
    protected long mProgress;
    /**
     * Set on each press; 0 when nothing was hit or beginTouch refused, and moves and release then
     * change nothing.
     */
    protected int mPressedThumb;
    /**
     * When true, a press away from both ends takes thumb 3 and drags the position.
     */
    private boolean mMoveMode;
    private OnRangeSeekBarChangeListener mListener;

    public RangSeekBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Whether the current position can be dragged too.
     */
    public void setMoveMode(boolean moveMode) {
        mMoveMode = moveMode;
    }

    public void setDuration(long duration) {
        // Set this before setSeekBarRangeValues: max is clamped to the duration held at that time,
        // which is 0 until set.
        mDuration = duration;
        invalidate();
    }

    public void setSeekBarRangeValues(long min, long max) {
        mSelectedMin = Math.max(0, min);
        mSelectedMax = Math.min(mDuration, max);
        invalidate();
    }

    public long getSelectedMinValue() {
        return mSelectedMin;
    }

    public long getSelectedMaxValue() {
        return mSelectedMax;
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    private float toX(long value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Linear over the padded width; with no duration every value sits at the left padding.
        // Example: width 1040 with 20 px padding each side, duration 10000, value 2500 gives 20 +
        // 1000 * 0.25 = 270.
        return getPaddingLeft() + (mDuration <= 0 ? 0 : width * value / (float) mDuration);
    }

    private long toValue(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, and every touch reads as 0.
        if (width <= 0) {
            return 0;
        }
        // Inverse of toX: x 270 with the same sizes gives 250 / 1000 * 10000 = 2500; touches past
        // either end clamp to 0 or the duration.
        long value = (long) ((x - getPaddingLeft()) / width * mDuration);
        return Math.max(0, Math.min(mDuration, value));
    }

    private int thumbAt(float x) {
        // Within 24 dp of an end counts as a hit.
        float slop = 24 * getResources().getDisplayMetrics().density;
        float left = Math.abs(x - toX(mSelectedMin));
        float right = Math.abs(x - toX(mSelectedMax));
        // Ties go to the left end, so when both ends sit together a press takes thumb 1.
        if (left <= slop && left <= right) {
            return 1;
        }
        if (right <= slop) {
            return 2;
        }
        return mMoveMode ? 3 : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = thumbAt(event.getX());
                // A refused thumb is cleared, so the press is not consumed.
                if (mListener != null && !mListener.beginTouch(mPressedThumb)) {
                    mPressedThumb = 0;
                }
                // Returning false on a down hands the gesture to the parent, and this view gets no
                // more events of it.
                return mPressedThumb != 0;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != 0) {
                    long value = moveThumb(event.getX());
                    if (mListener != null) {
                        mListener.rangeSeekBarValuesChanging(value);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != 0) {
                    // The lift point is applied once more, so the reported values match where the
                    // finger left, or the cancel event's x.
                    moveThumb(event.getX());
                    if (mListener != null) {
                        mListener.rangeSeekBarValuesChanged(mSelectedMin, mSelectedMax, mProgress);
                    }
                    onThumbReleased(mPressedThumb);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the pressed thumb to x, keeping min at or below max and the position inside the
     * selection; returns the thumb's new value.
     */
    private long moveThumb(float x) {
        long value = toValue(x);
        if (mPressedThumb == 1) {
            // Example: min 1000, max 5000, thumb 1 dragged to 6000 gives min 5000; thumb 2 stops
            // at min the same way.
            mSelectedMin = Math.min(value, mSelectedMax);
            value = mSelectedMin;
        } else if (mPressedThumb == 2) {
            mSelectedMax = Math.max(value, mSelectedMin);
            value = mSelectedMax;
        } else {
            // Thumb 3 keeps the position inside the selection.
            value = Math.max(mSelectedMin, Math.min(mSelectedMax, value));
        }
        // Every drag moves the position too, so after moving an end the position sits on that end.
        mProgress = value;
        invalidate();
        return value;
    }

    /**
     * Called after a drag of thumb ended.
     */
    protected void onThumbReleased(int thumb) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Shades outside the selection, then draws 4 dp handles just outside each end and a 2 px
        // white line at the position.
        mPaint.setColor(0x66000000);
        canvas.drawRect(getPaddingLeft(), top, toX(mSelectedMin), bottom, mPaint);
        canvas.drawRect(toX(mSelectedMax), top, getWidth() - getPaddingRight(), bottom, mPaint);
        mPaint.setColor(0xFFFF7C1F);
        float thumb = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRect(toX(mSelectedMin) - thumb, top, toX(mSelectedMin), bottom, mPaint);
        canvas.drawRect(toX(mSelectedMax), top, toX(mSelectedMax) + thumb, bottom, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(toX(mProgress) - 1, top, toX(mProgress) + 1, bottom, mPaint);
    }
}
