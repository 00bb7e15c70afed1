/*
 * Stand-in for ML Kit face detection's FaceContour (face-detection, not served): the points of one contour.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

/**
 * Unlike ML Kit, this stub defines no eyebrow or cheek contour types.
 */
public class FaceContour {
    public static final int FACE = 1;
    public static final int LEFT_EYE = 6;
    public static final int RIGHT_EYE = 7;
    public static final int UPPER_LIP_TOP = 8;
    public static final int UPPER_LIP_BOTTOM = 9;
    public static final int LOWER_LIP_TOP = 10;
    public static final int LOWER_LIP_BOTTOM = 11;
    public static final int NOSE_BRIDGE = 12;
    public static final int NOSE_BOTTOM = 13;

    private final List<PointF> mPoints;

    FaceContour(List<PointF> points) {
        mPoints = points;
    }

    public List<PointF> getPoints() {
        return mPoints;
    }
}
