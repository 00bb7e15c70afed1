// Stand-in for the outside engine com.alvaza: EffectInfo, a special effect on the timeline (recorded, not drawn).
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

    public EffectInfo setApplyRange(int applyRange) {
        this.applyRange = applyRange;
        return this;
    }

    private float duration;

    public EffectInfo setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    private com.alvaza.models.EffectType effectType;

    public EffectInfo setEffectType(com.alvaza.models.EffectType effectType) {
        this.effectType = effectType;
        return this;
    }

    private int filterId;

    public EffectInfo setFilterId(int filterId) {
        this.filterId = filterId;
        return this;
    }

    private com.alvaza.models.MediaObject pIPMediaobject;

    public EffectInfo setPIPMediaobject(com.alvaza.models.MediaObject pIPMediaobject) {
        this.pIPMediaobject = pIPMediaobject;
        return this;
    }

    public void setTimelineRange(float p0, float p1) {
    }
}
