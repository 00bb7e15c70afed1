/*
 * Immutable pairing of a rectangle and an angle. The RectF is stored by reference, so any changes
 * the caller makes to it show through.
 */
package com.pelvovik.model;

import android.graphics.RectF;

/**
 * 画面上的一个区域与其旋转角度
 */
public class AreaInfo {
    private final RectF rectF;
    private final float angle;

    public AreaInfo(RectF rectF, float angle) {
        this.rectF = rectF;
        this.angle = angle;
    }

    public RectF getRectF() {
        return rectF;
    }

    public float getAngle() {
        return angle;
    }
}
