// Stand-in for the outside engine com.alvaza: BlendEffectObject.
package com.alvaza.models;

public class BlendEffectObject {
    public static final int EffectObjectType = 943;

    public com.alvaza.models.BlendEffectObject copy() {
        return null;
    }

    public Object getMediaPath() {
        return null;
    }

    public boolean isSameMediaPath() {
        return false;
    }

    private boolean forceSWDecoder;

    public BlendEffectObject setForceSWDecoder(boolean p0) {
        forceSWDecoder = p0;
        return this;
    }

    public void setTimeRange(float p0, float p1) {
    }

    public void setTimelineRange(float p0, float p1) {
    }
}
