/*
 * Stand-in for MNNKit's HandGestureDetector (MNNKit, not served). Its on-device model is not here: the
 * detector is made at once and finds no hand in any image.
 */
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.HandGestureDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

public class HandGestureDetector {
    private final HandDetectMode mMode;

    private HandGestureDetector(HandDetectMode mode) {
        mMode = mode;
    }

    /** Hands the new detector to listener on the main thread. */
    public static void createInstanceAsync(Context context, final HandCreateConfig config,
            final InstanceCreatedListener<HandGestureDetector> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceeded(new HandGestureDetector(config.mode));
            }
        });
    }

    public HandGestureDetectionReport[] inference(Bitmap bitmap, int inAngle, int outAngle, MNNFlipType flipType) {
        return new HandGestureDetectionReport[0];
    }

    public enum HandDetectMode {
        HAND_DETECT_MODE_VIDEO, HAND_DETECT_MODE_IMAGE
    }

    public static class HandCreateConfig {
        public HandDetectMode mode = HandDetectMode.HAND_DETECT_MODE_VIDEO;
    }
}
