// Stand-in for the outside engine com.alvaza: CaptionLiteObject.
package com.alvaza.models.caption;

public class CaptionLiteObject {

    public CaptionLiteObject(android.content.Context p0, java.lang.String p1) {
    }

    public void changeFilter(com.alvaza.models.VisualFilterConfig p0) {
    }

    public int getAngle() {
        return angle;
    }

    public java.util.List<com.alvaza.models.AnimationObject> getAnimationList() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public android.graphics.RectF getShowRectF() {
        return showRectF;
    }

    private int angle;

    public CaptionLiteObject setAngle(int p0) {
        angle = p0;
        return this;
    }

    private java.util.List<com.alvaza.models.AnimationObject> animationList_2;

    public CaptionLiteObject setAnimationList_2(java.util.List<com.alvaza.models.AnimationObject> p0) {
        animationList_2 = p0;
        return this;
    }

    private boolean appliedByMask;

    public CaptionLiteObject setAppliedByMask(boolean p0) {
        appliedByMask = p0;
        return this;
    }

    private android.graphics.RectF showRectF;

    public CaptionLiteObject setShowRectF(android.graphics.RectF p0) {
        showRectF = p0;
        return this;
    }

    private final java.util.TreeMap<Integer, String> mediaFiles = new java.util.TreeMap<>();
    private float timelineFrom, timelineTo;

    /** A picture file shown from time (ms) on. */
    public CaptionLiteObject addMediaFilePath(int time, String path) {
        mediaFiles.put(time, path);
        return this;
    }

    public CaptionLiteObject setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }
}
