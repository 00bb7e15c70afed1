/*
 * Holds the thirteen facial-feature adjustments and turns them into the face filter the engine
 * applies. A value of 0 leaves that feature unchanged. isAdjust reports whether any value differs
 * from 0. getFiveSensesConfig scales every value by one factor and attaches the face's landmark
 * points. Parcelable support writes and reads the floats in one fixed order so the object can
 * travel between screens.
 */
package com.pelvovik.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.VisualFilterConfig;

/**
 * 五官调整: 瘦脸、下巴、眼距 / 倾斜 / 大小、鼻子、嘴巴、微笑，0 为不调整
 */
public class BeautyFaceInfo implements Parcelable {
    /**
     * All thirteen floats start at 0, so a new instance adjusts nothing until it is restored from
     * a Parcel.
     */
    private float faceLift;
    private float chinWidth;
    private float chinHeight;
    private float eyeDistance;
    private float eyeTilt;
    private float eyeWidth;
    private float eyeHeight;
    private float noseWidth;
    private float noseHeight;
    private float mouthWidth;
    private float mouthLower;
    private float mouthUpper;
    private float smile;

    /**
     * 有任一项调整
     */
    public boolean isAdjust() {
        // Uses exact float comparison, so any nonzero value counts as an adjustment, however
        // small; -0.0f compares equal to 0 and counts as none.
        return faceLift != 0
                || chinWidth != 0
                || chinHeight != 0
                || eyeDistance != 0
                || eyeTilt != 0
                || eyeWidth != 0
                || eyeHeight != 0
                || noseWidth != 0
                || noseHeight != 0
                || mouthWidth != 0
                || mouthLower != 0
                || mouthUpper != 0
                || smile != 0;
    }

    public float getFaceLift() {
        return faceLift;
    }

    public float getChinWidth() {
        return chinWidth;
    }

    public float getChinHeight() {
        return chinHeight;
    }

    public float getEyeDistance() {
        return eyeDistance;
    }

    public float getEyeTilt() {
        return eyeTilt;
    }

    public float getEyeWidth() {
        return eyeWidth;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public float getNoseWidth() {
        return noseWidth;
    }

    public float getNoseHeight() {
        return noseHeight;
    }

    public float getMouthWidth() {
        return mouthWidth;
    }

    public float getMouthLower() {
        return mouthLower;
    }

    public float getMouthUpper() {
        return mouthUpper;
    }

    public float getSmile() {
        return smile;
    }

    /**
     * 五官调整滤镜: every value times scale (1 = as set), for the face at points
     */
    public VisualFilterConfig.FaceAdjustmentExtra getFiveSensesConfig(float scale, PointF[] points) {
        // Several names differ between the two sides: faceLift feeds setFaceWidth, eyeTilt feeds
        // setEyeSlant, and mouthLower and mouthUpper feed setLipLower and setLipUpper. Example:
        // faceLift 0.4 with scale 0.5 gives a face width of 0.2, and scale 0 zeroes every feature.
        return new VisualFilterConfig.FaceAdjustmentExtra()
                .setFaceWidth(faceLift * scale)
                .setChinWidth(chinWidth * scale)
                .setChinHeight(chinHeight * scale)
                .setEyeDistance(eyeDistance * scale)
                .setEyeSlant(eyeTilt * scale)
                .setEyeWidth(eyeWidth * scale)
                .setEyeHeight(eyeHeight * scale)
                .setNoseWidth(noseWidth * scale)
                .setNoseHeight(noseHeight * scale)
                .setMouthWidth(mouthWidth * scale)
                .setLipLower(mouthLower * scale)
                .setLipUpper(mouthUpper * scale)
                .setSmile(smile * scale)
                .setFacePoints(points);
    }

    public BeautyFaceInfo() {
    }

    /**
     * The read order must match writeToParcel field for field; because every value is a float,
     * swapping two lines raises no error and silently exchanges the values.
     */
    protected BeautyFaceInfo(Parcel in) {
        faceLift = in.readFloat();
        chinWidth = in.readFloat();
        chinHeight = in.readFloat();
        eyeDistance = in.readFloat();
        eyeTilt = in.readFloat();
        eyeWidth = in.readFloat();
        eyeHeight = in.readFloat();
        noseWidth = in.readFloat();
        noseHeight = in.readFloat();
        mouthWidth = in.readFloat();
        mouthLower = in.readFloat();
        mouthUpper = in.readFloat();
        smile = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order used by the Parcel constructor; change both together.
        dest.writeFloat(faceLift);
        dest.writeFloat(chinWidth);
        dest.writeFloat(chinHeight);
        dest.writeFloat(eyeDistance);
        dest.writeFloat(eyeTilt);
        dest.writeFloat(eyeWidth);
        dest.writeFloat(eyeHeight);
        dest.writeFloat(noseWidth);
        dest.writeFloat(noseHeight);
        dest.writeFloat(mouthWidth);
        dest.writeFloat(mouthLower);
        dest.writeFloat(mouthUpper);
        dest.writeFloat(smile);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<BeautyFaceInfo> CREATOR = new Creator<BeautyFaceInfo>() {
        @Override
        public BeautyFaceInfo createFromParcel(Parcel in) {
            return new BeautyFaceInfo(in);
        }

        @Override
        public BeautyFaceInfo[] newArray(int size) {
            return new BeautyFaceInfo[size];
        }
    };
}
