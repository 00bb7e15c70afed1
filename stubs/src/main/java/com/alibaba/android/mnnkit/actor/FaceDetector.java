/*
 * Stand-in for MNNKit's FaceDetector (MNNKit, not served). Its on-device model is not here: the detector is
 * made at once and finds no face in any image.
 */
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

public class FaceDetector {
    private final FaceDetectMode mMode;
    private boolean mReleased;

    private FaceDetector(FaceDetectMode mode) {
        mMode = mode;
    }

    /** Hands the new detector to listener on the main thread. */
    public static void createInstanceAsync(Context context, final FaceDetectorCreateConfig config,
            final InstanceCreatedListener<FaceDetector> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceeded(new FaceDetector(config.mode));
            }
        });
    }

    public FaceDetectionReport[] inference(Bitmap bitmap, int inAngle, int outAngle, int rotateType,
            MNNFlipType flipType) {
        if (mReleased) {
            throw new IllegalStateException("FaceDetector is released");
        }
        return new FaceDetectionReport[0];
    }

    public void release() {
        mReleased = true;
    }

    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_VIDEO, MOBILE_DETECT_MODE_IMAGE
    }

    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
    }
}
