package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.ui.SubInfo;

/**
 * A picture-in-picture item (a watermark, an overlay): its media, the thumbnail shown while it is
 * dragged, its place on the timeline and its display scale.
 */
public class CollageInfo {
    private MediaObject mediaObject;
    private String thumbPath;
    private final SubInfo subInfo;
    private float disf = 1f;

    public CollageInfo(MediaObject mediaObject, String thumbPath, SubInfo subInfo) {
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
        this.subInfo = subInfo;
    }

    /**
     * Same id, time and scale as info; the media is set apart (setMedia).
     */
    public CollageInfo(CollageInfo info) {
        this.subInfo = new SubInfo(info.subInfo.getStart(), info.subInfo.getEnd(), info.subInfo.getId());
        this.disf = info.disf;
        this.thumbPath = info.thumbPath;
    }

    public CollageInfo copy() {
        CollageInfo copy = new CollageInfo(this);
        copy.mediaObject = mediaObject == null ? null : mediaObject.copy();
        return copy;
    }

    public int getId() {
        return subInfo.getId();
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setMedia(MediaObject mediaObject, String thumbPath) {
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    /**
     * Shows the item over the timeline from start to end (seconds).
     */
    public void fixMediaLine(float start, float end) {
        mediaObject.setTimelineRange(start, end);
        subInfo.setTimeLine(Utils.s2ms(start), Utils.s2ms(end));
    }

    /**
     * After the media's speed changed: it shows from where it did for its new length.
     */
    public void updateSpeed() {
        float start = mediaObject.getTimelineFrom();
        fixMediaLine(start, start + mediaObject.getDuration());
    }
}
