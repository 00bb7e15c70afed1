/*
 * Finger drawing layer: each touch-down starts a Path with its own Paint copied from the current
 * color and width, and onDraw replays every stroke in order. paths and paints are parallel lists
 * of equal length, so undo and clear trim both together.
 */
package com.sr.uisdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕涂鸦：手指画线，可撤销、清空，颜色与线宽作用于之后的笔画
 */
public class PaintView extends View {

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path currentPath;
    private boolean canDraw;
    private int paintColor = 0xffff0000;
    private int strokeWidth = 13;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    /**
     * Like setStrokeWidth, this affects only strokes started afterwards, since each stroke copies
     * color and width into its own Paint at touch-down.
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    /**
     * 撤销最后一笔
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down lets the touch reach views below, and the rest of that
        // gesture is not delivered here.
        if (!canDraw) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(paintColor);
                paint.setStrokeWidth(strokeWidth);
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                paths.add(currentPath);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke open, such as one after the gesture ended, is ignored.
                if (currentPath != null) currentPath.lineTo(event.getX(), event.getY());
                break;
            default:
                // Up, cancel and any other action end the stroke; its path stays listed and drawn.
                currentPath = null;
                break;
        }
        // Redraws after every handled event, so the stroke grows live during the drag.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
