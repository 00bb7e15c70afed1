// Stand-in for the outside engine com.alvaza: EffectInfo, a special effect (filter id or type) over part of the
// timeline, optionally on one picture-in-picture clip. Recorded, not drawn.
package com.alvaza.models;

public class EffectInfo {
    private int filterId;
    private EffectType effectType = EffectType.NONE;
    private float startTime, endTime;
    private float duration;
    private int applyRange;
    private MediaObject pipMediaObject;
    private Object tag;

    public EffectInfo() {
    }

    public EffectInfo(int filterId) {
        this.filterId = filterId;
    }

    public EffectInfo copy() {
        EffectInfo e = new EffectInfo(filterId);
        e.effectType = effectType;
        e.startTime = startTime;
        e.endTime = endTime;
        e.duration = duration;
        e.applyRange = applyRange;
        e.pipMediaObject = pipMediaObject;
        e.tag = tag;
        return e;
    }

    public int getFilterId() {
        return filterId;
    }

    public EffectInfo setFilterId(int filterId) {
        this.filterId = filterId;
        return this;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public EffectInfo setEffectType(EffectType effectType) {
        this.effectType = effectType;
        return this;
    }

    /** Where it acts on the timeline (seconds). */
    public void setTimelineRange(float start, float end) {
        startTime = start;
        endTime = end;
    }

    /** Moves it later on the timeline by ms milliseconds. */
    public void offset(int ms) {
        startTime += ms / 1000f;
        endTime += ms / 1000f;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public float getDuration() {
        return duration;
    }

    public EffectInfo setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public int getApplyRange() {
        return applyRange;
    }

    public EffectInfo setApplyRange(int applyRange) {
        this.applyRange = applyRange;
        return this;
    }

    public MediaObject getPIPMediaobject() {
        return pipMediaObject;
    }

    public EffectInfo setPIPMediaobject(MediaObject media) {
        pipMediaObject = media;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public EffectInfo setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
