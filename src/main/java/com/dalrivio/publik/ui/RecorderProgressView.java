package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The camera's record button: a ring that fills with the recorded time (seconds) out of the
 * total, with a mark at each pause, so a take shows its segments. Its centre shows the mode
 * (0 video, 1 photo, 2 template, 3 album) and, while recording, a square.
 */
public class RecorderProgressView extends View {
    private static final int[] MODE_COLORS = {0xFFFF4B4B, 0xFFFFFFFF, 0xFFFF7C1F, 0xFFFFFFFF};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArrayList<Float> mPauseTimes = new ArrayList<>();
    private float mTotalTime = 15;
    private float mProgress = -1;
    private boolean mPause = false;
    private int mStatue = 0;

    public RecorderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(float totalTime) {
        mTotalTime = totalTime;
        invalidate();
    }

    /**
     * @param progress the recorded time in seconds; below 0 clears the take and its marks
     */
    public void setProgress(float progress) {
        mProgress = progress;
        if (progress < 0) {
            mPauseTimes.clear();
        }
        invalidate();
    }

    /**
     * Marks a segment's end at the time recorded so far.
     */
    public void addPauseTime() {
        if (mProgress > 0 && (mPauseTimes.isEmpty() || mPauseTimes.get(mPauseTimes.size() - 1) < mProgress)) {
            mPauseTimes.add(mProgress);
        }
        invalidate();
    }

    /**
     * The last segment was deleted: the take goes back to time (seconds), dropping the marks
     * after it.
     */
    public void delete(float time) {
        while (!mPauseTimes.isEmpty() && mPauseTimes.get(mPauseTimes.size() - 1) > time) {
            mPauseTimes.remove(mPauseTimes.size() - 1);
        }
        mProgress = time;
        invalidate();
    }

    /**
     * @param pause true while recording (the centre shows a square)
     */
    public void setPause(boolean pause) {
        mPause = pause;
        invalidate();
    }

    public void setStatue(int statue) {
        mStatue = statue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x80FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (mProgress > 0 && mTotalTime > 0) {
            mPaint.setColor(MODE_COLORS[0]);
            canvas.drawArc(mRect, -90, 360 * Math.min(1f, mProgress / mTotalTime), false, mPaint);
            mPaint.setColor(Color.WHITE);
            for (float time : mPauseTimes) {
                canvas.drawArc(mRect, -90 + 360 * Math.min(1f, time / mTotalTime) - 1, 2, false, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MODE_COLORS[Math.max(0, Math.min(mStatue, MODE_COLORS.length - 1))]);
        float c = size / 2;
        if (mPause) {
            float half = size / 6;
            canvas.drawRect(c - half, c - half, c + half, c + half, mPaint);
        } else {
            canvas.drawCircle(c, c, size / 2 - stroke * 2, mPaint);
        }
    }
}
