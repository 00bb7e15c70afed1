// Stand-in for the outside engine com.alvaza: CaptionExtObject, a caption with several text items and its animations (recorded, not drawn).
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

    public CaptionExtObject setCenter(android.graphics.PointF center) {
        this.center = center;
        return this;
    }

    private java.util.ArrayList<java.lang.Object> keyAnimate;

    public CaptionExtObject setKeyAnimate(java.util.ArrayList<java.lang.Object> keyAnimate) {
        this.keyAnimate = keyAnimate;
        return this;
    }

    private int rotateCaption;

    public CaptionExtObject setRotateCaption(int rotateCaption) {
        this.rotateCaption = rotateCaption;
        return this;
    }

    public void unRegistered(Object p0) {
    }
}
