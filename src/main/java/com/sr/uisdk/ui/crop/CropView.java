/*
 * Selection rectangle over a dimmed view. A touch-down picks a mode by testing the four corners,
 * then the interior; each move then shifts one corner or the whole rect by the step since the last
 * event, clamped to bounds and minSide. crop and bounds stay empty until initialize.
 */
package com.sr.uisdk.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区域选择：拖动四角改变大小，拖动框内移动，选区限制在 bounds 之内
 */
public class CropView extends View {

    private static final int NONE = -1, MOVE = 0, LEFT_TOP = 1, RIGHT_TOP = 2, LEFT_BOTTOM = 3, RIGHT_BOTTOM = 4;

    private final RectF crop = new RectF();
    private final RectF bounds = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half-side of the square hit zone around each corner, 24dp in pixels.
     */
    private final float touchRadius;
    private float minSide;
    private int mode = NONE;
    private float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /**
     * @param cropRect 初始选区
     * @param maxRect  选区可达的范围
     * @param minSide  选区的最小边长，0 为不限
     */
    public void initialize(RectF cropRect, RectF maxRect, int minSide) {
        // set copies the values, so later changes to the caller's rects do not reach this view.
        crop.set(cropRect);
        bounds.set(maxRect);
        this.minSide = minSide;
        invalidate();
    }

    /**
     * 选区，本视图坐标
     */
    public RectF getCrop() {
        return new RectF(crop);
    }

    /**
     * 选区占 bounds 的比例（0~1）
     */
    public RectF getCropF() {
        // E.g. bounds left 100, right 500 and crop left 200 give 0.25; bounds of zero width or
        // height make these infinite or NaN.
        return new RectF((crop.left - bounds.left) / bounds.width(), (crop.top - bounds.top) / bounds.height(),
                (crop.right - bounds.left) / bounds.width(), (crop.bottom - bounds.top) / bounds.height());
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested in this order, so when a small crop makes zones overlap the
                // top-left wins; a touch outside every zone and outside the rect gets NONE.
                if (near(x, y, crop.left, crop.top)) mode = LEFT_TOP;
                else if (near(x, y, crop.right, crop.top)) mode = RIGHT_TOP;
                else if (near(x, y, crop.left, crop.bottom)) mode = LEFT_BOTTOM;
                else if (near(x, y, crop.right, crop.bottom)) mode = RIGHT_BOTTOM;
                else mode = crop.contains(x, y) ? MOVE : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY hold the previous event, set even at the down, so dx and dy are
                // per-event steps, not totals.
                float dx = x - lastX, dy = y - lastY;
                if (mode == MOVE) {
                    // Limits the step so no edge passes bounds: crop.right 480, bounds.right 500
                    // and dx 50 give dx 20.
                    dx = Math.max(bounds.left - crop.left, Math.min(bounds.right - crop.right, dx));
                    dy = Math.max(bounds.top - crop.top, Math.min(bounds.bottom - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else if (mode != NONE) {
                    // Each moved edge stays inside bounds and at least minSide from its opposite
                    // edge: left 100, right 300, minSide 50, bounds.left 40 and dx -80 give left
                    // 40.
                    if (mode == LEFT_TOP || mode == LEFT_BOTTOM)
                        crop.left = Math.max(bounds.left, Math.min(crop.right - minSide, crop.left + dx));
                    else
                        crop.right = Math.min(bounds.right, Math.max(crop.left + minSide, crop.right + dx));
                    if (mode == LEFT_TOP || mode == RIGHT_TOP)
                        crop.top = Math.max(bounds.top, Math.min(crop.bottom - minSide, crop.top + dy));
                    else
                        crop.bottom = Math.min(bounds.bottom, Math.max(crop.top + minSide, crop.bottom + dy));
                }
                invalidate();
                break;
            default:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        // Consumes every touch, even outside the crop, so views below get none.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four shade strips: full width above and below the crop, and side strips only between its
        // top and bottom, so no area is shaded twice.
        canvas.drawRect(0, 0, getWidth(), crop.top, shadePaint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shadePaint);
        canvas.drawRect(crop, framePaint);
    }
}
