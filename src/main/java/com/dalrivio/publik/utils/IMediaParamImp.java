/*
 * Holds one clip's twelve tone adjustment strengths as floats plus the vignette's style id, and is
 * read and written only through plain getters and setters with no range checks. The floats start
 * at NaN and vignetteId at 0, so a new object asks for no change. copy gives an independent object
 * holding the same values.
 */
package com.dalrivio.publik.utils;

/**
 * A clip's tone adjustments (brightness, contrast, ... fade); NaN means an adjustment is unset,
 * and the vignette keeps the id of its style.
 */
public class IMediaParamImp {
    /**
     * Because NaN never equals itself, getBrightness() == Float.NaN is false even for an unset
     * value, so test every float here with Float.isNaN.
     */
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpen = Float.NaN;
    private float vignette = Float.NaN;
    private float temperature = Float.NaN;
    private float tintValue = Float.NaN;
    private float highlightsValue = Float.NaN;
    private float shadowsValue = Float.NaN;
    private float graininess = Float.NaN;
    private float lightSensation = Float.NaN;
    private float fade = Float.NaN;
    /**
     * Unlike the floats it has no NaN state, so 0 is both the start value and the id an unchosen
     * style reads as; vignette and vignetteId are set apart, and changing one leaves the other as
     * it was.
     */
    private int vignetteId = 0;

    /**
     * Copies all thirteen fields one by one into a new object, so setters called on the copy leave
     * this one unchanged; a field added to the class must be added here too, or the copy keeps its
     * start value for it.
     */
    public IMediaParamImp copy() {
        IMediaParamImp copy = new IMediaParamImp();
        copy.brightness = brightness;
        copy.contrast = contrast;
        copy.saturation = saturation;
        copy.sharpen = sharpen;
        copy.vignette = vignette;
        copy.temperature = temperature;
        copy.tintValue = tintValue;
        copy.highlightsValue = highlightsValue;
        copy.shadowsValue = shadowsValue;
        copy.graininess = graininess;
        copy.lightSensation = lightSensation;
        copy.fade = fade;
        copy.vignetteId = vignetteId;
        return copy;
    }

    public float getBrightness() {
        return brightness;
    }

    /**
     * Stores the value as given, as do all the setters, with no clamping; passing Float.NaN marks
     * the adjustment unset again.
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

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTintValue() {
        return tintValue;
    }

    public void setTintValue(float tintValue) {
        this.tintValue = tintValue;
    }

    public float getHighlightsValue() {
        return highlightsValue;
    }

    public void setHighlightsValue(float highlightsValue) {
        this.highlightsValue = highlightsValue;
    }

    public float getShadowsValue() {
        return shadowsValue;
    }

    public void setShadowsValue(float shadowsValue) {
        this.shadowsValue = shadowsValue;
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

    public int getVignetteId() {
        return vignetteId;
    }

    public void setVignetteId(int vignetteId) {
        this.vignetteId = vignetteId;
    }
}
