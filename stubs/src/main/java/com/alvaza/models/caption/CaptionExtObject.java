// Stand-in for the outside engine com.alvaza: CaptionExtObject.
package com.alvaza.models.caption;

public class CaptionExtObject {

    public java.util.ArrayList<com.alvaza.models.caption.CaptionItem> getCaptionAll() {
        return null;
    }

    public com.alvaza.models.caption.CaptionItem getCaptionItem() {
        return null;
    }

    public java.util.List<com.alvaza.models.AnimationObject> getKeyFrameAnimateList() {
        return null;
    }

    public int getRotateCaption() {
        return rotateCaption;
    }

    public float getScale() {
        return 0;
    }

    public android.graphics.RectF getShowRectF() {
        return null;
    }

    public void refreshSize(boolean p0) {
    }

    public void removeListLiteObject() {
    }

    private android.graphics.PointF center;

    public CaptionExtObject setCenter(android.graphics.PointF p0) {
        center = p0;
        return this;
    }

    private java.util.ArrayList<java.lang.Object> keyAnimate;

    public CaptionExtObject setKeyAnimate(java.util.ArrayList<java.lang.Object> p0) {
        keyAnimate = p0;
        return this;
    }

    private int rotateCaption;

    public CaptionExtObject setRotateCaption(int p0) {
        rotateCaption = p0;
        return this;
    }

    public void unRegistered(Object p0) {
    }
}
