// Stand-in for the outside engine com.alvaza: WatermarkEx, a watermark from a picture file or a media object,
// with its place (0..1) and time. Recorded, not drawn.
package com.alvaza.models;

import android.graphics.RectF;

import com.alvaza.exception.InvalidArgumentException;

public class WatermarkEx {
    private final MediaObject mediaObject;
    private RectF showRectF;
    private float timelineFrom, timelineTo;

    public WatermarkEx(String path) throws InvalidArgumentException {
        this(new MediaObject(path));
    }

    public WatermarkEx(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public WatermarkEx setShowRectF(RectF rect) {
        showRectF = rect;
        return this;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public WatermarkEx setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }
}
