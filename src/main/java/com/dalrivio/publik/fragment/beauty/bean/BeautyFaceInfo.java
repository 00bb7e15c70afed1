/*
 * Holds one face's detection data, fixed at construction, and its mutable adjustment values.
 * getFaceConfig and getFiveSensesConfig turn the values into engine filter configs and return null
 * when their group is all zero, so a caller can skip a face with nothing set. copy and setFaceInfo
 * move values between instances, while the face box and points are passed by reference.
 */
package com.dalrivio.publik.fragment.beauty.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.VisualFilterConfig;

/**
 * One detected face and its adjustments: big eyes and face lift (valueEyes / valueFace, 0..1,
 * applied as a FaceAdjustment) and the fourteen five-senses values (-1..1, applied as a
 * FaceAdjustmentExtra). 0 means not adjusted.
 */
public class BeautyFaceInfo {
    private final int faceId;
    private final float scale;
    private final RectF faceRectF;
    /**
     * Landmark points handed to both filter configs; copies share this same array.
     */
    private final PointF[] facePoints;
    private float valueEyes;
    private float valueFace;
    private float faceLift;
    private float chinWidth;
    private float chinHeight;
    private float forehead;
    private float noseWidth;
    private float noseHeight;
    private float smile;
    private float eyeTilt;
    private float eyeDistance;
    private float eyeWidth;
    private float eyeHeight;
    private float mouthUpper;
    private float mouthLower;
    private float mouthWidth;

    public BeautyFaceInfo(int faceId, float scale, RectF faceRectF, PointF[] facePoints) {
        this.faceId = faceId;
        this.scale = scale;
        this.faceRectF = faceRectF;
        this.facePoints = facePoints;
    }

    public int getFaceId() {
        return faceId;
    }

    /**
     * The face's box, as fractions of the picture.
     */
    public RectF getFaceRectF() {
        return faceRectF;
    }

    /**
     * Same face with the same values
     */
    public BeautyFaceInfo copy() {
        // The new instance shares faceRectF and facePoints with this one; only the float values
        // are independent afterwards.
        BeautyFaceInfo info = new BeautyFaceInfo(faceId, scale, faceRectF, facePoints);
        info.setFaceInfo(this);
        return info;
    }

    /**
     * Takes over all adjustment values of info (not its face)
     */
    public void setFaceInfo(BeautyFaceInfo info) {
        // Copies every adjustment value but leaves faceId, scale, box and points, so values can be
        // moved onto another face's instance.
        valueEyes = info.valueEyes;
        valueFace = info.valueFace;
        faceLift = info.faceLift;
        chinWidth = info.chinWidth;
        chinHeight = info.chinHeight;
        forehead = info.forehead;
        noseWidth = info.noseWidth;
        noseHeight = info.noseHeight;
        smile = info.smile;
        eyeTilt = info.eyeTilt;
        eyeDistance = info.eyeDistance;
        eyeWidth = info.eyeWidth;
        eyeHeight = info.eyeHeight;
        mouthUpper = info.mouthUpper;
        mouthLower = info.mouthLower;
        mouthWidth = info.mouthWidth;
    }

    /**
     * Only the big-eyes and face-lift pair is zeroed, so getFaceConfig returns null afterwards
     * while getFiveSensesConfig may still return a config.
     */
    public void resetFace() {
        valueEyes = 0;
        valueFace = 0;
    }

    /**
     * After this getFiveSensesConfig returns null; valueEyes and valueFace are kept.
     */
    public void resetFiveSenses() {
        faceLift = 0;
        chinWidth = 0;
        chinHeight = 0;
        forehead = 0;
        noseWidth = 0;
        noseHeight = 0;
        smile = 0;
        eyeTilt = 0;
        eyeDistance = 0;
        eyeWidth = 0;
        eyeHeight = 0;
        mouthUpper = 0;
        mouthLower = 0;
        mouthWidth = 0;
    }

    /**
     * The big-eyes / face-lift filter for this face, null when neither is set
     */
    public VisualFilterConfig.FaceAdjustment getFaceConfig() {
        // Exact float comparison: only values that are exactly 0, as the reset methods store,
        // count as unset, so 0.001 still yields a config.
        if (valueEyes == 0 && valueFace == 0) {
            return null;
        }
        // With valueEyes 0.5 and valueFace 0 a config is still built, with big eyes 0.5 and face
        // lift 0.
        return new VisualFilterConfig.FaceAdjustment().setBigEyes(valueEyes).setFaceLift(valueFace).setFacePoints(facePoints);
    }

    /**
     * The five-senses filter for this face, null when nothing is adjusted
     */
    public VisualFilterConfig.FaceAdjustmentExtra getFiveSensesConfig() {
        // All fourteen must be exactly 0 for null; one nonzero value, say smile 0.2, builds the
        // whole config with the other thirteen at 0.
        if (faceLift == 0 && chinWidth == 0 && chinHeight == 0 && forehead == 0 && noseWidth == 0 && noseHeight == 0 && smile == 0 && eyeTilt == 0 && eyeDistance == 0 && eyeWidth == 0 && eyeHeight == 0 && mouthUpper == 0 && mouthLower == 0 && mouthWidth == 0) {
            return null;
        }
        // Field names differ from the engine setters in four places: faceLift goes to
        // setFaceWidth, eyeTilt to setEyeSlant, and mouthUpper and mouthLower to setLipUpper and
        // setLipLower.
        return new VisualFilterConfig.FaceAdjustmentExtra()
                .setFaceWidth(faceLift)
                .setChinWidth(chinWidth)
                .setChinHeight(chinHeight)
                .setForehead(forehead)
                .setNoseWidth(noseWidth)
                .setNoseHeight(noseHeight)
                .setSmile(smile)
                .setEyeSlant(eyeTilt)
                .setEyeDistance(eyeDistance)
                .setEyeWidth(eyeWidth)
                .setEyeHeight(eyeHeight)
                .setLipUpper(mouthUpper)
                .setLipLower(mouthLower)
                .setMouthWidth(mouthWidth)
                .setFacePoints(facePoints);
    }

    public float getValueEyes() {
        return valueEyes;
    }

    public void setValueEyes(float valueEyes) {
        this.valueEyes = valueEyes;
    }

    public float getValueFace() {
        return valueFace;
    }

    public void setValueFace(float valueFace) {
        this.valueFace = valueFace;
    }

    public float getFaceLift() {
        return faceLift;
    }

    public void setFaceLift(float faceLift) {
        this.faceLift = faceLift;
    }

    public float getChinWidth() {
        return chinWidth;
    }

    public void setChinWidth(float chinWidth) {
        this.chinWidth = chinWidth;
    }

    public float getChinHeight() {
        return chinHeight;
    }

    public void setChinHeight(float chinHeight) {
        this.chinHeight = chinHeight;
    }

    public float getForehead() {
        return forehead;
    }

    public void setForehead(float forehead) {
        this.forehead = forehead;
    }

    public float getNoseWidth() {
        return noseWidth;
    }

    public void setNoseWidth(float noseWidth) {
        this.noseWidth = noseWidth;
    }

    public float getNoseHeight() {
        return noseHeight;
    }

    public void setNoseHeight(float noseHeight) {
        this.noseHeight = noseHeight;
    }

    public float getSmile() {
        return smile;
    }

    public void setSmile(float smile) {
        this.smile = smile;
    }

    public float getEyeTilt() {
        return eyeTilt;
    }

    public void setEyeTilt(float eyeTilt) {
        this.eyeTilt = eyeTilt;
    }

    public float getEyeDistance() {
        return eyeDistance;
    }

    public void setEyeDistance(float eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public float getEyeWidth() {
        return eyeWidth;
    }

    public void setEyeWidth(float eyeWidth) {
        this.eyeWidth = eyeWidth;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public void setEyeHeight(float eyeHeight) {
        this.eyeHeight = eyeHeight;
    }

    public float getMouthUpper() {
        return mouthUpper;
    }

    public void setMouthUpper(float mouthUpper) {
        this.mouthUpper = mouthUpper;
    }

    public float getMouthLower() {
        return mouthLower;
    }

    public void setMouthLower(float mouthLower) {
        this.mouthLower = mouthLower;
    }

    public float getMouthWidth() {
        return mouthWidth;
    }

    public void setMouthWidth(float mouthWidth) {
        this.mouthWidth = mouthWidth;
    }
}
