/*
 * The canvas settings of one scene: background colour, background image and its blur, rotation
 * angle, and the rectangle where the media is shown. Setters change each value in place, and the
 * whole object is parcelled in declaration order.
 */
package com.pelvovik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场景的画布 (存在 Scene 的 tag 中): 背景颜色、背景图片及其模糊度、旋转角度、媒体的显示区域
 */
public class ExtSceneParam implements Parcelable {
    private int color;
    private String bgPath;
    private float bgBlur;
    private int angle;
    /**
     * May be null when no display area has been set; writeParcelable and readParcelable both
     * handle null.
     */
    private RectF mediaShowRectF;

    public ExtSceneParam() {
    }

    protected ExtSceneParam(Parcel in) {
        color = in.readInt();
        bgPath = in.readString();
        bgBlur = in.readFloat();
        angle = in.readInt();
        mediaShowRectF = in.readParcelable(RectF.class.getClassLoader());
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public float getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(float bgBlur) {
        this.bgBlur = bgBlur;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setMediaShowRectF(RectF rectF) {
        // Stores its own copy of the rectangle, so later changes to the caller's RectF do not move
        // the media area; null clears it.
        mediaShowRectF = rectF == null ? null : new RectF(rectF);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: color, bgPath, bgBlur, angle,
        // mediaShowRectF.
        dest.writeInt(color);
        dest.writeString(bgPath);
        dest.writeFloat(bgBlur);
        dest.writeInt(angle);
        dest.writeParcelable(mediaShowRectF, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtSceneParam> CREATOR = new Creator<ExtSceneParam>() {
        @Override
        public ExtSceneParam createFromParcel(Parcel in) {
            return new ExtSceneParam(in);
        }

        @Override
        public ExtSceneParam[] newArray(int size) {
            return new ExtSceneParam[size];
        }
    };
}
