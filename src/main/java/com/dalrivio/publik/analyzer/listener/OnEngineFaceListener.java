package com.dalrivio.publik.analyzer.listener;

import android.graphics.PointF;

/**
 * The result of a FaceEngine for the first face found: its key points (outline, nose, eyes)
 * and its feature points, normalised to the frame.
 */
public interface OnEngineFaceListener {

    void onFail(String des);

    void onSuccess(PointF[] center, PointF[] pointFS, float rotationAngle);
}
