/*
 * Turns two-finger touch events into a zoom ratio. Each move multiplies the current ratio by how
 * much the finger spacing changed since the previous event, keeps the result within 1 to MAX_ZOOM
 * and reports it to the listener. lastSpacing carries the spacing from one call to the next and is
 * reset when a finger lifts or the gesture ends, so each new pinch starts from its own baseline.
 */
package com.pelvovik.handler;

import android.content.Context;
import android.view.MotionEvent;

import com.alvaza.recorder.api.ICameraZoomHandler;
import com.pelvovik.utils.Utils;

/**
 * The camera's pinch zoom: two fingers spreading or closing change the zoom ratio (1 to 4),
 * reported to the listener.
 */
public class CameraZoomHandler implements ICameraZoomHandler {
    private static final float MAX_ZOOM = 4f;

    public interface OnZoomHandler {
        void onZoom(float zoom);
    }

    private OnZoomHandler onZoomHandler;
    private float zoom = 1f;
    /**
     * A value of -1 means there is no baseline yet, so the first two-finger event of a pinch only
     * records its spacing and reports nothing.
     */
    private double lastSpacing = -1;

    public CameraZoomHandler(Context context, OnZoomHandler onZoomHandler) {
        this.onZoomHandler = onZoomHandler;
    }

    public void setOnZoomHandler(OnZoomHandler onZoomHandler) {
        this.onZoomHandler = onZoomHandler;
    }

    public boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP) {
            lastSpacing = -1;
            return false;
        }
        double spacing = Utils.getFingerSpacing(event, lastSpacing);
        if (lastSpacing > 0 && spacing > 0) {
            // Example: with zoom 2 and the spacing growing from 100 to 150, zoom becomes 3. If the
            // spacing then grows to 300, the product is 6, which is clamped to 4.
            zoom = (float) Math.max(1f, Math.min(MAX_ZOOM, zoom * spacing / lastSpacing));
            if (onZoomHandler != null) {
                onZoomHandler.onZoom(zoom);
            }
        }
        lastSpacing = spacing;
        return true;
    }
}
