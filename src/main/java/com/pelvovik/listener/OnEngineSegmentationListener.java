/*
 * A result arrives as a mask bitmap or as a sized buffer; failures pass a reason.
 */
package com.pelvovik.listener;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * 人像分割结果: 蒙版图片，或每像素一个 float 的前景置信度
 */
public interface OnEngineSegmentationListener {
    void onSuccess(Bitmap maskBitmap);

    void onSuccess(ByteBuffer buffer, int width, int height);

    void onFail(String reason);
}
