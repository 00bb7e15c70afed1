// Stand-in for the outside engine com.alvaza: EffectInfo.
package com.alvaza.models;

public class EffectInfo {

    public EffectInfo() {
    }

    public EffectInfo(int p0) {
    }

    public com.alvaza.models.EffectInfo copy() {
        return null;
    }

    public int getApplyRange() {
        return applyRange;
    }

    public float getDuration() {
        return duration;
    }

    public boolean getEndTime() {
        return false;
    }

    public int getFilterId() {
        return filterId;
    }

    public com.alvaza.models.MediaObject getPIPMediaobject() {
        return pIPMediaobject;
    }

    public float getStartTime() {
        return 0;
    }

    public Object getTag() {
        return null;
    }

    private int applyRange;

    public EffectInfo setApplyRange(int p0) {
        applyRange = p0;
        return this;
    }

    private float duration;

    public EffectInfo setDuration(float p0) {
        duration = p0;
        return this;
    }

    private com.alvaza.models.EffectType effectType;

    public EffectInfo setEffectType(com.alvaza.models.EffectType p0) {
        effectType = p0;
        return this;
    }

    private int filterId;

    public EffectInfo setFilterId(int p0) {
        filterId = p0;
        return this;
    }

    private com.alvaza.models.MediaObject pIPMediaobject;

    public EffectInfo setPIPMediaobject(com.alvaza.models.MediaObject p0) {
        pIPMediaobject = p0;
        return this;
    }

    public void setTimelineRange(float p0, float p1) {
    }
}
