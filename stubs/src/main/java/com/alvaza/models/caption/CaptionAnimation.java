// Stand-in for the outside engine com.alvaza: CaptionAnimation, a caption's in and out animation (kind, length and
// its move / zoom / expand settings). Recorded and handed back, not drawn.
package com.alvaza.models.caption;

import android.graphics.PointF;

public class CaptionAnimation {
    public enum CaptionAnimationType {
        MO_ANIMATION_TYPE_MOVE, MO_ANIMATION_TYPE_ZOOM, MO_ANIMATION_TYPE_FADE, MO_ANIMATION_TYPE_EXPAND
    }

    private CaptionAnimationType animationType;
    private CaptionAnimationType animationTypeOut;
    private float inDuration, outDuration;
    private float fadeIn, fadeOut;
    private float zoomIn = 1f, zoomOut = 1f;
    private PointF pushStartPointF, pushEndPointF;
    private boolean expandInReverse, expandOutReverse;

    public CaptionAnimation(CaptionAnimationType type) {
        animationType = type;
    }

    public CaptionAnimationType getAnimationType() {
        return animationType;
    }

    public CaptionAnimationType getAnimationTypeOut() {
        return animationTypeOut;
    }

    public CaptionAnimation setAnimationTypeIn(CaptionAnimationType type) {
        animationType = type;
        return this;
    }

    public CaptionAnimation setAnimationTypeIn(CaptionAnimationType type, float duration) {
        inDuration = duration;
        return setAnimationTypeIn(type);
    }

    public CaptionAnimation setAnimationTypeOut(CaptionAnimationType type) {
        animationTypeOut = type;
        return this;
    }

    public CaptionAnimation setAnimationTypeOut(CaptionAnimationType type, float duration) {
        outDuration = duration;
        return setAnimationTypeOut(type);
    }

    public float getInDuration() {
        return inDuration;
    }

    public float getOutDuration() {
        return outDuration;
    }

    public float getFadeIn() {
        return fadeIn;
    }

    public CaptionAnimation setFadeIn(float duration) {
        fadeIn = duration;
        inDuration = duration;
        return this;
    }

    public float getFadeOut() {
        return fadeOut;
    }

    public CaptionAnimation setFadeOut(float duration) {
        fadeOut = duration;
        outDuration = duration;
        return this;
    }

    /** Moves in from start (the caption's centre at the start) over duration seconds. */
    public void setMoveIn(PointF start, float duration) {
        pushStartPointF = start;
        inDuration = duration;
    }

    public void setMoveOut(PointF end, float duration) {
        pushEndPointF = end;
        outDuration = duration;
    }

    public PointF getPushStartPointF() {
        return pushStartPointF;
    }

    public PointF getPushEndPointF() {
        return pushEndPointF;
    }

    /** Zooms in from the scale over duration seconds. */
    public void setZoomIn(float scale, float duration) {
        zoomIn = scale;
        inDuration = duration;
    }

    public void setZoomOut(float scale, float duration) {
        zoomOut = scale;
        outDuration = duration;
    }

    public float getZoomIn() {
        return zoomIn;
    }

    public float getZoomOut() {
        return zoomOut;
    }

    public void setExpandIn(float duration, boolean reverse) {
        inDuration = duration;
        expandInReverse = reverse;
    }

    public void setExpandOut(float duration, boolean reverse) {
        outDuration = duration;
        expandOutReverse = reverse;
    }
}
