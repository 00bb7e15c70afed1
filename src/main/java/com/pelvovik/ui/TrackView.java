/*
 * Edits an elliptical region drawn over a translucent background. coreRect is the oval's bounding
 * box and corePoint its center dot, with handle bitmaps above the top edge and right of the right
 * edge. One finger drags the oval, or resizes it symmetrically about its center through a handle;
 * on release the listener receives the live coreRect and corePoint. Down events outside a padded
 * box around the oval and handles are dropped so they reach views beneath. setCorePoint sets the
 * drag bounds and the initial oval.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;

public class TrackView extends View {

    private OnTouClickLintener onTouClickLintener;
    private int backgroundColor;
    private RectF coreRect;
    private Point corePoint;
    private Paint fillPaint;
    private Paint overlayPaint;
    private Bitmap handleBitmap;
    private RectF leftHandleRect = new RectF();
    private RectF rightHandleRect = new RectF();
    /**
     * Holds fractions of the view size: onDraw multiplies its center by width and height, and an
     * empty rect hides the dashed link.
     */
    public RectF mBaseRect=new RectF();//基础移动
    private Paint boundsPaint;
    private Paint dashedPaint;
    private float downY;
    private float downX;
    private boolean dragCore = false;
    private boolean dragTop = false;
    private boolean dragRight = false;
    private Point dragStartPoint = new Point();
    private RectF dragStartRect = new RectF();
    /**
     * Both are 0 until setCorePoint, which pins a dragged center to (0, 0).
     */
    private int maxWidth;
    private int maxHeight;

    public TrackView(Context context) {
        super(context);
        initPaints(context);
    }

    public TrackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public TrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // 核心区域
        corePoint = new Point();
        coreRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        int coreColor = ContextCompat.getColor(context, R.color.main_orange);
        fillPaint.setColor(coreColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(4f);

        // 核心区填充
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(ContextCompat.getColor(context, R.color.main_orange_20));
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setStrokeWidth(2f);

        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);

        boundsPaint = new Paint();
        boundsPaint.setColor(Color.GREEN);
        boundsPaint.setStrokeWidth(5);
        boundsPaint.setStyle(Paint.Style.STROKE);

        dashedPaint = new Paint();
        dashedPaint.setAntiAlias(true);
        dashedPaint.setColor(coreColor);
        PathEffect pathEffect = new DashPathEffect(
                new float[]{CoreUtils.dpToPixel(3f), CoreUtils.dpToPixel(5f)}, 2);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(2f);
        dashedPaint.setPathEffect(pathEffect);

        backgroundColor = ContextCompat.getColor(context, R.color.pad_bg_color_20);
    }

    /**
     * Handles are squares sized by the bitmap width; width / 2 is integer division, so 41 px gives
     * 20. leftHandleRect is centered above the top edge with a 10 px gap; rightHandleRect is
     * centered beside the right edge.
     */
    private void updateHandleRects() {
        int width = handleBitmap.getWidth();

        float handleOffset = 10f;
        leftHandleRect.set(coreRect.centerX() - width / 2, coreRect.top - handleOffset - width,
                coreRect.centerX() + width / 2, coreRect.top - handleOffset);

        rightHandleRect.set(coreRect.right + handleOffset, coreRect.centerY() - width / 2,
                coreRect.right + handleOffset + width, coreRect.centerY() + width / 2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            return super.dispatchTouchEvent(event);

        // The area spans oval left minus 20 dp to right handle plus 20 dp, and top handle minus 20
        // dp to oval bottom plus 20 dp.
        RectF touchRect = new RectF(coreRect);
        int offset=CoreUtils.dpToPixel(20);
        touchRect.left = touchRect.left - offset;
        touchRect.top = leftHandleRect.top - offset;
        touchRect.right = rightHandleRect.right + offset;
        touchRect.bottom = touchRect.bottom  + offset;

        if (touchRect.contains(event.getX(), event.getY())) {
            return super.dispatchTouchEvent(event);
        }

        // Returning false on ACTION_DOWN means this view gets no more events from that gesture.
        return false;
    }

    public RectF getCoreRect() {
        return coreRect;
    }

    public Paint getPaint() {
        return fillPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);

        // fillPaint serves both the filled dots and the stroked outline, so its style is reset
        // before each use.
        if (corePoint != null && handleBitmap != null) {
            float radius = 15f;
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(corePoint.x, corePoint.y, radius, fillPaint);
            canvas.drawOval(coreRect, overlayPaint);

            fillPaint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(coreRect, fillPaint);

            canvas.drawBitmap(handleBitmap, null, leftHandleRect, null);
            canvas.drawBitmap(handleBitmap, null, rightHandleRect, null);
        }


        // Example: a base center of (0.5, 0.25) in a 1080 x 1920 view is drawn at (540, 480).
        if (!coreRect.isEmpty() && !mBaseRect.isEmpty()) {
            int width = getWidth();
            int height = getHeight();
            int ptx= (int) (mBaseRect.centerX()*width);
            int pty= (int) (mBaseRect.centerY()*height);
            canvas.drawLine(ptx, pty, coreRect.centerX(), coreRect.centerY(), dashedPaint);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ptx, pty, 15f, fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger events are consumed and ignored.
        if (event.getPointerCount() != 1)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragCore = coreRect.contains(downX, downY);
                dragTop = leftHandleRect.contains(downX, downY);
                dragRight = rightHandleRect.contains(downX, downY);

                // Saved so each move applies the total offset from the down point, not per-event
                // deltas.
                dragStartPoint.set(corePoint.x, corePoint.y);
                dragStartRect.set(coreRect);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (event.getX() - downX);
                int offsetY = (int) (event.getY() - downY);

                // The center is clamped to [0, maxWidth] by [0, maxHeight] while the oval keeps
                // its size, so it may extend past those bounds.
                if (dragCore) {
                    corePoint.set(dragStartPoint.x + offsetX, dragStartPoint.y + offsetY);

                    if (corePoint.x <= 0) {
                        corePoint.x = 0;
                    }

                    if (corePoint.x >= maxWidth) {
                        corePoint.x = maxWidth;
                    }

                    if (corePoint.y <= 0) {
                        corePoint.y = 0;
                    }

                    if (corePoint.y >= maxHeight) {
                        corePoint.y = maxHeight;
                    }

                    coreRect.set(corePoint.x - dragStartRect.width() / 2, corePoint.y - dragStartRect.height() / 2,
                            corePoint.x + dragStartRect.width() / 2, corePoint.y + dragStartRect.height() / 2);
                }

                // Top and bottom move oppositely, so height changes by twice the offset: a 200 px
                // oval dragged up 30 becomes 260. At 40 px or less it is held at 40 around the
                // starting center.
                if (dragTop) {
                    coreRect.set(dragStartRect.left, dragStartRect.top + offsetY, dragStartRect.right,
                            dragStartRect.bottom - offsetY);

                    if ((coreRect.bottom - coreRect.top) <= 40f) {
                        coreRect.bottom = dragStartRect.centerY() + 20;
                        coreRect.top = dragStartRect.centerY() - 20;
                    }
                }

                // Dragging right by 30 widens a 200 px oval to 260; resizing leaves corePoint
                // where it was.
                if (dragRight) {
                    coreRect.set(dragStartRect.left - offsetX, dragStartRect.top, dragStartRect.right + offsetX,
                            dragStartRect.bottom);

                    if ((coreRect.right - coreRect.left) <= 40f) {
                        coreRect.right = dragStartRect.centerX() + 20;
                        coreRect.left = dragStartRect.centerX() - 20;
                    }
                }

                updateHandleRects();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                // Called for any touch that began on the oval or a handle, passing the view's own
                // objects, not copies.
                if (dragCore || dragTop || dragRight) {
                    onTouClickLintener.onLintener(coreRect, corePoint);
                }
                dragCore = false;
                dragTop = false;
                dragRight = false;
                dragStartPoint.set(0, 0);
                return false;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    public void setBaseRect(RectF rect){
        if(rect!=null)
            mBaseRect.set(rect);
        else
            mBaseRect.set(0,0,0,0);
        invalidate();
    }

    public void setCorePoint(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        updateCorePoint(maxWidth / 2, maxHeight / 2);
    }

    public void setOnTouClickLintener(OnTouClickLintener listener) {
        onTouClickLintener = listener;
    }

    /**
     * Resets the oval to a 200 px box around (x, y), discarding any resize; the point is not
     * clamped to maxWidth or maxHeight.
     */
    public void updateCorePoint(int x, int y) {
        corePoint.set(x, y);
        coreRect.set(corePoint.x - 100, corePoint.y - 100, corePoint.x + 100, corePoint.y + 100);

        updateHandleRects();
        invalidate();
    }

    public interface OnTouClickLintener {
        void onLintener(RectF rectf, Point point);
    }
}
