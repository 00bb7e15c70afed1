/*
 * Callback for pinch scale ratios, touched text offsets and touch release.
 */
package com.solnero.androidrecorder.view.finger;

import android.view.View;

public interface FingerPointCallback {
    void onScale(float scale);

    void onTextOffsetTouched(View v, int offset);

    void onTouchUp();
}
