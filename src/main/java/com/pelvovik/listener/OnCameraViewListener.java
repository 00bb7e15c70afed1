/*
 * Reports a camera view's new left and top offsets after its size changes.
 */
package com.pelvovik.listener;

public interface OnCameraViewListener {

    void onCameraSizeChanged(int left, int top);
}
