// Stand-in for the outside engine com.alvaza: BlendEffectObject, an MV effect clip blended over the video for
// its time. Recorded, not drawn.
package com.alvaza.models;

public class BlendEffectObject {
    public enum EffectObjectType {
        MASK, SCREEN
    }

    private final String mediaPath;
    private final EffectObjectType type;
    private float trimStart, trimEnd, timelineFrom, timelineTo;

    public BlendEffectObject(String mediaPath, EffectObjectType type) {
        this.mediaPath = mediaPath;
        this.type = type;
    }

    public BlendEffectObject copy() {
        BlendEffectObject o = new BlendEffectObject(mediaPath, type);
        o.forceSWDecoder = forceSWDecoder;
        o.trimStart = trimStart;
        o.trimEnd = trimEnd;
        o.timelineFrom = timelineFrom;
        o.timelineTo = timelineTo;
        return o;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public boolean isSameMediaPath() {
        return false;
    }

    private boolean forceSWDecoder;

    public BlendEffectObject setForceSWDecoder(boolean forceSWDecoder) {
        this.forceSWDecoder = forceSWDecoder;
        return this;
    }

    public void setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }
}
