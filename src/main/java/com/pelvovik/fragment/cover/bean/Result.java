/*
 * Pairs a bitmap with the rectangle it was cropped from. Both values are stored as passed in, and
 * toString prints them under the keys mBitmap and mClipRectF.
 */
package com.pelvovik.fragment.cover.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * description：图片裁剪结果
 */


public class Result {
    private Bitmap bitmap;

    /**
     * 裁剪区域信息
     */
    private RectF clipRect;

    public Result(Bitmap bitmap, RectF clipRect) {
        this.bitmap = bitmap;
        this.clipRect = clipRect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getClipRect() {
        return clipRect;
    }

    @Override
    public String toString() {
        return "Result{" +
                "mBitmap=" + bitmap +
                ", mClipRectF=" + clipRect +
                '}';
    }
}
