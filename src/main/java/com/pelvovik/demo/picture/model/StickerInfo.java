package com.pelvovik.demo.picture.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker picture placed on the picture being edited: its bitmap, centre (view pixels), scale and
 * rotation.
 */
public class StickerInfo {
    private final Bitmap bitmap;
    private float centerX;
    private float centerY;
    private float scale = 1f;
    private float rotation;

    /**
     * A new sticker sits in the middle of the view.
     */
    public StickerInfo(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
    }

    public StickerInfo copy() {
        StickerInfo info = new StickerInfo(bitmap, 0, 0);
        info.centerX = centerX;
        info.centerY = centerY;
        info.scale = scale;
        info.rotation = rotation;
        return info;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * Where the bitmap is drawn: centred, scaled and rotated in view pixels, then the whole scaled
     * by factor (view to output size).
     */
    public Matrix getMatrix(float factor) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(rotation, centerX, centerY);
        matrix.postScale(factor, factor);
        return matrix;
    }
}
