/*
 * Freehand and shape drawing layer. Touch gestures build a Path that is drawn onto an offscreen
 * ARGB bitmap created on the first move, and onDraw copies that bitmap onto the view. DRAW and
 * ERASER add smoothed quadratic segments on each move, while LINE, OVAL, CIRCLE, RECTANGLE and
 * SQUARE are only previewed in onDraw until ACTION_UP writes them to the bitmap. Each finished
 * gesture, except erasing with nothing drawn, pushes copies of the path and paint into a history
 * capped at 20 entries. undo moves the last entry to redoStack and replays the rest onto a cleared
 * bitmap. One shared Paint holds the current transfer mode, width, colour and alpha.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ScreenPaintView extends View {

    /**
     * Notified after history changes, both on a push and on undo.
     */
    public interface Callback {

        void onChanged();

    }

    public enum Mode {
        DRAW, ERASER, LINE, OVAL, CIRCLE, RECTANGLE, SQUARE
    }

    private Mode mode = Mode.DRAW;

    /**
     * 笔刷大小
     */
    private int penSize;
    /**
     * 橡皮大小
     */
    private int eraserSize;
    /**
     * 路径
     */
    private Path path;
    /**
     * 图片
     */
    private Bitmap bitmap;
    private Paint paint;
    private Canvas bitmapCanvas;
    private Callback callback;

    /**
     * Previous touch point, used as the control point of the next quadratic segment.
     */
    private float lastX;
    private float lastY;

    /**
     * Fully opaque by default; reapplied after colour changes while in DRAW mode.
     */
    private int penAlpha = 255;

    /**
     * SRC writes the paint's pixels over the bitmap, while CLEAR in the eraser mode makes the
     * covered pixels transparent.
     */
    private Xfermode drawXfermode;

    private Xfermode eraserXfermode;

    /**
     * Shape gesture corners, shared by the live preview in onDraw and the final shape built on
     * ACTION_UP.
     */
    private PointF endPoint = new PointF();
    private PointF startPoint = new PointF();

    /**
     * Oldest entry first; redraw replays the entries in this order.
     */
    private List<DrawingInfo> history;
    private List<DrawingInfo> redoStack;
    /**
     * True after any push and false once undo removes the last entry; erasing is skipped while it
     * is false.
     */
    private boolean hasDrawing;

    // 是否已经绘制了一个形状
    private boolean pendingShape = false;
    //定义一个画形状的路径
    private Path shapePath = new Path();
    /**
     * Scratch bounds for RECTANGLE and SQUARE, rewritten by both onDraw and ACTION_UP.
     */
    private float left;
    private float right;
    private float top;
    private float bottom;

    public ScreenPaintView(Context context) {
        super(context);
        initPaint();
    }

    public ScreenPaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScreenPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        setDrawingCacheEnabled(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Pen and eraser both start at 15 px wide.
        eraserSize = penSize = 15;
        paint.setStrokeWidth(penSize);
        paint.setColor(Color.parseColor("#FF6633"));
        drawXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(drawXfermode);
    }

    private void createCanvas() {
        // Sized to the view when first needed; Bitmap.createBitmap throws for a zero width or
        // height, so this relies on the view having been laid out.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    private void redraw() {
        if (history != null && bitmap != null) {
            // Clears to transparent and replays the remaining history, so undone strokes
            // disappear.
            bitmap.eraseColor(Color.TRANSPARENT);
            for (DrawingInfo info : history) {
                info.drawOn(bitmapCanvas);
            }
            invalidate();
        }
    }

    private void pushHistory() {
        if (history == null) {
            history = new ArrayList<>(20);
        } else if (history.size() == 20) {
            history.remove(0);
        }
        // Copies are stored because the live path is reset after each gesture and the live paint
        // changes with mode and pen settings.
        Path pathDeepCopy = new Path(path);
        Paint paintDeepCopy = new Paint(paint);
        PathDrawingInfo info = new PathDrawingInfo();
        info.path = pathDeepCopy;
        info.paint = paintDeepCopy;
        history.add(info);
        hasDrawing = true;
        if (callback != null) {
            callback.onChanged();
        }
    }

    public void undo() {
        final int sz = history == null ? 0 : history.size();
        if (sz > 0) {
            DrawingInfo info = history.remove(sz - 1);
            if (redoStack == null) {
                redoStack = new ArrayList<>(20);
            }
            // Removing the only entry means nothing is drawn any more.
            if (sz == 1) {
                hasDrawing = false;
            }
            redoStack.add(info);
            redraw();
            if (callback != null) {
                callback.onChanged();
            }
        }
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public Mode getMode() {
        return mode;
    }

    public int getPenAlpha() {
        return penAlpha;
    }

    public int getPenColor() {
        return paint.getColor();
    }

    public int getPenSize() {
        return penSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only shape modes get a live preview; freehand strokes are already on the bitmap.
        if (mode != Mode.ERASER && mode != Mode.DRAW) {
            float diffX = Math.abs(endPoint.x - startPoint.x);
            float diffY = Math.abs(endPoint.y - startPoint.y);
            // Drags shorter than 10 px on both axes are ignored, matching the threshold used on
            // ACTION_UP.
            if (diffX > 10 || diffY > 10) {
                if (mode == Mode.LINE) {//绘制直线
                    shapePath.moveTo(startPoint.x, startPoint.y);
                    shapePath.lineTo(endPoint.x, endPoint.y);
                } else if (mode == Mode.OVAL) {//绘制椭圆
                    shapePath.addOval(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                            Path.Direction.CW);
                } else if (mode == Mode.CIRCLE) {//绘制圆
                    // The box height equals diffX, so the oval is a circle: start (100,200) and
                    // end (160,150) give x 100 to 160 and y 140 to 200, both 60 px.
                    if (startPoint.y - endPoint.y > 0) {//第一象限
                        shapePath.addOval(startPoint.x, startPoint.y, endPoint.x, startPoint.y - diffX,
                                Path.Direction.CW);
                    } else {//第四象限
                        shapePath.addOval(startPoint.x, startPoint.y, endPoint.x, startPoint.y + diffX,
                                Path.Direction.CW);
                    }
                } else if (mode == Mode.RECTANGLE) {//绘制矩形
                    left = startPoint.x;
                    right = endPoint.x;
                    top = startPoint.y;
                    bottom = endPoint.y;
                    //默认左边小于右边，上边小于下边，如果不是就进行调整
                    if (left > right) {
                        float temp = left;
                        left = right;
                        right = temp;
                    }
                    if (top > bottom) {
                        float temp = top;
                        top = bottom;
                        bottom = temp;
                    }
                    // Normalised corners: start (50,80) and end (20,30) become left 20, top 30,
                    // right 50, bottom 80.
                    shapePath.addRect(left, top, right, bottom, Path.Direction.CW);
                } else if (mode == Mode.SQUARE) {
                    //确定长方形的四个顶点
                    left = startPoint.x;
                    top = startPoint.y;
                    //调整左边和上边
                    if (left > endPoint.x) {
                        left = endPoint.x;
                    }
                    if (top > endPoint.y) {
                        top = endPoint.y;
                    }
                    // The side is the horizontal drag distance from the smaller corner: start
                    // (40,90) and end (100,50) give left 40, top 50 and a 60 px side.
                    bottom = top + diffX;
                    right = left + diffX;
                    shapePath.addRect(left, top, right, bottom, Path.Direction.CW);
                }
                // The preview goes onto the view's canvas only, so it is repainted on each frame
                // and never stored.
                canvas.drawPath(shapePath, paint);
                // 重置路径
                shapePath.reset();
            }
        }
        // After a shape is finished the view canvas, including any preview just drawn, is cleared
        // before the bitmap goes on top.
        if (pendingShape) {//绘制完一个形状后，清屏
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (bitmap != null) {
            // The bitmap is drawn last, so it sits over any shape preview.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Masking drops the pointer index bits so multi-touch actions compare as plain actions.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (path == null) {
                    path = new Path();
                }
                // 记录按下的坐标
                startPoint.set(x, y);
                // The path is reused between gestures and reset on ACTION_UP and ACTION_CANCEL, so
                // each gesture starts a fresh contour here.
                path.moveTo(x, y);
                //取消清屏标记
                pendingShape = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAW || mode == Mode.ERASER) {
                    // Curves to the midpoint using the last point as control: last (10,10) and now
                    // (20,30) give control (10,10) and end (15,20), which smooths the stroke.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    if (bitmap == null) {
                        createCanvas();
                    }
                    // Erasing before anything is drawn does nothing but still consumes the
                    // gesture.
                    if (mode == Mode.ERASER && !hasDrawing) {
                        return true;
                    }
                    // The whole accumulated path is redrawn onto the bitmap on each move.
                    bitmapCanvas.drawPath(path, paint);
                    invalidate();
                    lastX = x;
                    lastY = y;
                } else {
                    if (bitmap == null) {
                        createCanvas();
                    }
                    if (mode == Mode.ERASER && !hasDrawing) {
                        return true;
                    }
                    // Shape modes only record the end point and let onDraw show the preview.
                    endPoint.set(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == Mode.ERASER || mode == Mode.DRAW) {
                } else {
                    endPoint.set(x, y);
                    //标记形状绘制完毕，但还未清屏
                    pendingShape = true;
                    float diffX = Math.abs(startPoint.x - endPoint.x);
                    float diffY = Math.abs(startPoint.y - endPoint.y);
                    float max = Math.max(diffX, diffY);
                    //绘制起始点与终点的距离太小的话，不认为是绘制操作，避免误操作
                    if (diffX > 10 || diffY > 10) {
                        if (mode == Mode.LINE) {//绘制直线
                            // The path already starts at the ACTION_DOWN point, so this completes
                            // the line.
                            path.lineTo(endPoint.x, endPoint.y);
                        } else if (mode == Mode.OVAL) {//绘制椭圆
                            path.addOval(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                                    Path.Direction.CW);
                        } else if (mode == Mode.CIRCLE) {//绘制圆
                            if (startPoint.y - endPoint.y > 0) {//第一象限
                                path.addOval(startPoint.x, startPoint.y, endPoint.x,
                                        startPoint.y - diffX, Path.Direction.CW);
                            } else {//第四象限
                                path.addOval(startPoint.x, startPoint.y, endPoint.x,
                                        startPoint.y + diffX,
                                        Path.Direction.CW);
                            }
                        } else if (mode == Mode.RECTANGLE) {//绘制矩形
                            left = startPoint.x;
                            right = endPoint.x;
                            top = startPoint.y;
                            bottom = endPoint.y;
                            //默认左边小于右边，上边小于下边，如果不是就进行调整
                            if (left > right) {
                                float temp = left;
                                left = right;
                                right = temp;
                            }
                            if (top > bottom) {
                                float temp = top;
                                top = bottom;
                                bottom = temp;
                            }
                            path.addRect(left, top, right, bottom, Path.Direction.CW);
                        } else if (mode == Mode.SQUARE) {
                            //确定长方形的四个顶点
                            left = startPoint.x;
                            top = startPoint.y;
                            //调整左边和上边
                            if (left > endPoint.x) {
                                left = endPoint.x;
                            }
                            if (top > endPoint.y) {
                                top = endPoint.y;
                            }
                            bottom = top + diffX;
                            right = left + diffX;
                            path.addRect(left, top, right, bottom, Path.Direction.CW);
                        }
                        bitmapCanvas.drawPath(path, paint);
                        invalidate();
                    }
                }
                // Pushes for every finished gesture, even a shape shorter than the threshold,
                // except erasing with nothing drawn.
                if (!(mode == Mode.ERASER && !hasDrawing)) {
                    pushHistory();
                }
                // Cleared so the next gesture does not redraw this one.
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                break;
            default:
                break;
        }
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void setMode(Mode mode) {
        // Nothing changes when the mode is already set, so the paint keeps its current width.
        if (mode != this.mode) {
            this.mode = mode;
            // Every non-eraser mode uses the draw transfer mode and pen width, but alpha is
            // reapplied only in DRAW.
            if (mode != Mode.ERASER) {
                paint.setXfermode(drawXfermode);
                paint.setStrokeWidth(penSize);
                if (mode == Mode.DRAW) {
                    paint.setAlpha(penAlpha);
                }
            } else {
                // The eraser width is taken at the moment of switching into ERASER.
                paint.setXfermode(eraserXfermode);
                paint.setStrokeWidth(eraserSize);
            }
        }
    }

    public void setPenAlpha(int penAlpha) {
        this.penAlpha = penAlpha;
        if (mode == Mode.DRAW) {
            paint.setAlpha(penAlpha);
        }
    }

    public void setPenColor(int color) {
        // setColor also replaces the alpha with the colour's own, so in DRAW the pen alpha is put
        // back.
        paint.setColor(color);
        if (mode == Mode.DRAW) {
            paint.setAlpha(penAlpha);
        }
    }

    public void setPenRawSize(int size) {
        // The eraser is twice the pen width, so 10 gives an eraser of 20; the paint width changes
        // here only in DRAW, and the eraser value is used on the next switch into ERASER.
        this.eraserSize = size * 2;
        this.penSize = size;
        if (mode == Mode.DRAW) {
            paint.setStrokeWidth(penSize);
        }
    }

    /**
     * One replayable history entry, drawn by redraw with its own stored paint.
     */
    private static abstract class DrawingInfo {
        Paint paint;

        abstract void drawOn(Canvas canvas);
    }

    private static class PathDrawingInfo extends DrawingInfo {
        Path path;

        @Override
        void drawOn(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
