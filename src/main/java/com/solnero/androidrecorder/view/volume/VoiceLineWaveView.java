/*
 * Shows recording volume as a scrolling bar waveform. Samples come from addVolume while recording,
 * or from setCacheList. Each is mapped and pushed to the front of volumeList, which always ends
 * with visibleCount padding entries. Drawing, scrolling, tags and getVoiceVolume all treat the
 * list size minus visibleCount as the count of real samples. onDraw paints the background,
 * per-second ticks and a center baseline, then lays bars out right to left from slot positions,
 * then draws numbered tag markers. When scrolling is enabled, a horizontal drag shifts
 * scrollOffset by whole sample slots and reports the position as a fraction; setCurPos converts
 * such a fraction back.
 */
package com.solnero.androidrecorder.view.volume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.UiThread;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.function.recorder.RecordParamConfig;
import com.solnero.androidrecorder.module.record.bean.TagBean;
import com.solnero.androidrecorder.util.DensityUtil;
import com.solnero.androidrecorder.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineWaveView extends View {

    private final String tag = "VoiceLineWaveView";

    /**
     * Newest sample at index 0, followed by older ones, then the visibleCount trailing entries of
     * 1.
     */
    protected List<Short> volumeList;
    protected float barWidth;
    protected float barGap;

    private int backgroundColor = Color.WHITE;
    protected Paint bgPaint;
    protected Paint linePaint;
    protected Paint dimLinePaint;
    private Paint scalePaint;
    private Paint tagPaint;
    protected float viewHeight;
    private float downX;
    private int downOffset;
    /**
     * Scroll position in sample slots; clampOffset keeps it between minus the real sample count
     * and 0.
     */
    private int scrollOffset;
    protected int visibleCount = 1200;
    protected boolean recording = false;
    protected float baseHeight = 75;
    private float baseScale = 2f;
    private final int lineStep = 3;
    /**
     * Loudest mapped value so far; it starts at baseHeight and only grows, up to 3*baseHeight.
     */
    protected float amplitudeLimit = baseHeight;
    protected int noiseFloor = 0;
    protected EnVoiceType voiceType = EnVoiceType.DEFAULT;
    List<TagBean> tags = new ArrayList<>();
    /**
     * Pixels per stored unit, applied to every bar at draw time.
     */
    private float volumeScale = 1f;
    private float zoomScale = 1f;
    private boolean canScroll;
    private OnTouchScrollListener scrollListener;
    /**
     * Number of samples loaded by setCacheList; onDraw and drawTags shift positions by this many
     * slots.
     */
    private int cacheCount;

    public interface OnTouchScrollListener {
        void onScroll(float offset);
    }

    public enum EnVoiceType {
        DEFAULT,
        RECORD_AND_TRANSLATE,
        RECORDER
    }

    public interface AddTagCallback {
        void onTagAdded();
    }

    public VoiceLineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints(context);
    }

    public VoiceLineWaveView(Context context) {
        super(context);
        initPaints(context);
    }

    public VoiceLineWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouch() {
        setFocusable(false);
        setOnTouchListener((v, e) -> handleTouch(v, e));
    }

    /**
     * Returns false while scrolling is disabled so the touch passes on; otherwise every event is
     * consumed.
     */
    private boolean handleTouch(View v, MotionEvent e) {
        int action = e.getAction();
        if (!canScroll) {
            return false;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LOG.e(tag, "ACTION_DOWN " + e.getX() + "-" + e.getY());
                // Touches below the measured height are ignored; the start x and offset saved here
                // are the anchor that ACTION_MOVE measures from.
                if (e.getY() < getMeasuredHeight()) {
                    downX = e.getX();
                    downOffset = scrollOffset;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleFling(e);
                break;
            case MotionEvent.ACTION_UP:
                LOG.e(tag, "ACTION_UP " + e.getX() + "-" + e.getY());
                break;
        }

        return true;
    }

    private void handleFling(MotionEvent e) {
        if (e.getY() < getMeasuredHeight()) {
            // Converts the drag in pixels to sample slots: with 3 px bars and 3 px gaps, a 60 px
            // drag is 10 slots.
            float dx = (e.getX() - downX) / getPerPixel();
            scrollOffset = clampOffset((int) (downOffset + dx));
        }
        LOG.e(tag, "onFling " + scrollOffset);
        if (scrollListener != null) {
            // Fraction from 0 to 1 of the real sample count; with no real samples the divisor is 0
            // and the float division yields NaN.
            float offset = (float) Math.abs(scrollOffset) / (float) (volumeList.size() - visibleCount);
            scrollListener.onScroll(offset);
        }
        invalidate();
    }

    private float getPerPixel() {
        return barWidth + barGap;
    }

    private void drawScale(Canvas canvas) {
        // One tick per second of samples: at 6 px per slot and 10 frames per second the ticks are
        // 60 px apart, and ticks 0, 10, 20 are drawn 5 dp tall and darker.
        float pixelPerSecond = getPerPixel() * RecordParamConfig.getFramesPerSecond();
        int scales = (int) (getMeasuredWidth() / pixelPerSecond);
        for (int i = 0; i < scales; i++) {
            if (i % 10 == 0) {
                scalePaint.setColor(Color.parseColor("#99000000"));
                canvas.drawLine(i * pixelPerSecond, 0, i * pixelPerSecond, DensityUtil.dp2px(5), scalePaint);
            } else {
                scalePaint.setColor(Color.parseColor("#55000000"));
                canvas.drawLine(i * pixelPerSecond, 0, i * pixelPerSecond, DensityUtil.dp2px(2), scalePaint);
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.voice_wave);
        // amplitudeLimit follows baseHeight so automatic scaling starts from the configured
        // height.
        baseHeight = a.getDimension(R.styleable.voice_wave_view_height, baseHeight);
        amplitudeLimit = baseHeight;
        backgroundColor = a.getColor(R.styleable.voice_wave_bg_color, backgroundColor);
        a.recycle();
    }

    private void initVolumeList(Context context) {
        // With volumeScale equal to 1 dp in pixels, a stored value of 40 draws a 40 dp bar until
        // louder input lowers the scale.
        baseScale = DensityUtil.dp2px(context, 1f);
        volumeScale = baseScale;
        setVoiceType(EnVoiceType.DEFAULT);
        // visibleCount padding entries and no real samples yet.
        volumeList = new ArrayList<>(visibleCount);
        for (int i = 0; i < visibleCount; i++) {
            volumeList.add((short) 1);
        }
    }

    private void initPaints(Context context) {
        bgPaint = new Paint();
        linePaint = new Paint();
        dimLinePaint = new Paint();
        LOG.i(tag, "mPerViewPaint.set");
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.FILL);

        tagPaint = new Paint();
        tagPaint.setColor(Color.parseColor("#AABEE3"));
        tagPaint.setAntiAlias(true);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setStrokeWidth(DensityUtil.dp2px(1));

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setTextSize(DensityUtil.dp2px(9));
        scalePaint.setStrokeWidth(DensityUtil.dp2px(0.5f));

        barWidth = DensityUtil.dp2px(1);
        barGap = DensityUtil.dp2px(1);
        linePaint.setColor(Color.parseColor("#6292FF"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(barWidth);
        linePaint.setStyle(Paint.Style.FILL);

        dimLinePaint.setColor(Color.parseColor("#9397AC"));
        dimLinePaint.setAntiAlias(true);
        dimLinePaint.setStrokeWidth(barWidth);
        dimLinePaint.setStyle(Paint.Style.FILL);

        initVolumeList(context);
        setupTouch();
    }

    @UiThread
    public void addTag(AddTagCallback callback) {
        // Tags stay at least 10 samples apart: with the last tag at 40 and 45 real samples, 50 >
        // 45 and nothing is added; with 50 samples the tag goes in at 50. The callback runs only
        // when a tag is added and must not be null.
        if (tags.size() > 0 && (tags.get(tags.size() - 1).getPosition() + 10) > (volumeList.size() - visibleCount)) {
            return;
        }
        int currentIndex = volumeList.size() - visibleCount;
        tags.add(new TagBean(currentIndex, ""));
        invalidate();
        callback.onTagAdded();
    }

    @UiThread
    public void addTagAtTime(String time, Long duration, AddTagCallback callback) {
        if (tags.size() > 0 && (tags.get(tags.size() - 1).getPosition() + 10) > (volumeList.size() - visibleCount)) {
            return;
        }
        int currentIndex = volumeList.size() - visibleCount;
        tags.add(new TagBean(currentIndex, "", time, duration));
        invalidate();
        callback.onTagAdded();
    }

    /**
     * Slots scrolled back, 0 or more, since scrollOffset is never positive.
     */
    public long getMiddlePos() {
        return -(long) scrollOffset;
    }

    public List<TagBean> getTags() {
        // Returns the live list, so changes by the caller show on the next draw.
        return tags;
    }

    @UiThread
    public ArrayList<Short> getVoiceVolume() {
        ArrayList<Short> newList = new ArrayList<>();
        int size = volumeList.size();
        if (size > visibleCount) {
            // Real samples only, newest first, without the padding.
            newList.addAll(volumeList.subList(0, size - visibleCount));
        }
        return newList;
    }

    @UiThread
    public List<Short> addVolume(double volume) {
        if (!recording) {
            // Samples are dropped unless recording; either way the live volumeList itself is
            // returned.
            return volumeList;
        }
        addVolumeSample(volume);
        invalidate();
        return volumeList;
    }

    private void addVolumeSample(double volume) {
        double mappedValue = 0;
        if (volume > noiseFloor) {
            mappedValue = volume - noiseFloor;
        }

        // Example with baseHeight 75 and baseScale 3: a value of 150 raises amplitudeLimit to 150
        // and volumeScale to 1.5; 300 is capped at 225, giving 1. The scale is shared, so earlier
        // bars shrink too.
        if (mappedValue > amplitudeLimit && amplitudeLimit > 0) {
            if (mappedValue > 3 * baseHeight) {
                mappedValue = (int) (3 * baseHeight);
            }
            amplitudeLimit = (int) mappedValue;
            volumeScale = (baseHeight / amplitudeLimit) * baseScale;
        }
        short voltage = (short) (int) mappedValue;
        // Quiet samples are stored as 1 so each slot still draws a short bar.
        if (voltage < 1) voltage = 1;
        if (recording) {
            volumeList.add(0, (short) (voltage % Short.MAX_VALUE));
        }
    }

    public void resetOffset() {
        // Does not redraw; the change shows on the next invalidate.
        scrollOffset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // scrollOffset is 0 or negative, so currentPos is at least the list size and the loop
        // reaches every real index after the shift.
        long size = volumeList.size() - scrollOffset;
        int currentPos = (int) size;

        int height = getMeasuredHeight();
        canvas.drawRect(0f, 0f, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
        drawScale(canvas);
        final float perPixel = getPerPixel();

        // Center baseline: a 2 px mark at each slot across the width.
        for (int i = 0; i < getMeasuredWidth() / perPixel; i++) {
            final float drawX = i * perPixel;
            final float half = (height / 2f);
            canvas.drawLine(drawX, half - 1, drawX, half + 1, linePaint);
        }

        float rightSide = getMeasuredWidth() * zoomScale;

        for (int i = 0; i < currentPos; i++) {
            int index = i + scrollOffset;
            // Skips the trailing padding.
            if (index < 0 || index >= volumeList.size() - visibleCount) {
                continue;
            }
            float voiceLineHeight = volumeList.get(i + scrollOffset) * volumeScale;
            // Bars are centered vertically: height 300 and a 60 px bar give yTop 120 and yBottom
            // 180.
            float middlePos = (viewHeight - voiceLineHeight) / 2;
            float yTop = middlePos;
            float yBottom = viewHeight - yTop;
            // The slot counted from the right is index - scrollOffset - cacheCount; with no scroll
            // and no cache, index 0 is at rightSide - sampleToX(0), the bar nearest the right.
            float x = rightSide - sampleToX(i - cacheCount);
            // Bars past rightSide but inside the width use the dim paint; bars at or left of x 0,
            // or at or past the width, are not drawn.
            if (x > rightSide && x < getMeasuredWidth()) {
                canvas.drawLine(x, yTop, x, yBottom, dimLinePaint);
            } else if (x <= rightSide && x > 0) {
                canvas.drawLine(x, yTop, x, yBottom, linePaint);
            }
        }

        drawTags(canvas, tagPaint, currentPos);

        if (zoomScale != 1) {
            tagPaint.setColor(Color.parseColor("#1675FE"));
            canvas.drawLine(rightSide, 0, rightSide, height, tagPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes the same bar sizes and line paint as initPaints.
        viewHeight = getHeight();
        barWidth = DensityUtil.dp2px(1);
        barGap = DensityUtil.dp2px(1);

        linePaint.setColor(Color.parseColor("#6292FF"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(barWidth);
        linePaint.setStyle(Paint.Style.FILL);
    }

    private float sampleToX(long index) {
        // Center of slot n: with barWidth and barGap at 3 px, slot 0 is at 4.5 and slot 1 at 10.5,
        // 6 px apart, matching getPerPixel.
        return barWidth * index + barGap * (index + 1) + barWidth / 2f;
    }

    private void drawTags(Canvas canvas, Paint paint, long size) {
        for (int i = 0; i < tags.size(); i++) {
            // size already includes -scrollOffset, so this equals real count + scroll - position -
            // cacheCount, the same slot as the bar that was newest when the tag was added.
            long currentPosition = size - tags.get(i).getPosition() - visibleCount - cacheCount;
            long x = (long) (getMeasuredWidth() * zoomScale - sampleToX(currentPosition));
            // Reset on each pass because the number text below leaves the paint white.
            paint.setColor(Color.parseColor("#AABEE3"));
            canvas.drawLine(x, 0, x, viewHeight, paint);

            int currentIndex = i + 1;
            String indexStr = currentIndex + "";
            float txtPadding = 2f;
            float markerWidth = 10f;
            float markerHeight = 12f;
            float strokeWidth = paint.measureText(indexStr);
            float markerHeightPx = DensityUtil.dp2px(markerHeight);
            float markerTopY = getHeight() - markerHeightPx;
            float markerBottomY = getHeight();
            float rxyPx = DensityUtil.dp2px(txtPadding);
            // The flag is a square 10 dp block plus a rounded rect from 2 dp to 12 dp, which gives
            // a rounded right side at the bottom; the number is centered in the 10 dp width.
            canvas.drawRect(x, markerTopY, x + DensityUtil.dp2px(markerWidth), markerBottomY, paint);
            canvas.drawRoundRect(x + rxyPx, markerTopY, x + markerHeightPx, markerBottomY, rxyPx, rxyPx, paint);
            paint.setTextSize(DensityUtil.dp2px(8f));
            paint.setColor(Color.WHITE);
            canvas.drawText(indexStr, x + (DensityUtil.dp2px(markerWidth) - strokeWidth) / 2, getHeight() - DensityUtil.dp2px(4f), paint);
        }
    }

    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    /**
     * Each value goes through the same mapping and scaling as live samples and is pushed to the
     * front, so the given order ends up reversed; recording stays on afterwards.
     */
    public void setCacheList(List<Double> volume) {
        volumeList.clear();
        recording = true;
        for (int i = 0; i < volume.size(); i++) {
            addVolumeSample(volume.get(i));
        }
        // Taken before the padding is appended, so it counts only cached samples.
        cacheCount = volumeList.size();
        for (int i = 0; i < visibleCount; i++) {
            volumeList.add((short) 1);
        }
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCurPos(float offset) {
        // Inverse of the listener fraction: 0.5 with 300 real samples gives -150.
        scrollOffset = -(int) (offset * (volumeList.size() - visibleCount));
        invalidate();
    }

    private int clampOffset(int newOffset) {
        // The range is -max to 0: with max 500, -600 becomes -500 and 20 becomes 0.
        int max = volumeList.size() - visibleCount;
        if (newOffset > 0) {
            return 0;
        }
        if (newOffset + max < 0) {
            return -max;
        }
        return newOffset;
    }

    public void setListener(OnTouchScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setVoiceType(EnVoiceType voiceType) {
        this.voiceType = voiceType;
    }
}
