/*
 * Declares the portrait segmentation contract: init, segment one bitmap with the result sent to a
 * listener in the chosen mode, and release.
 */
package com.pelvovik.handler.analyzer;

import android.graphics.Bitmap;

import com.pelvovik.listener.OnEngineSegmentationListener;

/**
 * 人像分割引擎
 */
public abstract class SegmentationEngine {

    public abstract void init();

    /**
     * @param mode 1 回调置信度数据，其他回调蒙版图片
     */
    public abstract void segment(Bitmap bmp, OnEngineSegmentationListener listener, int mode);

    public abstract void release();
}
