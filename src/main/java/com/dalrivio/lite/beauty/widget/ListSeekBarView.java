/*
 * Draws evenly spaced stops along a line, each with its label, and keeps the chosen stop as an
 * index into the label list. Every touch maps its x to the nearest stop. The listener hears only
 * when a touch changes the choice, not when setData or setIndex sets it.
 */
package com.dalrivio.lite.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A bar of labelled stops (480P / 720P / ..., 24 / 30 / ... fps): a tap or drag picks the
 * nearest stop.
 */
public class ListSeekBarView extends View {

    public interface IListener {
        void onItemChanged(int index, String data);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<String> mData = new ArrayList<>();
    private IListener mListener;
    private int mIndex = 0;

    public ListSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void setData(ArrayList<String> data, int index) {
        mData.clear();
        mData.addAll(data);
        setIndex(index);
    }

    public void setIndex(int index) {
        // Clamps the index into the list. On an empty list the result is 0, which is why getData
        // checks for emptiness.
        mIndex = Math.max(0, Math.min(mData.size() - 1, index));
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The chosen stop's label.
     */
    public String getData() {
        return mData.isEmpty() ? null : mData.get(mIndex);
    }

    private float stopX(int i) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spreads the stops over the padded width: a width of 300 px with four stops puts stop 2
        // at 300 × 2 / 3 = 200 px past the left padding. A lone stop sits in the middle.
        return getPaddingLeft() + (mData.size() <= 1 ? width / 2f : width * i / (float) (mData.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        int nearest = 0;
        for (int i = 1; i < mData.size(); i++) {
            // The strict less-than keeps the lower stop when a point lies exactly between two
            // stops.
            if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                nearest = i;
            }
        }
        if (nearest != mIndex) {
            setIndex(nearest);
            if (mListener != null) {
                mListener.onItemChanged(mIndex, getData());
            }
        }
        // Every action is claimed, so a drag keeps re-picking the stop under the finger.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() * 0.7f;
        mPaint.setColor(0x80FFFFFF);
        if (!mData.isEmpty()) {
            canvas.drawLine(stopX(0), y, stopX(mData.size() - 1), y, mPaint);
        }
        for (int i = 0; i < mData.size(); i++) {
            // The colour set here also colours the label, so the chosen stop's text matches its
            // larger dot.
            mPaint.setColor(i == mIndex ? 0xFFFF7C1F : 0xFFFFFFFF);
            canvas.drawCircle(stopX(i), y, (i == mIndex ? 6 : 3) * getResources().getDisplayMetrics().density, mPaint);
            canvas.drawText(mData.get(i), stopX(i), getHeight() * 0.35f, mPaint);
        }
    }
}
