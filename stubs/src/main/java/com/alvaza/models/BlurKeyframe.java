// Stand-in for the outside engine com.alvaza: BlurKeyframe.
package com.alvaza.models;

public class BlurKeyframe {

    public BlurKeyframe(boolean p0) {
    }

    private boolean blurType;

    public BlurKeyframe setBlurType(boolean p0) {
        blurType = p0;
        return this;
    }

    private float centerPointF;

    public BlurKeyframe setCenterPointF(float p0) {
        centerPointF = p0;
        return this;
    }

    private float innerRadius;

    public BlurKeyframe setInnerRadius(float p0) {
        innerRadius = p0;
        return this;
    }

    private float intensity;

    public BlurKeyframe setIntensity(float p0) {
        intensity = p0;
        return this;
    }

    public Object copy() {
        return null;
    }

    public float getAtTime() {
        return atTime;
    }

    public Object getBlurType() {
        return null;
    }

    public float getCenterPointF() {
        return 0;
    }

    public float getInnerRadius() {
        return 0;
    }

    public float getIntensity() {
        return 0;
    }

    private float atTime;

    public BlurKeyframe setAtTime(float p0) {
        atTime = p0;
        return this;
    }
}
