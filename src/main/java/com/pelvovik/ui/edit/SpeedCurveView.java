/*
 * Draws an editable speed curve: SpeedCurveInfo knots joined by cubic Bézier segments inside a
 * frame marked 0.1x, 1x and 10x, with a vertical progress line. onDraw sizes the plot once and
 * maps each knot into it. It then draws the frame, the curve (caching each segment's four Bézier
 * points) and the knots, choosing the active knot. onTouchEvent drags knots or scrubs progress,
 * and addOrDelete removes the active knot or inserts one on the cached curve. All three report to
 * OnSpeedCurveListener, which must be set before the view draws or is touched.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.SpeedCurveInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class SpeedCurveView extends View {

    public static final float MIN_SPEED = 0.1F;
    public static final int MAX_SPEED = 10;
    private int frameColor;
    /**
     * Width 0 means the plot is not laid out. onDraw fills it only then, so later size changes do
     * not move it.
     */
    private final RectF curveRect = new RectF();
    private final Rect textBounds = new Rect();

    private Paint framePaint;
    private Paint dashPaint;
    private Paint curvePaint;
    private Paint textPaint;

    // 曲线点对象
    private final ArrayList<SpeedCurveInfo> speedPoints = new ArrayList<>();
    /**
     * Four points per segment (start, two controls, end), refilled by each drawCurve. Segment k
     * starts at index 4k, which addOrDelete reads.
     */
    private final ArrayList<PointF> bezierPoints = new ArrayList<>();
    private final Path curvePath = new Path();

    private int curveColor;
    private Context context;
    private Paint pointPaint;
    private Paint progressPaint;
    /**
     * First knot highlighted by the last drawPoints, or -1. touchedIndex is the knot held by the
     * current drag, or -1.
     */
    private int activeIndex = -1;
    private int touchedIndex = -1;
    /**
     * Playback position as a fraction of the plot width, kept within 0 to 1 except right after a
     * down event.
     */
    private float progress = 0;
    private OnSpeedCurveListener listener;

    public SpeedCurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SpeedCurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }


    /**
     * Bernstein form of a cubic Bézier's y: t = 0 gives p0.y and t = 1 gives p3.y.
     */
    private float bezierY(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        float inv = 1- t;
        return inv * inv * inv * p0.y + 3 * t * inv * inv * p1.y + 3 * t * t * inv * p2.y + t * t * t * p3.y;
    }

    /**
     * Both controls sit at the horizontal midpoint, one at the start height and one at the end
     * height, so segments leave and enter knots flat: start (100, 200) and end (300, 100) give
     * (200, 200) and (200, 100).
     */
    private ArrayList<PointF> controlPoints(float startx, float starty, float endx, float endy) {
        ArrayList<PointF> controlPoints = new ArrayList<>();
        float offsetX1 = (endx - startx) * .5f;
        PointF start = new PointF(startx + offsetX1, starty);
        PointF end = new PointF(endx - offsetX1, endy);
        controlPoints.add(start);
        controlPoints.add(end);

        return controlPoints;
    }

    /**
     * 绘制边框虚线等图
     */
    private void drawFrame(Canvas canvas) {
        //外框
        canvas.drawRect(curveRect, framePaint);

        //绘制虚线
        canvas.drawLine(curveRect.left, (curveRect.centerY() + curveRect.top) / 2, curveRect.right, (curveRect.centerY() + curveRect.top) / 2, dashPaint);
        canvas.drawLine(curveRect.left, (curveRect.centerY() + curveRect.bottom) / 2, curveRect.right, (curveRect.centerY() + curveRect.bottom) / 2, dashPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from a line's centre to the text baseline: top -30 and bottom 8 give 11, so text
        // drawn at y + 11 spans y - 19 to y + 19.
        float baseline = (fm.bottom - fm.top) / 2 - fm.bottom;

        //绘制文本
        textPaint.getTextBounds("10x", 0, 3, textBounds);
        // The 10x label is lowered by its own height to stay inside the top edge, and 0.1x is
        // raised by its height at the bottom.
        canvas.drawText("10x", curveRect.left + 5, curveRect.top + textBounds.height() + baseline, textPaint);

        textPaint.getTextBounds("1x", 0, 2, textBounds);
        // The solid 1x axis below starts 10 px past this label and reuses the bounds just measured
        // for it.
        canvas.drawText("1x", curveRect.left + 5, curveRect.centerY() + baseline, textPaint);
        //axis
        canvas.drawLine(curveRect.left + textBounds.width() + 10, curveRect.centerY(), curveRect.right, curveRect.centerY(), framePaint);

        textPaint.getTextBounds("0.1x", 0, 4, textBounds);
        canvas.drawText("0.1x", curveRect.left + 5, curveRect.bottom - textBounds.height() + baseline, textPaint);
    }

    /**
     * 绘制曲线
     */
    private void drawCurve(Canvas canvas) {
        // 速度拐点数量大于两个才需要绘制
        if (speedPoints.size() < 2) {
            return;
        }

        // Path and cache are rebuilt from scratch on each draw, so moved or removed knots leave
        // nothing behind.
        curvePath.reset();
        bezierPoints.clear();
        SpeedCurveInfo point1 = speedPoints.get(0);
        curvePath.moveTo(point1.getX(), point1.getY());

        for (int i = 0; i < speedPoints.size() - 1; i++) {
            SpeedCurveInfo point2 = speedPoints.get(i);
            SpeedCurveInfo point3 = speedPoints.get(i + 1);
            ArrayList<PointF> controlPoints = controlPoints(point2.getX(), point2.getY(), point3.getX(), point3.getY());
            // controlPoints returns one pair, so this loop runs once per segment.
            for (int j = 0; j < controlPoints.size(); j += 2) {
                PointF controlPoint1 = controlPoints.get(j);
                PointF controlPoint2 = controlPoints.get(j + 1);

                //画三阶贝塞尔曲线
                curvePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, point3.getX(), point3.getY());
                bezierPoints.add(new PointF(point2.getX(), point2.getY()));
                bezierPoints.add(controlPoint1);
                bezierPoints.add(controlPoint2);
                bezierPoints.add(new PointF(point3.getX(), point3.getY()));
            }
        }
        canvas.drawPath(curvePath, curvePaint);

    }

    /**
     * 绘制拐点
     */
    private void drawPoints(Canvas canvas) {
        // Progress turned into x and clamped to the plot: left 60, width 900 and progress 0.5 give
        // x = 510.
        float progress2 = curveRect.left;
        progress2 += curveRect.width() * progress;
        progress2 = progress2 < curveRect.left ? curveRect.left : (progress2 > curveRect.right ? curveRect.right
                : progress2);

        activeIndex = -1;

        for (int i = 0; i < speedPoints.size(); i++) {
            SpeedCurveInfo point = speedPoints.get(i);
            // Only the first knot that is held by a drag or lies within 26 px of the progress line
            // becomes active and is drawn as a full white disc. The others are white rings with a
            // black 20 px centre.
            if (activeIndex == -1 && (touchedIndex == i || Math.abs(progress2 - point.getX()) < 26F)) {
                activeIndex = i;
                pointPaint.setColor(Color.WHITE);
                canvas.drawCircle(point.getX(), point.getY(), 26F, pointPaint);
            } else {
                pointPaint.setColor(Color.WHITE);
                canvas.drawCircle(point.getX(), point.getY(), 26F, pointPaint);
                pointPaint.setColor(Color.BLACK);
                canvas.drawCircle(point.getX(), point.getY(), 20F, pointPaint);
            }
        }

        // Status 3 for an active end knot, 2 for an active inner knot, 1 for none, sent on every
        // draw.
        if (activeIndex == 0 || activeIndex == speedPoints.size() - 1) {
            listener.onClickStatus(3);
        } else if (activeIndex >= 0 && activeIndex <= speedPoints.size() - 1) {
            listener.onClickStatus(2);
        } else {
            listener.onClickStatus(1);
        }

        canvas.drawLine(progress2, curveRect.top, progress2, curveRect.bottom, progressPaint);

    }

    /**
     * 初始化画笔等
     */
    private void initPaints(Context context) {
        this.context = context;
        frameColor = context.getResources().getColor(R.color.curve_frame);
        curveColor = context.getResources().getColor(R.color.main_orange);

        framePaint = new Paint();
        framePaint.setColor(frameColor);
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);

        //虚线
        dashPaint = new Paint();
        dashPaint.setColor(frameColor);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(3);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0));

        //曲线
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(3);
        curvePaint.setColor(curveColor);
        curvePaint.setStyle(Paint.Style.STROKE);//设置空心

        //文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(CoreUtils.dpToPixel(12));
        textPaint.setColor(frameColor);

        //拐点
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(3);

        //进度线
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(5);
        progressPaint.setColor(Color.WHITE);

    }

    /**
     * 添加或删除拐点
     */
    public void addOrDelete() {
        // End knots are never removed, and nothing changes while a knot is held. An active inner
        // knot is removed; otherwise a knot is inserted at progress.
        if (touchedIndex >= 0 || activeIndex == 0 || activeIndex == speedPoints.size() - 1) {
            return;
        }

        if (activeIndex >= 0 && activeIndex < speedPoints.size()) {
            speedPoints.remove(activeIndex);
        } else {
            for (int i = 1; i < speedPoints.size(); i++) {
                final SpeedCurveInfo point = speedPoints.get(i);
                if (point.getTimeRatio() > progress) {
                    // t is progress's share of the segment's time: ratios 0.2 and 0.6 with
                    // progress 0.3 give 0.25. y comes from that segment's cached points, so the
                    // last draw must reflect the current knots.
                    float p = progress - speedPoints.get(i - 1).getTimeRatio();
                    p /= (speedPoints.get(i).getTimeRatio() - speedPoints.get(i - 1).getTimeRatio());
                    float value = bezierY(p, bezierPoints.get((i - 1) * 4), bezierPoints.get((i - 1) * 4 + 1), bezierPoints.get((i - 1) * 4 + 2), bezierPoints.get((i - 1) * 4 + 3));

                    // The time ratio comes from progress. After the knot is mapped to the plot,
                    // its y is replaced by the curve value at t.
                    SpeedCurveInfo point1 = new SpeedCurveInfo(progress, 1f);
                    point1.setRectF(curveRect);
                    point1.setY(value);

                    // Inserting at i keeps time order. If no ratio exceeds progress, nothing is
                    // added, yet the listener is still told.
                    speedPoints.add(i, point1);
                    break;
                }
            }
        }

        listener.onChange(speedPoints);
        listener.onUp();
        invalidate();

    }

    /**
     * 初始化拐点
     */
    public void initPoint(ArrayList<SpeedCurveInfo> points) {
        // Fewer than two knots and the call is ignored. The list is copied, but the knot objects
        // are shared with the caller and changed in place by mapping and drags.
        if (points == null || points.size() <= 1) {
            return;
        }
        speedPoints.clear();
        speedPoints.addAll(points);

        // Before the first draw the plot is empty, so mapping waits for onDraw.
        if (curveRect.width() > 0) {
            for (SpeedCurveInfo point : speedPoints) {
                point.setRectF(curveRect);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (curveRect.width() == 0) {
            curveRect.set(60, 60, getWidth() - 60, getHeight() - 60);

            for (SpeedCurveInfo point : speedPoints) {
                point.setRectF(curveRect);
            }
        }

        //绘制外框和文本
        drawFrame(canvas);

        if (speedPoints.size() < 2) {
            return;
        }

        // 绘制已经调整好的曲线
        drawCurve(canvas);

        //绘制所有拐点
        drawPoints(canvas);

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //大于1个手指，不处理
        if (event.getPointerCount() > 1) {
            // Returning false drops multi-finger gestures.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                if (touchedIndex >= 0 && touchedIndex < speedPoints.size()) {

                    float dY = event.getY();
                    // y is clamped to the plot for every held knot.
                    dY = dY < curveRect.top ? curveRect.top : (dY > curveRect.bottom ? curveRect.bottom : dY);
                    if (touchedIndex == 0 || touchedIndex == speedPoints.size() - 1) {
                        speedPoints.get(touchedIndex).setY(dY);
                        // End knots move only vertically and pin progress to their end.
                        progress = touchedIndex == 0 ? 0F : 1F;

                    } else {
                        float dx = event.getX();

                        // Inner knots stay at least 26 px from both neighbours: with neighbours at
                        // 200 and 400, a finger at 210 gives 226. The left limit is checked first
                        // and wins when the gap is under 52 px.
                        if (speedPoints.get(touchedIndex - 1).getX() + 26F > dx) {
                            dx = speedPoints.get(touchedIndex - 1).getX() + 26F;
                        } else if (speedPoints.get(touchedIndex + 1).getX() - 26F < dx) {
                            dx = speedPoints.get(touchedIndex + 1).getX() - 26F;
                        }
                        progress = (dx - curveRect.left) / curveRect.width();

                        speedPoints.get(touchedIndex).setX(dx);
                        speedPoints.get(touchedIndex).setY(dY);
                    }

                    listener.onSpeed(speedPoints.get(touchedIndex).getSpeed());

                } else {
                    // No knot held, so the gesture scrubs progress along x.
                    progress = (event.getX() - curveRect.left) / curveRect.width();
                }

                progress = progress < 0 ? 0 : (progress > 1 ? 1 : progress);
                listener.onProgress(progress);

                break;
            case MotionEvent.ACTION_DOWN:
                listener.onDown();

                touchedIndex = -1;
                // Progress is not clamped or reported here. A knot is grabbed when the touch is
                // within 39 px on both axes, with the first in list order winning.
                progress = (event.getX() - curveRect.left) / curveRect.width();
                for (int i = 0; i < speedPoints.size(); i++) {
                    final SpeedCurveInfo point = speedPoints.get(i);
                    if (Math.abs(event.getX() - point.getX()) < 39.0 && Math.abs(event.getY() - point.getY()) < 39.0) {
                        touchedIndex = i;
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Every lift or cancel reports the whole list, even after a plain scrub.
                listener.onChange(speedPoints);
                listener.onUp();

                touchedIndex = -1;
                break;
            default:

        }

        // Each accepted event redraws, which refreshes activeIndex and the click status.
        invalidate();

        return true;
    }

    /**
     * Colour setters change paints only; the new colour shows on the next redraw.
     */
    public void setColorBessel(int color) {
        this.curveColor = color;
        curvePaint.setColor(curveColor);
    }

    public void setColorFrame(int color) {
        this.frameColor = color;
        framePaint.setColor(frameColor);
        dashPaint.setColor(frameColor);
        textPaint.setColor(frameColor);
    }

    public void setListener(OnSpeedCurveListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progres) {
        progres = progres < 0 ? 0 : (progres > 1 ? 1 : progres);
        this.progress = progres;
        invalidate();
    }

    public interface OnSpeedCurveListener {
        public void onDown();

        public void onUp();

        public void onSpeed(float speed);

        public void onProgress(float progress);

        public void onChange(ArrayList<SpeedCurveInfo> points);

        public void onClickStatus(int status);
    }

}
