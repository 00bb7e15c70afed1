/*
 * Draws an audio waveform on a horizontal time axis, with circles for time marks and shaded masks
 * before a start time and after an end time, and reports the mark nearest the playback position. A
 * time in seconds maps to x through timeToX, x = time / zoom * scale + offsetX, so offsetX is
 * where time 0 sits. Each onDraw paints the waveform, then timeList and autoTimeList marks, then
 * calls the time-select listener, then the masks. Setters copy their input into the lists or
 * fields and call invalidate to redraw.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;

public class WaveformView extends View {
    /**
     * Time marks in seconds, kept ascending by toggleTime.
     */
    private final ArrayList<Float> timeList = new ArrayList<>();
    private final ArrayList<Float> autoTimeList = new ArrayList<>();
    /**
     * Scratch list of x positions of marks near the playback position, rebuilt on each
     * drawTimeMarks call.
     */
    private final ArrayList<Float> visibleTimeList = new ArrayList<>();
    private OnTimeSelectListener timeSelectListener;

    private final ArrayList<WaveInfo> waveList = new ArrayList<>();
    /**
     * Seconds per item width; scale is that width in pixels.
     */
    private float zoom = 1F;
    private int scale;
    /**
     * Playback position in seconds.
     */
    private float position = 0;
    private float offsetX;

    /**
     * Set during onDraw; -1 means no mark is near the position.
     */
    private float selectedTime = -1F;
    private SoundInfo soundInfo;
    private Paint paint;
    private Context context;

    private final RectF maskRect = new RectF();
    private int maskStart = 0;
    private int maskEnd = 0;

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void drawWaveform(Canvas canvas) {
        if (waveList.size() <= 0) {
            return;
        }

        float centerY = getHeight() / 2f;
        // Pixels per wave sample (50 ms; zoom is seconds per item). Samples left of the view still
        // advance x but are not drawn.
        float step = 50f / Utils.s2ms(zoom) * scale;
        // With scale 100 and zoom 1 s, step is 50 / 1000 * 100 = 5 px per sample, and the first
        // sample lands one step right of offsetX.
        float startX = offsetX;
        // A sample value of 1 reaches 60% of half the view height from the centre line.
        float startY = centerY * .6f;

        Path positive = new Path();
        Path negative = new Path();
        Path smooth = new Path();
        positive.moveTo(startX + 1, centerY);
        negative.moveTo(startX + 1, centerY);
        smooth.moveTo(startX + 1, centerY);

        int i = 0;
        // Counts samples, skipped ones included; it shadows the playback-position field.
        int position = 0;
        int j = 0;
        while (i < waveList.size()) {
            startX += step;
            if (startX - 1 <= 0) {
                ++i;
                ++position;
                continue;
            }
            // Drawing stops where the sound's duration ends; soundInfo must be set whenever
            // waveList is non-empty.
            if (startX + 1 >= timeToX(soundInfo.getDuration())) {
                break;
            }
            WaveInfo info = waveList.get(i);
            float positiveY = centerY - info.getPositive() * startY;
            float negativeY = centerY + info.getNegative() * startY;

            positive.lineTo(startX, positiveY);
            negative.lineTo(startX, negativeY);
            smooth.lineTo(startX, centerY);

            // flush the paths every 500 points
            if (position / 500 > j) {
                j++;

                // Each chunk is closed down to the centre line and merged with the centre path, so
                // the filled shape lies between curve and axis; the new paths restart at the same
                // point, so chunks join without a gap.
                positive.lineTo(startX, centerY);
                negative.lineTo(startX, centerY);
                smooth.lineTo(startX, centerY);
                positive.addPath(smooth);
                negative.addPath(smooth);
                canvas.drawPath(positive, paint);
                canvas.drawPath(negative, paint);

                positive = new Path();
                negative = new Path();
                smooth = new Path();
                positive.moveTo(startX, centerY);
                negative.moveTo(startX, centerY);
                smooth.moveTo(startX, centerY);
                positive.lineTo(startX, positiveY);
                negative.lineTo(startX, negativeY);
                smooth.lineTo(startX, centerY);
            }

            ++i;
            ++position;
        }
        positive.lineTo(startX, centerY);
        negative.lineTo(startX, centerY);
        smooth.lineTo(startX, centerY);
        positive.addPath(smooth);
        negative.addPath(smooth);
        canvas.drawPath(positive, paint);
        canvas.drawPath(negative, paint);

        // Baseline from time 0 to the sound's duration.
        startX = timeToX(0);
        startY = centerY;
        float stopX = timeToX(soundInfo.getDuration());
        float stopY = centerY;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * A mark is near when |position − time| * scale ≤ 20, because zoom cancels out of both sides;
     * with scale 100 that is within 0.2 s. Near marks are gathered and the leftmost is drawn large
     * and becomes selectedTime; other marks get a small circle.
     */
    private void drawTimeMarks(Canvas canvas, ArrayList<Float> timeList) {
        if (timeList.size() <= 0) {
            return;
        }

        float minSpaceX = -1;
        visibleTimeList.clear();

        for (int i = 0; i < timeList.size(); i++) {
            float time = timeList.get(i);
            float rawX = timeToX(time);

            // Stops at the first mark beyond getWidth() − offsetX and skips all later ones, which
            // only works for ascending lists.
            if (rawX > getWidth() - offsetX) {
                break;
            } else if (timeToX(Math.abs(position - time)) - offsetX > 20f / zoom) {
                canvas.drawCircle(rawX, getHeight() - 50, 6, paint);
            } else {
                // Keeps the smallest x among near marks; the second list drawn can replace a
                // selectedTime set by the first.
                if (minSpaceX < 0 || minSpaceX > rawX) {
                    minSpaceX = rawX;
                    selectedTime = timeList.get(i);
                }
                visibleTimeList.add(rawX);
            }
        }

        for (Float x : visibleTimeList) {
            float radius = x == minSpaceX ? 15 : 6;
            canvas.drawCircle(x, getHeight() - 50, radius, paint);
        }
    }

    private float timeToX(float time) {
        return time / zoom * scale + offsetX;
    }

    private void initialize(Context context) {
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFF00);

        scale = EditValueUtils.itemWidth;
        // Until setSoundInfo supplies an offset, time 0 sits at the horizontal centre of the
        // screen.
        offsetX = CoreUtils.getMetrics().widthPixels / 2f;
    }

    public void toggleTime(boolean delete, float time) {
        if (time < 0) {
            return;
        }

        if (delete) {
            // remove boxes time to a Float and removes the first equal element, so only an exact
            // float match deletes a mark; deleting clears both lists, while adding only touches
            // timeList.
            timeList.remove(time);
            autoTimeList.remove(time);
        } else {
            timeList.add(time);
            Collections.sort(timeList);
        }

        invalidate();
    }

    public void setSoundInfo(SoundInfo soundInfo, float offset) {
        this.soundInfo = soundInfo;
        this.offsetX = offset;
        invalidate();
    }

    /**
     * Start and end are in milliseconds; 0 disables that side's mask. A positive end is clamped to
     * at least start.
     */
    public void setMask(int start, int end) {
        this.maskStart = start;
        this.maskEnd = end > 0 ? Math.max(start, end) : 0;
        invalidate();
    }

    public ArrayList<Float> getAutoTimeList() {
        return autoTimeList;
    }

    /**
     * Returns the live list; changes made through it are not drawn until something calls
     * invalidate.
     */
    public ArrayList<Float> getTimeList() {
        return timeList;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(ContextCompat.getColor(context, R.color.wave_point));
        drawWaveform(canvas);

        paint.setColor(ContextCompat.getColor(context, R.color.lu_yin));
        selectedTime = -1F;
        drawTimeMarks(canvas, timeList);
        drawTimeMarks(canvas, autoTimeList);
        // Called on every draw, so the listener must be set before the view is first drawn.
        timeSelectListener.onSelect(selectedTime >= 0, selectedTime);

        if (maskStart > 0) {
            paint.setColor(ContextCompat.getColor(context, R.color.bg_edit_mask));
            // The start mask spans from time 0 to maskStart; the end mask spans from maskEnd to
            // getWidth() − offsetX.
            maskRect.set(offsetX, 0, timeToX(Utils.ms2s(maskStart)), getHeight());
            canvas.drawRect(maskRect, paint);
        }

        if (maskEnd > 0) {
            paint.setColor(ContextCompat.getColor(context, R.color.bg_edit_mask));
            maskRect.set(timeToX(Utils.ms2s(maskEnd)), 0, getWidth() - offsetX, getHeight());
            canvas.drawRect(maskRect, paint);
        }
    }

    public void setAutoTimeList(ArrayList<Float> timeList) {
        autoTimeList.clear();
        if (timeList != null && timeList.size() > 0) {
            autoTimeList.addAll(timeList);
        }
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    public void setPosition(int position) {
        // Input is milliseconds, stored as seconds.
        this.position = Utils.ms2s(position);
        invalidate();
    }

    public void setWaveList(ArrayList<WaveInfo> waveList) {
        this.waveList.clear();
        if (waveList != null && waveList.size() > 0) {
            this.waveList.addAll(waveList);
        }
        invalidate();
    }

    public void setZoom(float zoom) {
        // A negative zoom is clamped to 0.
        this.zoom = Math.max(zoom, 0);
        invalidate();
    }

    public interface OnTimeSelectListener {
        void onSelect(boolean selected, float time);
    }
}
