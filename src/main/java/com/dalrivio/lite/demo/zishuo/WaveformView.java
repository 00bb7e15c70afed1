package com.dalrivio.lite.demo.zishuo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording's loudness as bars, one bar for each 50 ms pushed, the newest at the right; a
 * pause shows as a mark, and a time axis can run along the bottom.
 */
public class WaveformView extends View {
    private static final int STEP_MS = 50;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mValues = new ArrayList<>();
    private final List<Integer> mPauses = new ArrayList<>();
    private boolean mTimelineInBottom = false;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Adds a loudness value (0 to 100) for the next 50 ms.
     */
    public void putValue(int value) {
        mValues.add(Math.max(0, Math.min(100, value)));
        invalidate();
    }

    /**
     * @return the length the pushed values cover, in ms
     */
    public int getPushedDuration() {
        return mValues.size() * STEP_MS;
    }

    public void setRecordingPause(boolean pause) {
        if (pause) {
            mPauses.add(mValues.size());
            invalidate();
        }
    }

    public void setTimelineInBottom(boolean inBottom) {
        mTimelineInBottom = inBottom;
        invalidate();
    }

    public void deleteAll() {
        mValues.clear();
        mPauses.clear();
        invalidate();
    }

    public void recycle() {
        deleteAll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 2 * density;
        float axis = mTimelineInBottom ? 14 * density : 0;
        float middle = (getHeight() - axis) / 2f;
        int visible = (int) (getWidth() / barWidth);
        int first = Math.max(0, mValues.size() - visible);
        mPaint.setColor(0xFFFF7C1F);
        for (int i = first; i < mValues.size(); i++) {
            float x = (i - first) * barWidth;
            float half = Math.max(density, middle * mValues.get(i) / 100f);
            canvas.drawRect(x, middle - half, x + barWidth * 0.6f, middle + half, mPaint);
        }
        mPaint.setColor(0xFFFFFFFF);
        for (int pause : mPauses) {
            if (pause >= first) {
                float x = (pause - first) * barWidth;
                canvas.drawLine(x, 0, x, getHeight() - axis, mPaint);
            }
        }
        if (mTimelineInBottom) {
            int perSecond = 1000 / STEP_MS;
            for (int i = first - first % perSecond; i < first + visible; i += perSecond) {
                if (i >= first) {
                    canvas.drawText(i / perSecond + "s", (i - first) * barWidth, getHeight() - 2 * density, mPaint);
                }
            }
        }
    }
}
