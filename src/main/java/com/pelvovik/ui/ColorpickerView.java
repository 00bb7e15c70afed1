/*
 * Shows a frame bitmap placed and rotated where the picture sits in the preview, and reads the
 * pixel under the finger as the picked colour. setOriginalDrawable builds the bitmap-to-view
 * matrix and its inverse. Touches are mapped back through the inverse into bitmap pixels, and each
 * hit on the picture reports that pixel's colour to the listener. While the zoom is on, a circle
 * in the picked colour with a white ring follows the finger. Touches are ignored until a bitmap is
 * set.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 抠像取色: 预览上盖着当前画面的截图，手指处的颜色回调；放大圈显示取到的颜色
 */
public class ColorpickerView extends View {

    public interface OnColorListener {
        void onColor(int color);
    }

    private Bitmap bitmap;
    /**
     * bitmap to view
     */
    private final Matrix matrix = new Matrix();
    /**
     * View-to-bitmap mapping, the inverse of matrix, used to find the touched pixel.
     */
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showZoom;
    /**
     * Where the zoom circle is drawn.
     */
    private float touchX, touchY;
    private int color = Color.TRANSPARENT;
    private OnColorListener listener;

    public ColorpickerView(Context context) {
        this(context, null);
    }

    public ColorpickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
        ringPaint.setColor(Color.WHITE);
    }

    public void setListener(OnColorListener listener) {
        this.listener = listener;
    }

    /**
     * @param angle  画面的旋转角度
     * @param rectF  画面在预览中的位置 (0~1)
     * @param width  预览的宽
     * @param height 预览的高
     */
    public void setOriginalDrawable(Bitmap bitmap, int angle, RectF rectF, int width, int height) {
        this.bitmap = bitmap;
        // rectF is in fractions of the preview; e.g. left 0.25 with width 800 gives 200 px.
        RectF show = new RectF(rectF.left * width, rectF.top * height, rectF.right * width, rectF.bottom * height);
        // FILL stretches the bitmap over the whole rectangle, so its two axes may scale
        // differently.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), show, Matrix.ScaleToFit.FILL);
        // Rotates about the rectangle's centre after the scaling, so the picture turns in place.
        matrix.postRotate(angle, show.centerX(), show.centerY());
        matrix.invert(inverse);
        // The zoom circle starts at the picture's centre.
        touchX = show.centerX();
        touchY = show.centerY();
        invalidate();
    }

    public void setShowZoom(boolean showZoom) {
        this.showZoom = showZoom;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap the view does not take the gesture.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            touchY = event.getY();
            float[] pt = {touchX, touchY};
            // Maps the point from view to bitmap pixels. Example: a 400 px wide bitmap stretched
            // to 200 px at x 100, with no rotation, maps a touch at x 150 to pixel 100.
            inverse.mapPoints(pt);
            // Only a point on the picture gives a colour.
            if (pt[0] >= 0 && pt[1] >= 0 && pt[0] < bitmap.getWidth() && pt[1] < bitmap.getHeight()) {
                color = bitmap.getPixel((int) pt[0], (int) pt[1]);
                if (listener != null) {
                    listener.onColor(color);
                }
            }
            // Redraws on every move, so the zoom follows the finger even off the picture, where it
            // keeps the last colour.
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The same paint draws the zoom circle in the picked colour, which may carry its own
        // alpha, so full alpha is restored before drawing the bitmap.
        paint.setAlpha(255);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (showZoom) {
            paint.setColor(color);
            // A 40 px radius at the finger. Fill and ring share the radius, so the 4 px ring is
            // centred on the circle's edge.
            canvas.drawCircle(touchX, touchY, 40, paint);
            canvas.drawCircle(touchX, touchY, 40, ringPaint);
        }
    }
}
