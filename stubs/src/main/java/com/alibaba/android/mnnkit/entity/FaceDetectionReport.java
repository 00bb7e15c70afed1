/*
 * Stand-in for MNNKit's FaceDetectionReport (MNNKit, not served): one face, its 106 key points as
 * interleaved x, y values.
 */
package com.alibaba.android.mnnkit.entity;

public class FaceDetectionReport {
    public float[] keyPoints;
}
