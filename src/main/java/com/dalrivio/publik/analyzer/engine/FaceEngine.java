package com.dalrivio.publik.analyzer.engine;

import android.graphics.Bitmap;

import com.dalrivio.publik.analyzer.listener.OnEngineFaceListener;

/**
 * Finds the face points in a frame. create() before use.
 */
public abstract class FaceEngine {

    /**
     * @param angle the frame's rotation in degrees
     */
    public abstract void asyncProcess(Bitmap bitmap, int angle, OnEngineFaceListener listener);

    public abstract void create();
}
