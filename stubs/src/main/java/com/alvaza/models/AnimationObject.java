// Stand-in for the outside engine com.alvaza: AnimationObject.
package com.alvaza.models;

public class AnimationObject {

    public AnimationObject() {
    }

    public static Object get(int p0) {
        return null;
    }

    private float alpha;

    public AnimationObject setAlpha(float p0) {
        alpha = p0;
        return this;
    }

    private com.alvaza.models.MaskObject.KeyFrame keyFrame;

    public AnimationObject setKeyFrame(com.alvaza.models.MaskObject.KeyFrame p0) {
        keyFrame = p0;
        return this;
    }
    public static final int CREATOR = 740;

    public AnimationObject(float p0) {
    }

    public com.alvaza.models.AnimationObject copy() {
        return null;
    }

    public static void getAlpha() {
    }

    public float getAtTime() {
        return atTime;
    }

    public com.alvaza.models.BlurKeyframe getBlurKeyframe() {
        return blurKeyframe;
    }

    public com.alvaza.models.MaskObject.KeyFrame getKeyFrame() {
        return null;
    }

    public float getLb() {
        return 0;
    }

    public float getLt() {
        return 0;
    }

    public float getRb() {
        return 0;
    }

    public android.graphics.RectF getRectPosition() {
        return rectPosition;
    }

    public int getRotate() {
        return rotate;
    }

    public float getRt() {
        return 0;
    }

    public static void getScale() {
    }

    public static void getTAG() {
    }

    private float atTime;

    public AnimationObject setAtTime(float p0) {
        atTime = p0;
        return this;
    }

    private com.alvaza.models.BlurKeyframe blurKeyframe;

    public AnimationObject setBlurKeyframe(com.alvaza.models.BlurKeyframe p0) {
        blurKeyframe = p0;
        return this;
    }

    private android.graphics.RectF rectPosition;

    public AnimationObject setRectPosition(android.graphics.RectF p0) {
        rectPosition = p0;
        return this;
    }

    private int rotate;

    public AnimationObject setRotate(int p0) {
        rotate = p0;
        return this;
    }

    public void setShowPointFs(android.graphics.PointF p0, android.graphics.PointF p1, android.graphics.PointF p2, android.graphics.PointF p3) {
    }
}
