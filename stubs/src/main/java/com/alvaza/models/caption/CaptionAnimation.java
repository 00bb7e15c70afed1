// Stand-in for the outside engine com.alvaza: CaptionAnimation.
package com.alvaza.models.caption;

public class CaptionAnimation {

    public CaptionAnimation(com.alvaza.models.caption.CaptionAnimation.CaptionAnimationType p0) {
    }

    public boolean getAnimationType() {
        return false;
    }

    public Object getAnimationTypeOut() {
        return animationTypeOut;
    }

    public float getFadeIn() {
        return fadeIn;
    }

    public float getFadeOut() {
        return fadeOut;
    }

    public Object getInDuration() {
        return null;
    }

    public Object getOutDuration() {
        return null;
    }

    public android.graphics.PointF getPushEndPointF() {
        return null;
    }

    public android.graphics.PointF getPushStartPointF() {
        return null;
    }

    public Object getZoomIn() {
        return null;
    }

    public Object getZoomOut() {
        return null;
    }

    private Object animationTypeIn;

    public CaptionAnimation setAnimationTypeIn(Object p0) {
        animationTypeIn = p0;
        return this;
    }

    private Object animationTypeOut;

    public CaptionAnimation setAnimationTypeOut(Object p0) {
        animationTypeOut = p0;
        return this;
    }

    public void setExpandIn(float p0, boolean p1) {
    }

    public void setExpandOut(float p0, boolean p1) {
    }

    private float fadeIn;

    public CaptionAnimation setFadeIn(float p0) {
        fadeIn = p0;
        return this;
    }

    private float fadeOut;

    public CaptionAnimation setFadeOut(float p0) {
        fadeOut = p0;
        return this;
    }

    public void setMoveIn(android.graphics.PointF p0, float p1) {
    }

    public void setMoveOut(android.graphics.PointF p0, float p1) {
    }

    public void setZoomIn(float p0, float p1) {
    }

    public void setZoomOut(float p0, float p1) {
    }

    public static enum CaptionAnimationType {
        MO_ANIMATION_TYPE_EXPAND, MO_ANIMATION_TYPE_FADE, MO_ANIMATION_TYPE_MOVE, MO_ANIMATION_TYPE_ZOOM;
    }
}
