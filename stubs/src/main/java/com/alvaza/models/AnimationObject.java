// Stand-in for the outside engine com.alvaza: AnimationObject, one keyframe of a clip or overlay: its time, place
// (a rect or four corners, in 0..1 of the frame), rotation, alpha and mask / blur keyframes. Recorded, not drawn.
package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class AnimationObject implements Parcelable {
    private float atTime;
    private RectF rectPosition;
    private PointF lt, rt, lb, rb;
    private int rotate;
    private float alpha = 1f;
    private float scale = 1f;
    private Object tag;
    private MaskObject.KeyFrame keyFrame;
    private BlurKeyframe blurKeyframe;

    public AnimationObject() {
    }

    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    /** A deep copy. */
    public AnimationObject copy() {
        AnimationObject o = new AnimationObject(atTime);
        o.rectPosition = rectPosition == null ? null : new RectF(rectPosition);
        o.lt = copy(lt);
        o.rt = copy(rt);
        o.lb = copy(lb);
        o.rb = copy(rb);
        o.rotate = rotate;
        o.alpha = alpha;
        o.scale = scale;
        o.tag = tag;
        o.keyFrame = keyFrame == null ? null : keyFrame.copy();
        o.blurKeyframe = blurKeyframe == null ? null : blurKeyframe.copy();
        return o;
    }

    private static PointF copy(PointF p) {
        return p == null ? null : new PointF(p.x, p.y);
    }

    public float getAtTime() {
        return atTime;
    }

    public AnimationObject setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    public RectF getRectPosition() {
        return rectPosition;
    }

    public AnimationObject setRectPosition(RectF rect) {
        rectPosition = rect == null ? null : new RectF(rect);
        if (rect != null) {
            lt = new PointF(rect.left, rect.top);
            rt = new PointF(rect.right, rect.top);
            lb = new PointF(rect.left, rect.bottom);
            rb = new PointF(rect.right, rect.bottom);
        }
        return this;
    }

    /** Places the frame at four corners; the rect position becomes their bounds. */
    public AnimationObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        this.lt = copy(lt);
        this.rt = copy(rt);
        this.lb = copy(lb);
        this.rb = copy(rb);
        rectPosition = new RectF(Math.min(lt.x, lb.x), Math.min(lt.y, rt.y), Math.max(rt.x, rb.x), Math.max(lb.y, rb.y));
        return this;
    }

    public PointF getLt() {
        return lt;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getLb() {
        return lb;
    }

    public PointF getRb() {
        return rb;
    }

    public int getRotate() {
        return rotate;
    }

    public AnimationObject setRotate(int rotate) {
        this.rotate = rotate;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public AnimationObject setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public AnimationObject setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public Object getTAG() {
        return tag;
    }

    public AnimationObject setTAG(Object tag) {
        this.tag = tag;
        return this;
    }

    public MaskObject.KeyFrame getKeyFrame() {
        return keyFrame;
    }

    public AnimationObject setKeyFrame(MaskObject.KeyFrame keyFrame) {
        this.keyFrame = keyFrame;
        return this;
    }

    public BlurKeyframe getBlurKeyframe() {
        return blurKeyframe;
    }

    public AnimationObject setBlurKeyframe(BlurKeyframe blurKeyframe) {
        this.blurKeyframe = blurKeyframe;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(atTime);
        dest.writeParcelable(rectPosition, flags);
        dest.writeParcelable(lt, flags);
        dest.writeParcelable(rt, flags);
        dest.writeParcelable(lb, flags);
        dest.writeParcelable(rb, flags);
        dest.writeInt(rotate);
        dest.writeFloat(alpha);
        dest.writeFloat(scale);
        dest.writeValue(tag);
    }

    public static final Creator<AnimationObject> CREATOR = new Creator<AnimationObject>() {
        @Override
        public AnimationObject createFromParcel(Parcel in) {
            AnimationObject o = new AnimationObject(in.readFloat());
            ClassLoader cl = AnimationObject.class.getClassLoader();
            o.rectPosition = in.readParcelable(cl);
            o.lt = in.readParcelable(cl);
            o.rt = in.readParcelable(cl);
            o.lb = in.readParcelable(cl);
            o.rb = in.readParcelable(cl);
            o.rotate = in.readInt();
            o.alpha = in.readFloat();
            o.scale = in.readFloat();
            o.tag = in.readValue(AnimationObject.class.getClassLoader());
            return o;
        }

        @Override
        public AnimationObject[] newArray(int size) {
            return new AnimationObject[size];
        }
    };

    private float scaleY = 1f;
    private float showAngleFrom, showAngleTo;
    private RectF showRectFrom, showRectTo;
    private float timelineFrom, timelineTo;

    public AnimationObject setScale(float scaleX, float scaleY) {
        this.scale = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    /** The angle from..to over the frame's time. */
    public AnimationObject setShowAngle(float from, float to) {
        showAngleFrom = from;
        showAngleTo = to;
        return this;
    }

    /** The place (0..1) moved from..to over the frame's time. */
    public AnimationObject setShowRectangle(RectF from, RectF to) {
        showRectFrom = from == null ? null : new RectF(from);
        showRectTo = to == null ? null : new RectF(to);
        return this;
    }

    public AnimationObject setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }
}
