// Stand-in for the outside engine com.alvaza: BlurKeyframe, a blur's settings at one time. Recorded, not drawn.
package com.alvaza.models;

import android.graphics.PointF;

public class BlurKeyframe {
    private VisualFilterConfig.BlurConfig.BlurType blurType;
    private float atTime;
    private PointF centerPointF;
    private float innerRadius;
    private float intensity;

    public BlurKeyframe(VisualFilterConfig.BlurConfig.BlurType blurType) {
        this.blurType = blurType;
    }

    public BlurKeyframe copy() {
        BlurKeyframe k = new BlurKeyframe(blurType);
        k.atTime = atTime;
        k.centerPointF = centerPointF == null ? null : new PointF(centerPointF.x, centerPointF.y);
        k.innerRadius = innerRadius;
        k.intensity = intensity;
        return k;
    }

    public VisualFilterConfig.BlurConfig.BlurType getBlurType() {
        return blurType;
    }

    public BlurKeyframe setBlurType(VisualFilterConfig.BlurConfig.BlurType blurType) {
        this.blurType = blurType;
        return this;
    }

    public float getAtTime() {
        return atTime;
    }

    public BlurKeyframe setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    public PointF getCenterPointF() {
        return centerPointF;
    }

    public BlurKeyframe setCenterPointF(PointF center) {
        centerPointF = center;
        return this;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public BlurKeyframe setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
        return this;
    }

    public float getIntensity() {
        return intensity;
    }

    public BlurKeyframe setIntensity(float intensity) {
        this.intensity = intensity;
        return this;
    }
}
