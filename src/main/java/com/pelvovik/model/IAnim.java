package com.pelvovik.model;

import android.graphics.RectF;

/**
 * One segment of a caption's preset animation on the timeline (ms): from which rect, angle and
 * scale to which, played linearly over the segment.
 */
public class IAnim {
    private int lineFrom;
    private int lineTo;
    private float scaleFrom = 1f;
    private float scaleTo = 1f;
    private final RectF rectFrom = new RectF();
    private final RectF rectTo = new RectF();
    private float angleFrom;
    private float angleTo;

    public void setTimelineRange(int lineFrom, int lineTo) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
    }

    public int getLineFrom() {
        return lineFrom;
    }

    public int getLineTo() {
        return lineTo;
    }

    public int getDuration() {
        return lineTo - lineFrom;
    }

    public void setScale(float from, float to) {
        scaleFrom = from;
        scaleTo = to;
    }

    public void setShowRectangle(RectF from, RectF to) {
        rectFrom.set(from);
        rectTo.set(to);
    }

    public void setShowAngle(float from, float to) {
        angleFrom = from;
        angleTo = to;
    }

    /**
     * @param progress share of the segment played, 0..1
     */
    public float getCurrentAngle(float progress) {
        return angleFrom + (angleTo - angleFrom) * progress;
    }

    /**
     * The rect at progress (0..1), between the two rects.
     */
    public RectF getCurrentRect(float progress) {
        return new RectF(rectFrom.left + (rectTo.left - rectFrom.left) * progress,
                rectFrom.top + (rectTo.top - rectFrom.top) * progress,
                rectFrom.right + (rectTo.right - rectFrom.right) * progress,
                rectFrom.bottom + (rectTo.bottom - rectFrom.bottom) * progress);
    }
}
