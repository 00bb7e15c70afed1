/*
 * Scrolling level graph. values holds one level per 50 ms step, and timeMs is the position drawn
 * on the centre line. onDraw shifts every bar and second label by timeMs, so changing timeMs
 * scrolls the graph. Touch drags change timeMs in step with finger travel, clamped to the recorded
 * length, and report it to the listener. addVolume moves timeMs to the newest bar only after
 * setRecordingPause(false).
 */
package com.pridaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume waveform of a recording: one bar per 50 ms, the current time at the centre line and a
 * timeline of seconds above or below the bars. Dragging moves the time and reports it.
 */
public class WaveformView extends View {
    /**
     * Together with BAR_WIDTH this converts between time and pixels: 6 px per 50 ms, so one second
     * is 120 px.
     */
    private static final int STEP_MS = 50;
    private static final float BAR_WIDTH = 6f;

    public interface WaveListener {
        void onDrag();

        void onTime(long time);

        void onSeekComplete();

        void onCanRecording(boolean enable);
    }

    private final List<Integer> values = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean timelineInBottom;
    /**
     * Starts true, so bars added before setRecordingPause(false) leave the position where it is.
     */
    private boolean recordingPause = true;
    private int timeMs;
    private float downX;
    private int downTime;
    private WaveListener listener;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.RED);
        linePaint.setTextSize(20f);
    }

    public void setTimelineInBottom(boolean inBottom) {
        timelineInBottom = inBottom;
        invalidate();
    }

    public void setListener(WaveListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the level of the next 50 ms; while recording the time follows the newest bar.
     */
    public void addVolume(int volume) {
        values.add(volume);
        if (!recordingPause) {
            // Setting the time to the full length keeps the newest bar on the centre line.
            timeMs = getPushedDuration();
        }
        invalidate();
    }

    /**
     * Milliseconds of audio the bars stand for.
     */
    public int getPushedDuration() {
        return values.size() * STEP_MS;
    }

    public List<Integer> getValues() {
        // A copy, so callers cannot change the bars being drawn.
        return new ArrayList<>(values);
    }

    public void setVolumeLevels(List<Integer> levels) {
        values.clear();
        if (levels != null) {
            values.addAll(levels);
        }
        invalidate();
    }

    public void setRecordingPause(boolean pause) {
        recordingPause = pause;
    }

    /**
     * @param seconds playback position
     */
    public void setTime(float seconds) {
        // The cast drops fractions of a millisecond.
        timeMs = (int) (seconds * 1000);
        invalidate();
    }

    public void clear() {
        values.clear();
        timeMs = 0;
        invalidate();
    }

    /**
     * Clears the bars and listener but keeps timeMs.
     */
    public void recycle() {
        values.clear();
        listener = null;
    }

    public void release() {
        recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // The down-time is the base of every move, so the result depends on total finger
                // travel rather than on each step.
                downTime = timeMs;
                if (listener != null) {
                    listener.onDrag();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves back in time. From a 2000 ms start, 60 px right gives 2000
                // - 60 / 6 * 50 = 1500 ms.
                int time = downTime - (int) ((event.getX() - downX) / BAR_WIDTH * STEP_MS);
                // Clamped so the position never passes either end of the recorded bars.
                timeMs = Math.max(0, Math.min(getPushedDuration(), time));
                if (listener != null) {
                    listener.onTime(timeMs);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSeekComplete();
                    // Reports true only when the drag ended at or past the last bar.
                    listener.onCanRecording(timeMs >= getPushedDuration());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float timelineHeight = 30f;
        // A 30 px timeline strip sits above the bars, or below them when timelineInBottom is set.
        // The bars take the rest of the height.
        float top = timelineInBottom ? 0 : timelineHeight;
        float waveHeight = getHeight() - timelineHeight;
        float middle = top + waveHeight / 2;
        // This is the x of bar 0, placed so the bar at timeMs lands on centerX. At 1000 ms on a
        // 720 px view, start = 360 - 20 * 6 = 240.
        float start = centerX - timeMs / (float) STEP_MS * BAR_WIDTH;
        for (int i = 0; i < values.size(); i++) {
            float x = start + i * BAR_WIDTH;
            // Bars fully outside the view are skipped.
            if (x < -BAR_WIDTH || x > getWidth()) {
                continue;
            }
            // levels run 0..100 (dB), the bar fills at most the wave area
            float half = Math.min(100, Math.max(1, values.get(i))) / 100f * waveHeight / 2;
            // Levels below 1 still draw a thin bar. Bars are 5 px wide, leaving a 1 px gap.
            canvas.drawRect(x, middle - half, x + BAR_WIDTH - 1, middle + half, barPaint);
        }
        float textY = timelineInBottom ? getHeight() - 6 : timelineHeight - 6;
        // One label per whole second up to the recorded length, each at the x where that time
        // falls.
        for (int second = 0; second * 1000 <= getPushedDuration(); second++) {
            float x = start + second * 1000f / STEP_MS * BAR_WIDTH;
            if (x >= 0 && x <= getWidth()) {
                canvas.drawText(second + "s", x, textY, linePaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + waveHeight, linePaint);
    }
}
