/*
 * Draws an audio waveform and beat markers on a time axis and reports which marker is near the
 * current position. timeToX maps seconds to x as time / zoom × pixelScale + centerX, and both the
 * wave and the markers use it, so setZoom and setWidth move everything together. onDraw draws the
 * wave, then the timeList markers and then the autoTimeList markers, and calls the listener on
 * every frame with the selection it found. A listener, and a TimeDataInfo whose data is a
 * SoundInfo, must be set before the view draws.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 卡点,节拍
 */
public class KadianView extends View {
    public static final int DATA_SHRINK_LR = 1;

    private final ArrayList<Float> timeList = new ArrayList<>();
    private final ArrayList<Float> autoTimeList = new ArrayList<>();
    private final ArrayList<Float> visiblePoints = new ArrayList<>();
    private OnTimeSelectListener selectListener;
    private Paint paint;

    private float position = 0.0f;
    private float timeDifference = 0.0f;
    private float selectedValue = -1.0f;
    private float zoom = 1.0f;  //放大缩小
    private float centerX; //中心点
    private Context context;
    private int pixelScale; // xxx px 相当于一秒
    private TimeDataInfo timeDataInfo;


    public KadianView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KadianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaint(context);
    }

    private void drawWave(Canvas canvas) {

        if (timeDataInfo == null || ((SoundInfo) timeDataInfo.getData()).getWavePoints() == null
                || ((SoundInfo) timeDataInfo.getData()).getWavePoints().size() <= 0) {
            return;
        }

        float height = getHeight() / 2.0f;
        float lineStart = timeToX(timeDataInfo.getTimelineStart() / 1000f);
        float lineEnd = timeToX(timeDataInfo.getTimelineEnd() / 1000f);
        canvas.drawLine(lineStart, height, lineEnd, height, paint);
        // Horizontal pixels per wave point, derived from zoom through Utils.s2ms and pixelScale.
        // The x position starts at the show rectangle's left edge.
        float offset = 50f / Utils.s2ms(zoom) * pixelScale;
        float startX = timeDataInfo.getShowRectF().left;
        float endX = startX;
        ArrayList<Float> points = ((SoundInfo) timeDataInfo.getData()).getWavePoints();
        Path path = new Path();
        Path path2 = new Path();
        path.moveTo(endX + 1, height);
        path2.moveTo(endX + 1, height);
        // Index of the first wave point: the trim start divided by 50, the same 50 used in the
        // spacing above.
        int trimStart = ((SoundInfo) timeDataInfo.getData()).getTrimStart() / 50;
        int count = 0;
        int segment = 0;
        int step = 0;
        int i = trimStart;
        while (i < points.size()) {
            endX += offset;
            // Points left of the show rectangle still advance x and the index but are not traced.
            // The loop ends once x reaches the timeline end.
            if (!(endX - 1 <= timeDataInfo.getShowRectF().left)) {
                if (endX + 1 >= timeToX(timeDataInfo.getTimelineEnd() / 1000f)) {
                    break;
                }
                float pocessY = height - points.get(i);

                path.lineTo(endX, pocessY);
                path2.lineTo(endX, height);
                //每500个点分段绘制一次
                if (count / 500 > segment) {
                    segment++;
                    path.lineTo(endX, height);
                    path2.lineTo(endX, height);
                    path.addPath(path2);
                    canvas.drawPath(path, paint);
                    path = new Path();
                    path2 = new Path();
                    path.moveTo(endX, height);
                    path2.moveTo(endX, height);
                    path.lineTo(endX, pocessY);
                    path2.lineTo(endX, height);
                }
            }
            step++;
            // The index advances by speed per step and is truncated: speed 2 reads every second
            // point, and speed 0.5 repeats each point twice.
            i = trimStart + (int) (step * ((SoundInfo) timeDataInfo.getData()).getSpeed());
            count++;
        }
        path.lineTo(endX, height);
        path2.lineTo(endX, height);
        path.addPath(path2);
        canvas.drawPath(path, paint);

    }

    private void drawPoints(Canvas canvas, ArrayList<Float> times) {
        if (times.size() <= 0)
            return;
        float recently = -1.0f;
        visiblePoints.clear();

        float startX = timeToX(Utils.ms2s(timeDataInfo.getTimelineStart())); // 开始的数据
        float endX = timeToX(Utils.ms2s(timeDataInfo.getTimelineEnd()));   //结束的数据


        for (int i = 0; i < times.size(); i++) {
            float time = times.get(i) + timeDifference;
            float xPos = timeToX(time);
            if (xPos < startX)
                continue;
            // Stops at the first marker past the screen limit or the timeline end, so later
            // entries are never drawn and the list is expected in ascending order.
            if (xPos > getWidth() - centerX || xPos > endX)
                break;
            // Pixel distance from the playhead, |position − time| × pixelScale / zoom, is compared
            // with 20 / zoom. That reduces to |position − time| × pixelScale ≤ 20, so with
            // pixelScale 100 a marker within 0.2 s counts as near at any zoom. Far markers are
            // drawn at once as 6 px dots.
            if (timeToX(Math.abs(position - time)) - centerX > 20f / zoom)
                canvas.drawCircle(xPos, getHeight() / 2f + 50f, 6f, paint);
            else {
                // Among near markers the leftmost wins, and selectedValue keeps its time without
                // timeDifference. recently is local, so a near marker in autoTimeList replaces one
                // chosen from timeList.
                if (recently < 0 || recently > xPos) {
                    recently = xPos;
                    selectedValue = times.get(i);
                }
                visiblePoints.add(xPos);
            }
        }
        // Near markers are drawn after the scan so the chosen one can be enlarged to 15 px.
        for (Float xPos : visiblePoints) {
            canvas.drawCircle(xPos, getHeight() / 2f + 50f, xPos == recently ? 15f : 6f, paint);
        }
    }

    private float timeToX(float time) {
        time /= zoom;
        return time * pixelScale + centerX;
    }

    private void setupPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setColor(Color.YELLOW);
        pixelScale = EditValueUtils.itemWidth;
        centerX = CoreUtils.getMetrics().widthPixels / 2f;
    }

    /**
     * Like getTimeList, this returns the view's own list, not a copy, so edits made through it
     * appear on the next redraw.
     */
    public ArrayList<Float> getAutoTimeList() {
        return autoTimeList;
    }


    //获取卡点集合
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
        drawWave(canvas);
        paint.setColor(ContextCompat.getColor(context, R.color.lu_yin));
        // Reset before both lists are scanned so the listener gets selected = false when no marker
        // is near.
        selectedValue = -1f;
        drawPoints(canvas, timeList);
        drawPoints(canvas, autoTimeList);
        selectListener.onSelect(selectedValue >= 0, selectedValue);


    }


    public void setAutoTimeList(ArrayList<Float> autoTimeList) {
        this.autoTimeList.clear();
        if (autoTimeList != null && autoTimeList.size() > 0)
            this.autoTimeList.addAll(autoTimeList);
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    public void setPosition(int position) {
        this.position = Utils.ms2s(position);
        invalidate();
    }

    public void setTimeDataInfo(TimeDataInfo timeDataInfo) {
        this.timeDataInfo = timeDataInfo;
    }

    public void setTimeDifference(float timeDifference) {
        this.timeDifference = timeDifference;
        invalidate();
    }

    /**
     * Copies the entries into the view's own list; null or empty clears all markers.
     */
    public void setTimeList(ArrayList<Float> timeList) {
        this.timeList.clear();
        if (timeList != null && timeList.size() > 0)
            this.timeList.addAll(timeList);
        invalidate();
    }

    /**
     * Sets centerX, the x that time 0 maps to, not the view's layout width.
     */
    public void setWidth(float width) {
        centerX = width;
        invalidate();
    }

    public void setZoom(float scale) {
        zoom = Math.max(scale, 0F);
        invalidate();
    }

    public interface OnTimeSelectListener {
        void onSelect(boolean selected, float time);
    }
}
