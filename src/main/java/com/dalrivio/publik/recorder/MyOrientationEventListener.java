/*
 * Turns the device's raw rotation in degrees into the nearest right angle and tells the listener
 * only when that right angle changes.
 */
package com.dalrivio.publik.recorder;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation and reports it rounded to 0, 90, 180 or 270 degrees, once per
 * change.
 */
public class MyOrientationEventListener extends OrientationEventListener {

    public interface OnOrientationListener {
        void onOrientation(int orientation);
    }

    private OnOrientationListener mListener;
    /**
     * -1 matches no right angle, so the first known reading is always reported.
     */
    private int mOrientation = -1;

    public MyOrientationEventListener(Context context) {
        super(context);
    }

    public void setOrientationListener(OnOrientationListener listener) {
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown readings are ignored and leave the last value in place.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest multiple of 90 and wraps 360 to 0: 44 gives 0, 45 gives 90, and
        // 350 gives 395 / 90 = 4, then 4 % 4 = 0.
        int rounded = ((orientation + 45) / 90 % 4) * 90;
        if (rounded != mOrientation) {
            mOrientation = rounded;
            if (mListener != null) {
                mListener.onOrientation(rounded);
            }
        }
    }
}
