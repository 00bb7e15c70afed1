/*
 * Stand-in for com.solnero.smartcropperlib.view.CropImageView (the in-house cropper's image view, not in
 * the tree): shows a bitmap and keeps a crop rectangle over it that a drag moves corner by corner. With no
 * edge model (see SmartCropper) the detected document area is the whole image.
 */
package com.solnero.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private boolean canDrag = true;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Shows the image with the detected area selected: the whole image, as no edge model is loaded. */
    public void setImageToCrop(Bitmap bm) {
        setImageBitmap(bm);
        setFullImgCrop();
    }

    /** Selects the whole image. */
    public void setFullImgCrop() {
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setIsCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /** Turns the shown image by degree and selects the whole turned image. */
    public void rotateBitmapByDegree(int degree) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        setImageToCrop(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The selected part of the image, or null when there is no image or the selection is empty. */
    public Bitmap crop() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /** A drag moves the selection corner nearest to the touch, in image pixels. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag || bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        int x = Math.max(0, Math.min(bitmap.getWidth(), Math.round(p[0])));
        int y = Math.max(0, Math.min(bitmap.getHeight(), Math.round(p[1])));
        if (Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right)) {
            cropRect.left = Math.min(x, cropRect.right);
        } else {
            cropRect.right = Math.max(x, cropRect.left);
        }
        if (Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom)) {
            cropRect.top = Math.min(y, cropRect.bottom);
        } else {
            cropRect.bottom = Math.max(y, cropRect.top);
        }
        invalidate();
        return true;
    }
}
