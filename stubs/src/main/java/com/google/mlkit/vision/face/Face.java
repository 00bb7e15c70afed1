/*
 * Stand-in for ML Kit face detection's Face (face-detection, not served): one detected face and its contours.
 */
package com.google.mlkit.vision.face;

import android.util.SparseArray;

public class Face {
    private final SparseArray<FaceContour> mContours;

    Face(SparseArray<FaceContour> contours) {
        mContours = contours;
    }

    /** The contour of that type, or null when it was not found. */
    public FaceContour getContour(int contourType) {
        return mContours.get(contourType);
    }
}
