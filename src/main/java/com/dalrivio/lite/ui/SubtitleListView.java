/*
 * Draws captions as rows on a vertical time scale and turns touches on them into edit, delete and
 * scroll-hold calls on OnSubtitleListener. setItemTime fixes the scale and the measured height,
 * setWordInfoList copies in the captions, and setPosition moves the red playhead; each asks for a
 * new layout or a redraw. Each touch first goes to the intercept call and then to a
 * GestureDetector. Taps and long presses look up the caption under the touch's y.
 */
package com.dalrivio.lite.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalrivio.publik.model.WordInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-animation video's captions down a time line: itemSize px per second, each caption a
 * row from its start to its end, and a line at the playhead. A tap on a caption edits it, a long
 * press deletes it; while a caption is touched the parent is asked not to scroll.
 */
public class SubtitleListView extends View {
    private final List<WordInfoExt> mList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mDetector;
    /**
     * Seconds on the line; multiplied by mItemSize (px per second), it gives the view's height.
     */
    private float mDuration;
    private int mItemSize;
    /**
     * The playhead in seconds, drawn with the same px-per-second scale.
     */
    private float mPosition;
    private OnSubtitleListener mListener;

    public SubtitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(36);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down lets the detector see the rest of the gesture, so it can
                // report taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                WordInfoExt word = find(e.getY());
                if (word != null && mListener != null) {
                    mListener.onEdit(word);
                }
                // A tap on empty space is reported as not handled.
                return word != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                WordInfoExt word = find(e.getY());
                if (word != null && mListener != null) {
                    mListener.onDelete(word);
                }
            }
        });
    }

    /**
     * @param duration seconds on the line
     * @param itemSize px per second
     */
    public void setItemTime(float duration, int itemSize) {
        mDuration = duration;
        mItemSize = itemSize;
        // The height depends on both values, so a new layout pass is requested, not only a redraw.
        requestLayout();
    }

    /**
     * The line's height (px).
     */
    public int getSize() {
        // For example, 12.5 s at 80 px per second gives 1000 px; any fraction of a pixel is cut
        // off.
        return (int) (mDuration * mItemSize);
    }

    public void setWordInfoList(List<WordInfoExt> list) {
        mList.clear();
        // The list is copied, so later changes to the caller's list show only after this is called
        // again.
        mList.addAll(list);
        invalidate();
    }

    /**
     * The playhead (seconds).
     */
    public void setPosition(float position) {
        mPosition = position;
        invalidate();
    }

    public void setListener(OnSubtitleListener listener) {
        mListener = listener;
    }

    private WordInfoExt find(float y) {
        // The first caption in list order whose range covers y wins; each range includes its start
        // and excludes its end.
        for (WordInfoExt word : mList) {
            if (y >= msToY(word.getStart()) && y < msToY(word.getEnd())) {
                return word;
            }
        }
        return null;
    }

    private float msToY(int ms) {
        // Word times are in milliseconds: 2500 ms at 80 px per second is y 200.
        return ms / 1000f * mItemSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent; the height is always the time line's length, whatever the
        // height spec says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (WordInfoExt word : mList) {
            mPaint.setColor(0x33FFFFFF);
            canvas.drawRect(0, msToY(word.getStart()), getWidth(), msToY(word.getEnd()), mPaint);
            mPaint.setColor(Color.WHITE);
            // drawText places the baseline, so the text sits one text size below the top of the
            // row.
            canvas.drawText(word.getText() == null ? "" : word.getText(), 10, msToY(word.getStart()) + mPaint.getTextSize(), mPaint);
        }
        mPaint.setColor(Color.RED);
        // The playhead is drawn at mPosition seconds: 3 s at 80 px per second puts it at y 240.
        canvas.drawLine(0, mPosition * mItemSize, getWidth(), mPosition * mItemSize, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // On touch down the parent is asked to hold scrolling only if a caption is under
                // the finger; up or cancel releases it.
                mListener.intercept(find(event.getY()) != null);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mListener.intercept(false);
            }
        }
        // Every event goes to the detector; the base View gets only the events the detector leaves
        // unclaimed.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface OnSubtitleListener {
        void intercept(boolean intercept);

        void onEdit(WordInfoExt wordInfo);

        void onDelete(WordInfoExt wordInfo);
    }
}
