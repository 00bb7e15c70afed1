package com.pelvovik.fragment.track.bean;

import android.graphics.RectF;

/**
 * Where a tracked item is at one time: its centre (0..1 of the preview) and its size against the
 * size it had when tracking started.
 */
public class ITrackFrameParam {
    /** seconds from the item's start */
    public final float time;
    public final float x;
    public final float y;
    public final float widthScale;
    public final float heightScale;
    /** the object's box at this time (0..1) */
    public final RectF trackRect;

    /**
     * @param startRect     the selection when tracking started (0..1)
     * @param trackedRect   the object's box at this time (0..1)
     * @param centerOffsetX the object's centre minus the item's centre at the start
     * @param centerOffsetY likewise for y
     */
    public ITrackFrameParam(float time, RectF startRect, RectF trackedRect, float centerOffsetX, float centerOffsetY) {
        this.time = time;
        trackRect = trackedRect;
        x = trackedRect.centerX() - centerOffsetX;
        y = trackedRect.centerY() - centerOffsetY;
        widthScale = startRect.width() > 0 ? trackedRect.width() / startRect.width() : 1f;
        heightScale = startRect.height() > 0 ? trackedRect.height() / startRect.height() : 1f;
    }
}
