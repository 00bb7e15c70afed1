/*
 * Returns face points, per-point scores and one overall score, or a failure reason.
 */
package com.pelvovik.listener;

import android.graphics.PointF;

/**
 * 人脸检测结果
 */
public interface OnEngineFaceListener {
    void onSuccess(PointF[] facePoints, PointF[] facePointScores, float score);

    void onFail(String reason);
}
