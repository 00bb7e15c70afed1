/*
 * Keeps finger strokes in a list, each with its own Path and a Paint built from the colour, width
 * and eraser settings at touch-down. While editable is true, onTouchEvent grows the newest stroke:
 * freehand points, or in GRAPH_MODE a rectangle or arrow rebuilt from the press point on every
 * move. onDraw and save both replay the list through drawStrokes, so undo and reset only change
 * the list and redraw.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * 画板: 手绘、矩形或箭头，可擦除和撤销；每画完一笔通知监听，可存成透明底的图片
 */
public class DoodleView extends View {
    public enum MODE {DOODLE_MODE, GRAPH_MODE}

    public enum GRAPH_TYPE {RECT, ARROW}

    /**
     * Strokes are kept in drawing order, and revoke drops the last one. Each stroke owns its
     * Paint, so changing colour or width later never restyles strokes already drawn.
     */
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private MODE mode = MODE.DOODLE_MODE;
    private GRAPH_TYPE graphType = GRAPH_TYPE.RECT;
    private int paintColor = 0xffffffff;
    private float paintWidth = 10;
    private boolean eraser;
    private boolean editable;
    /**
     * The stroke under the finger, which is also already in strokes so moves show live; it is null
     * between touches.
     */
    private Stroke current;
    /**
     * Where the finger went down: the fixed corner of a rectangle and the tail of an arrow.
     */
    private float downX, downY;
    private OnDrawClick onDrawClick;

    public DoodleView(Context context) {
        super(context);
    }

    public DoodleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setGraphType(GRAPH_TYPE graphType) {
        this.graphType = graphType;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnDrawClick(OnDrawClick onDrawClick) {
        this.onDrawClick = onDrawClick;
    }

    /**
     * 撤销最后一笔
     */
    public void revoke() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /**
     * 可撤销的笔数
     */
    public int getRevokeSize() {
        return strokes.size();
    }

    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    /**
     * 清空画板
     */
    public void reset() {
        strokes.clear();
        // Dropping current stops later moves of an ongoing touch from editing a stroke that is no
        // longer listed.
        current = null;
        invalidate();
    }

    /**
     * 按画板大小存成 png
     */
    public boolean save(String path) {
        // The size is zero before layout, and Bitmap.createBitmap rejects a zero width or height.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        // A new ARGB_8888 bitmap starts fully transparent, so only the strokes show and eraser
        // strokes leave transparent pixels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        boolean saved = BitmapUtils.saveBitmapToFile(bitmap, path);
        bitmap.recycle();
        return saved;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn on its own layer so the eraser clears only strokes, not what lies under the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawStrokes(canvas);
        canvas.restoreToCount(layer);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // The paint is fixed here, so setting changes made mid-stroke only apply from the
                // next touch.
                current = new Stroke(newPaint());
                current.path.moveTo(x, y);
                // The stroke is added at once, so even a tap without a move becomes a stroke that
                // revoke counts and removes.
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Shapes are rebuilt from scratch on each move so only the latest rectangle or
                    // arrow remains. With the eraser on, graph mode still erases freehand.
                    if (mode == MODE.GRAPH_MODE && !eraser) {
                        current.path.reset();
                        shape(current.path, x, y);
                    } else {
                        current.path.lineTo(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                // Called once for each finished stroke, including when the gesture is cancelled.
                if (onDrawClick != null) {
                    onDrawClick.onDraw();
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the following move and up events arrive here.
        return true;
    }

    /**
     * 从按下点到 (x, y) 的矩形或箭头
     */
    private void shape(Path path, float x, float y) {
        if (graphType == GRAPH_TYPE.RECT) {
            // min and max order the corners, so dragging up or left from the press point still
            // gives a proper rectangle.
            path.addRect(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y), Path.Direction.CW);
        } else {
            path.moveTo(downX, downY);
            path.lineTo(x, y);
            // The two head lines run from the tip at plus and minus 150 degrees from the shaft and
            // are 3 times the paint width long. Dragging right with width 10 gives angle 0 and
            // head ends near (x - 26, y + 15) and (x - 26, y - 15).
            double angle = Math.atan2(y - downY, x - downX);
            float head = paintWidth * 3;
            for (double side : new double[]{angle + Math.PI * 5 / 6, angle - Math.PI * 5 / 6}) {
                path.moveTo(x, y);
                path.lineTo((float) (x + head * Math.cos(side)), (float) (y + head * Math.sin(side)));
            }
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(paintColor);
        if (eraser) {
            // CLEAR turns the covered pixels transparent, whatever colour was set above.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    public interface OnDrawClick {
        void onDraw();
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }
}
