package com.dalrivio.publik.analyzer.listener;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The result of a SegmentationEngine: the mask as a bitmap, or as the raw confidence buffer
 * with its size.
 */
public interface OnEngineSegmentationListener {

    void onFail(String des);

    void onSuccess(Bitmap mask);

    void onSuccess(ByteBuffer mask, int width, int height);
}
