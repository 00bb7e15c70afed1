/*
 * Edits the crop parameters held in an EditDataModel through drawing and touch. setDataModel must
 * come before setBitmap, which snapshots the model so isChanged can compare against it and restore
 * can put it back. onDraw rebuilds the image matrix from the model on every frame. onTouchEvent
 * writes pivot and scale straight into the model, redraws, and calls the listener when a moving
 * gesture ends.
 */
package com.pelvovik.demo.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvovik.demo.picture.EditDataModel;

/**
 * 裁剪视图: draws the picture fitted in the view with the model's mirror, scale, rotation and
 * pivot (in the order EditPictureActivity renders them) over the background colour, and dims what
 * lies outside the crop rect. One finger moves the picture (pivot), two fingers scale it.
 */
public class CropView extends View {

    /**
     * Fires once per gesture, when the last finger lifts, and only if the gesture moved.
     */
    public interface OnCropListener {
        /**
         * 拖动或缩放结束
         */
        void onCrop();
    }

    private EditDataModel dataModel;
    private Bitmap bitmap;
    private OnCropListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Fitted picture area in view pixels, recomputed in onDraw. It stays empty until the first
     * draw, so touches before that are refused.
     */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();

    // the model as it stood at setBitmap, for isChanged and restore
    private float savedRotation, savedScale, savedPivotX, savedPivotY;
    private boolean savedMirrorH, savedMirrorV;
    private int savedColor;
    /**
     * Null means there is no snapshot: isChanged then returns false and restore does nothing.
     */
    private RectF savedCrop;

    private float lastX, lastY;
    /**
     * Finger spacing at the previous two-finger step; it stays 0 until a second finger goes down.
     */
    private double lastDistance;
    private boolean moved;

    public CropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public void setDataModel(EditDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setListener(OnCropListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the picture and remembers the model's current state.
     */
    public void setBitmap(Bitmap bitmap) {
        // dataModel must already be set, or the snapshot below throws a NullPointerException.
        this.bitmap = bitmap;
        savedRotation = dataModel.getRotation();
        savedScale = dataModel.getScale();
        savedPivotX = dataModel.getPivotX();
        savedPivotY = dataModel.getPivotY();
        savedMirrorH = dataModel.isMirrorHorizontal();
        savedMirrorV = dataModel.isMirrorVertical();
        savedColor = dataModel.getBackgroundColor();
        // Copied so that later in-place changes to the model's rect can't alter the snapshot.
        savedCrop = new RectF(dataModel.getCropRect());
        invalidate();
    }

    /**
     * Redraws after the model changed: 0 reset, 1 mirror, 2 rotation, 3 crop ratio, 4 background.
     */
    public void refresh(int type) {
        // Every type leads to the same full redraw, since onDraw reads all of its state from the
        // model.
        invalidate();
    }

    public boolean isChanged() {
        // Floats are compared exactly, so a drag that returns near its start, but not exactly to
        // it, still counts as a change.
        return savedCrop != null && (savedRotation != dataModel.getRotation() || savedScale != dataModel.getScale()
                || savedPivotX != dataModel.getPivotX() || savedPivotY != dataModel.getPivotY()
                || savedMirrorH != dataModel.isMirrorHorizontal() || savedMirrorV != dataModel.isMirrorVertical()
                || savedColor != dataModel.getBackgroundColor() || !savedCrop.equals(dataModel.getCropRect()));
    }

    /**
     * Puts the model back as it stood at setBitmap.
     */
    public void restore() {
        if (savedCrop == null) {
            return;
        }
        dataModel.setRotation(savedRotation);
        dataModel.setScale(savedScale);
        dataModel.setPivotX(savedPivotX);
        dataModel.setPivotY(savedPivotY);
        dataModel.setMirrorHorizontal(savedMirrorH);
        dataModel.setMirrorVertical(savedMirrorV);
        dataModel.setBackgroundColor(savedColor);
        // A fresh copy keeps the snapshot independent, so restore can run more than once.
        dataModel.setCropRect(new RectF(savedCrop));
        invalidate();
    }

    /**
     * The bitmap belongs to the activity, so it is only let go here.
     */
    public void release() {
        // The bitmap is not recycled here. After release, drawing and touches stop until setBitmap
        // is called again.
        bitmap = null;
        savedCrop = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || dataModel == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Example: a 2000 by 1000 bitmap in a 1000 by 1000 view gives fit 0.5 and imageRect (0,
        // 250, 1000, 750).
        float fit = Math.min(getWidth() / w, getHeight() / h);
        imageRect.set((getWidth() - w * fit) / 2f, (getHeight() - h * fit) / 2f,
                (getWidth() + w * fit) / 2f, (getHeight() + h * fit) / 2f);
        RectF crop = dataModel.getCropRect();
        // Same steps as EditPictureActivity.drawOriginal, in bitmap pixels, then fitted to the view.
        matrix.reset();
        // The vertical flag flips left to right (x), and the horizontal flag flips top to bottom
        // (y).
        if (dataModel.isMirrorVertical()) {
            matrix.postScale(-1, 1, w / 2f, h / 2f);
        }
        if (dataModel.isMirrorHorizontal()) {
            matrix.postScale(1, -1, w / 2f, h / 2f);
        }
        matrix.postScale(dataModel.getScale(), dataModel.getScale(), w / 2f, h / 2f);
        matrix.postRotate(dataModel.getRotation(), w * crop.centerX(), h * crop.centerY());
        // A pivot of 0.5 means no shift. A pivot of 0.6 on a 2000-pixel-wide bitmap moves it 200
        // pixels right before fitting.
        matrix.postTranslate((dataModel.getPivotX() - 0.5f) * w, (dataModel.getPivotY() - 0.5f) * h);
        matrix.postScale(fit, fit);
        matrix.postTranslate(imageRect.left, imageRect.top);

        canvas.save();
        // Clipping keeps a moved or enlarged picture inside the fitted area, and the background
        // colour fills any gap it leaves.
        canvas.clipRect(imageRect);
        canvas.drawColor(dataModel.getBackgroundColor());
        // Needed because the dimming colour set below leaves the shared paint at alpha 0x99 for
        // the next frame.
        paint.setAlpha(255);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();

        // Example: crop left 0.1 in an imageRect spanning 0 to 1000 puts the left edge at 100.
        cropRect.set(imageRect.left + crop.left * imageRect.width(), imageRect.top + crop.top * imageRect.height(),
                imageRect.left + crop.right * imageRect.width(), imageRect.top + crop.bottom * imageRect.height());
        paint.setColor(0x99000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, paint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, paint);
        // The side bands span only between the crop top and bottom, so the corners are not dimmed
        // twice.
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, paint);
        canvas.drawRect(cropRect, borderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down event means this view gets no further events from that gesture.
        if (bitmap == null || dataModel == null || imageRect.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    double d = distance(event);
                    // Skips a step that would divide by zero or collapse the scale to 0.
                    if (lastDistance > 0 && d > 0) {
                        // Scale follows the ratio of the spacings: fingers moving from 200 to 300
                        // pixels apart multiply it by 1.5. No limit is applied.
                        dataModel.setScale((float) (dataModel.getScale() * d / lastDistance));
                    }
                    lastDistance = d;
                } else {
                    // The pivot is a fraction of the picture: moving half the width adds 0.5.
                    dataModel.setPivotX(dataModel.getPivotX() + (event.getX() - lastX) / imageRect.width());
                    dataModel.setPivotY(dataModel.getPivotY() + (event.getY() - lastY) / imageRect.height());
                }
                lastX = event.getX();
                lastY = event.getY();
                moved = true;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps moving the picture from where it is now.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next single-finger move would jump by the gap between the two
                // fingers.
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
                // A plain tap leaves moved false, so the listener is not called.
                if (moved && listener != null) {
                    listener.onCrop();
                }
                break;
        }
        return true;
    }

    private static double distance(MotionEvent event) {
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
