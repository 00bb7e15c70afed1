/*
 * Stand-in for MNNKit's HandGestureDetectionReport (MNNKit, not served): one hand, where it is and its
 * gesture.
 */
package com.alibaba.android.mnnkit.entity;

import android.graphics.RectF;

public class HandGestureDetectionReport {
    public RectF rect;

    public enum HandGestureType {
        HAND_GESTURE_TYPE_FINGER_HEART,
        HAND_GESTURE_TYPE_HAND_OPEN,
        HAND_GESTURE_TYPE_INDEX_FINGER,
        HAND_GESTURE_TYPE_FIST,
        HAND_GESTURE_TYPE_THUMB_UP,
        HAND_GESTURE_TYPE_OTHER
    }
}
