/*
 * Declares the face detector contract: init, detect one bitmap with the result sent to a listener,
 * and release.
 */
package com.pelvovik.handler.analyzer;

import android.graphics.Bitmap;

import com.pelvovik.listener.OnEngineFaceListener;

/**
 * 人脸检测引擎
 */
public abstract class FaceEngine {

    public abstract void init();

    public abstract void detect(Bitmap bmp, OnEngineFaceListener listener);

    public abstract void release();
}
