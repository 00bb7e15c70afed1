/*
 * Holds one set of picture adjustments as twelve floats plus an int vignette mode, where NaN marks
 * a value that was never set and mode -1 marks the vignette as off. copy and reset both keep every
 * field in step with these defaults. The Parcel constructor and writeToParcel move the same
 * thirteen fields in one fixed order, so an instance can be put into a Parcel and rebuilt through
 * CREATOR.
 */
package com.pelvovik.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 调节 (亮度、对比度、饱和度、锐度、色温、色调、高光、阴影、颗粒、光感、褪色、暗角) 的参数。
 * NaN 为未设置；暗角模式 -1 为关闭。
 */
public class IMediaParamImp implements Parcelable {
    /**
     * NaN defaults: test with Float.isNaN, because NaN == NaN is false and an == check never finds
     * an unset value.
     */
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpness = Float.NaN;
    private float temperature = Float.NaN;
    private float tone = Float.NaN;
    private float highlight = Float.NaN;
    private float shadow = Float.NaN;
    private float graininess = Float.NaN;
    private float lightSensation = Float.NaN;
    private float fade = Float.NaN;
    private float vignette = Float.NaN;
    /**
     * The mode is separate from the vignette strength, so a strength can be stored while the mode
     * stays -1.
     */
    private int vignetteMode = -1;

    public IMediaParamImp() {
    }

    /**
     * Every field is a primitive, so the copy shares no state with this instance. A new field must
     * also be added to reset, the Parcel constructor and writeToParcel.
     */
    public IMediaParamImp copy() {
        IMediaParamImp imp = new IMediaParamImp();
        imp.brightness = brightness;
        imp.contrast = contrast;
        imp.saturation = saturation;
        imp.sharpness = sharpness;
        imp.temperature = temperature;
        imp.tone = tone;
        imp.highlight = highlight;
        imp.shadow = shadow;
        imp.graininess = graininess;
        imp.lightSensation = lightSensation;
        imp.fade = fade;
        imp.vignette = vignette;
        imp.vignetteMode = vignetteMode;
        return imp;
    }

    /**
     * 全部恢复为未设置
     */
    public void reset() {
        // These are the same values as the field initializers, so a reset instance matches a newly
        // constructed one.
        brightness = Float.NaN;
        contrast = Float.NaN;
        saturation = Float.NaN;
        sharpness = Float.NaN;
        temperature = Float.NaN;
        tone = Float.NaN;
        highlight = Float.NaN;
        shadow = Float.NaN;
        graininess = Float.NaN;
        lightSensation = Float.NaN;
        fade = Float.NaN;
        vignette = Float.NaN;
        vignetteMode = -1;
    }

    public float getBrightness() {
        return brightness;
    }

    /**
     * No range check is made; passing Float.NaN returns the value to unset.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSharpness() {
        return sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTone() {
        return tone;
    }

    public void setTone(float tone) {
        this.tone = tone;
    }

    public float getHighlight() {
        return highlight;
    }

    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }

    public float getShadow() {
        return shadow;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public float getGraininess() {
        return graininess;
    }

    public void setGraininess(float graininess) {
        this.graininess = graininess;
    }

    public float getLightSensation() {
        return lightSensation;
    }

    public void setLightSensation(float lightSensation) {
        this.lightSensation = lightSensation;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public int getVignetteMode() {
        return vignetteMode;
    }

    public void setVignetteMode(int vignetteMode) {
        this.vignetteMode = vignetteMode;
    }

    /**
     * The reads must match writeToParcel in order and type. If two lines are swapped, values land
     * in the wrong fields without any error, for example brightness and contrast exchanged.
     */
    protected IMediaParamImp(Parcel in) {
        brightness = in.readFloat();
        contrast = in.readFloat();
        saturation = in.readFloat();
        sharpness = in.readFloat();
        temperature = in.readFloat();
        tone = in.readFloat();
        highlight = in.readFloat();
        shadow = in.readFloat();
        graininess = in.readFloat();
        lightSensation = in.readFloat();
        fade = in.readFloat();
        vignette = in.readFloat();
        vignetteMode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the layout: twelve floats, then one int.
        dest.writeFloat(brightness);
        dest.writeFloat(contrast);
        dest.writeFloat(saturation);
        dest.writeFloat(sharpness);
        dest.writeFloat(temperature);
        dest.writeFloat(tone);
        dest.writeFloat(highlight);
        dest.writeFloat(shadow);
        dest.writeFloat(graininess);
        dest.writeFloat(lightSensation);
        dest.writeFloat(fade);
        dest.writeFloat(vignette);
        dest.writeInt(vignetteMode);
    }

    @Override
    public int describeContents() {
        // 0 because only plain numbers are written and no file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static CREATOR field to rebuild Parcelable objects. Without it,
     * unparcelling this class fails.
     */
    public static final Creator<IMediaParamImp> CREATOR = new Creator<IMediaParamImp>() {
        @Override
        public IMediaParamImp createFromParcel(Parcel in) {
            return new IMediaParamImp(in);
        }

        @Override
        public IMediaParamImp[] newArray(int size) {
            return new IMediaParamImp[size];
        }
    };
}
