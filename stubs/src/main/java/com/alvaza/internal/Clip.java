// Stand-in for the outside engine com.alvaza: what a music track (Music) and a clip (MediaObject) share, their time
// model in seconds (the file's own length, the range played, its place on the timeline, speed) and sound settings.
package com.alvaza.internal;

import com.alvaza.models.MusicFilterType;

public abstract class Clip {
    protected float intrinsicDuration;
    protected float trimStart, trimEnd;
    protected float timelineFrom, timelineTo;
    protected float speed = 1f;
    protected boolean holdPitch;
    protected int mixFactor = 100;
    protected MusicFilterType musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    protected float pitch;

    protected Clip() {
    }

    protected Clip(Clip o) {
        intrinsicDuration = o.intrinsicDuration;
        trimStart = o.trimStart;
        trimEnd = o.trimEnd;
        timelineFrom = o.timelineFrom;
        timelineTo = o.timelineTo;
        speed = o.speed;
        holdPitch = o.holdPitch;
        mixFactor = o.mixFactor;
        musicFilterType = o.musicFilterType;
        pitch = o.pitch;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    /** Length on the timeline: the trimmed range played at the set speed. */
    public float getDuration() {
        return (trimEnd - trimStart) / speed;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }

    public float getSpeed() {
        return speed;
    }

    /** Sets the speed (a positive one only) and whether the pitch is kept. */
    protected void speed(float speed, boolean holdPitch) {
        if (speed > 0) {
            this.speed = speed;
        }
        this.holdPitch = holdPitch;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    public float getPitch() {
        return pitch;
    }
}
