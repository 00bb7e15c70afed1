/*
 * Stand-in for ML Kit face detection's FaceDetector (face-detection, not served). Its on-device model is
 * not here, so it finds no face in any image.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions mOptions;
    private boolean mClosed;

    FaceDetector(FaceDetectorOptions options) {
        mOptions = options;
    }

    public Task<List<Face>> process(InputImage image) {
        if (mClosed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    public void close() {
        mClosed = true;
    }
}
