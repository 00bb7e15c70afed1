// Stand-in for the outside engine com.alvaza: CaptionLiteObject, a picture caption / sticker and its place and time (recorded, not drawn).
package com.alvaza.models.caption;

public class CaptionLiteObject {

    private final String path;
    private com.alvaza.models.VisualFilterConfig filter;

    public CaptionLiteObject(android.content.Context context, String path) {
        this.path = path;
    }

    public void changeFilter(com.alvaza.models.VisualFilterConfig filter) throws com.alvaza.exception.InvalidArgumentException {
        this.filter = filter;
    }

    public int getAngle() {
        return angle;
    }

    public java.util.List<com.alvaza.models.AnimationObject> getAnimationList() {
        return animationList_2;
    }

    public String getPath() {
        return path;
    }

    public android.graphics.RectF getShowRectF() {
        return showRectF;
    }

    private int angle;

    public CaptionLiteObject setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    private java.util.List<com.alvaza.models.AnimationObject> animationList_2;

    public CaptionLiteObject setAnimationList_2(java.util.List<com.alvaza.models.AnimationObject> animationList_2) {
        this.animationList_2 = animationList_2;
        return this;
    }

    private boolean appliedByMask;

    public CaptionLiteObject setAppliedByMask(boolean appliedByMask) {
        this.appliedByMask = appliedByMask;
        return this;
    }

    private android.graphics.RectF showRectF;

    public CaptionLiteObject setShowRectF(android.graphics.RectF showRectF) {
        this.showRectF = showRectF;
        return this;
    }

    private final java.util.TreeMap<Float, String> mediaFiles = new java.util.TreeMap<>();
    private float timelineFrom, timelineTo;

    /** A picture file shown from time (s, from the object's start) on. */
    public CaptionLiteObject addMediaFilePath(float time, String path) {
        mediaFiles.put(time, path);
        return this;
    }

    public CaptionLiteObject setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }
}
