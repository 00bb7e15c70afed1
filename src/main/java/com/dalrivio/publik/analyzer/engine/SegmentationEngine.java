package com.dalrivio.publik.analyzer.engine;

import android.graphics.Bitmap;

import com.dalrivio.publik.analyzer.listener.OnEngineSegmentationListener;

/**
 * Separates the person from the background of a frame. create() before use, release() after.
 */
public abstract class SegmentationEngine {

    /**
     * @param type 1 for the raw mask buffer, otherwise a mask bitmap
     */
    public abstract void asyncProcess(Bitmap bitmap, OnEngineSegmentationListener listener, int type);

    public abstract void syncProcess(Bitmap bitmap, OnEngineSegmentationListener listener);

    public abstract void create();

    public abstract void release();
}
