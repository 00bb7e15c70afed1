package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.utils.Utils;

/**
 * A hand-drawn graffiti layer on the timeline: its range (ms), the PNG it was saved to, and the
 * engine object that shows that picture over the whole preview for the range.
 */
public class GraffitiInfo {
    private final int id;
    private int start;
    private int end;
    private String path;
    private CaptionLiteObject liteObject;

    public GraffitiInfo(int start, int end) {
        this.id = Utils.getRandomId();
        this.start = start;
        this.end = end;
    }

    public int getId() {
        return id;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setTimelineTo(int end) {
        this.end = end;
    }

    /**
     * The range (ms), with the engine object made again for it.
     */
    public void setTimelineRange(int start, int end) {
        this.start = start;
        this.end = end;
        createObject();
    }

    /**
     * The same picture as a new graffiti (its own id); its range is set by setTimelineRange.
     */
    public GraffitiInfo copy() {
        GraffitiInfo copy = new GraffitiInfo(start, end);
        copy.path = path;
        return copy;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Builds the engine object again from the current picture and range.
     */
    public void createObject() {
        liteObject = new CaptionLiteObject(null, path);
        liteObject.setShowRectF(new RectF(0, 0, 1, 1));
        liteObject.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
    }

    public CaptionLiteObject getLiteObject() {
        return liteObject;
    }
}
