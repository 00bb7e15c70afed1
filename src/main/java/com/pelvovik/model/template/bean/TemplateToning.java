/*
 * Converts a colour-adjustment filter between FilterInfo and JSON. readJson and setData fill the
 * float fields, and json writes them with any NaN replaced by a neutral value. getData builds an
 * IMediaParamImp from the fields once and caches the FilterInfo. Sharpness is kept on the JSON
 * scale and mapped through sharpness2android and sharpness2Ios; moveFile has no files to copy.
 */
package com.pelvovik.model.template.bean;

import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.Utils;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滤镜
 */
public class TemplateToning implements BaseInfo<FilterInfo> {
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_FILTER_VIGNETTE = "vignette";
    private static final String KEY_FILTER_SHARPNESS = "sharpness";
    private static final String KEY_FILTER_SATURATION = "saturation";
    private static final String KEY_FILTER_CONTRAST = "contrast";
    private static final String KEY_FILTER_BRIGHTNESS = "brightness";
    private static final String KEY_FILTER_TEMPERATURE = "whiteBalance";
    private static final String KEY_FILTER_TINT = "tint";
    private static final String KEY_FILTER_HIGHLIGHT = "highlight";
    private static final String KEY_FILTER_SHADOW = "shadows";
    private static final String KEY_FILTER_GRAININESS = "graininess";
    private static final String KEY_FILTER_LIGHT_SENSATION = "lightSensation";
    private static final String KEY_FILTER_FADE = "fade";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_NAME = "name";
    public float timelineFrom;
    public float timelineTo;
    public float vignette;
    public float sharpness = 0;
    public float saturation = 1;
    public float contrast = 1;
    public float brightness = 0;
    public float temperature = 0;
    public float tint = 0;
    public float highlight = 0;
    public float shadows = 0;
    public float graininess = 0;
    public float lightSensation = 0;
    public float fade = 0;
    private int level = 0;
    private String name;

    private FilterInfo mFilterInfo;

    /**
     * Timeline keys are left out when NaN. Every adjustment falls back to a neutral value when
     * NaN: 1.0 for saturation and contrast, 0.0 for all the others.
     */
    private void json(JSONObject jsonObject) throws JSONException {
        if (!Float.isNaN(timelineFrom))
            jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
        if (!Float.isNaN(timelineTo))
            jsonObject.put(KEY_TIME_LINE_TO, timelineTo);

        jsonObject.put(KEY_FILTER_VIGNETTE, Float.isNaN(vignette) ? 0.0 : vignette);
        jsonObject.put(KEY_FILTER_SHARPNESS, Float.isNaN(sharpness) ? 0.0 : sharpness);
        jsonObject.put(KEY_FILTER_SATURATION, Float.isNaN(saturation) ? 1.0 : saturation);
        jsonObject.put(KEY_FILTER_CONTRAST, !Float.isNaN(contrast) ? contrast : 1.0);
        jsonObject.put(KEY_FILTER_BRIGHTNESS, Float.isNaN(brightness) ? 0.0 : brightness);
        jsonObject.put(KEY_FILTER_TEMPERATURE, Float.isNaN(temperature) ? 0.0 : temperature);
        jsonObject.put(KEY_FILTER_TINT, Float.isNaN(tint) ? 0.0 : tint);
        jsonObject.put(KEY_FILTER_HIGHLIGHT, Float.isNaN(highlight) ? 0.0 : highlight);
        jsonObject.put(KEY_FILTER_SHADOW, Float.isNaN(shadows) ? 0.0 : shadows);
        jsonObject.put(KEY_FILTER_GRAININESS, Float.isNaN(graininess) ? 0.0 : graininess);
        jsonObject.put(KEY_FILTER_LIGHT_SENSATION, Float.isNaN(lightSensation) ? 0.0 : lightSensation);
        jsonObject.put(KEY_FILTER_FADE, !Float.isNaN(fade) ? fade : 0.0);
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // A negative start is clamped to 0, while a missing one stays NaN.
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        if (timelineFrom < 0)
            timelineFrom = 0;
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        // optDouble is given no default here, so every missing adjustment key becomes NaN; json
        // later writes such values as neutral defaults.
        sharpness = (float) json.optDouble(KEY_FILTER_SHARPNESS);
        vignette = (float) json.optDouble(KEY_FILTER_VIGNETTE);
        saturation = (float) json.optDouble(KEY_FILTER_SATURATION);
        contrast = (float) json.optDouble(KEY_FILTER_CONTRAST);
        brightness = (float) json.optDouble(KEY_FILTER_BRIGHTNESS);
        temperature = (float) json.optDouble(KEY_FILTER_TEMPERATURE);
        tint = (float) json.optDouble(KEY_FILTER_TINT);
        highlight = (float) json.optDouble(KEY_FILTER_HIGHLIGHT);
        shadows = (float) json.optDouble(KEY_FILTER_SHADOW);
        graininess = (float) json.optDouble(KEY_FILTER_GRAININESS);
        lightSensation = (float) json.optDouble(KEY_FILTER_LIGHT_SENSATION);
        fade = (float) json.optDouble(KEY_FILTER_FADE);
        level = json.optInt(KEY_LEVEL);
        name = json.optString(KEY_NAME);
        return true;
    }

    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath) {
        return true;
    }

    /**
     * Adds level and name, which toJson leaves out.
     */
    public JSONObject toDraftJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            json(jsonObject);
            jsonObject.put(KEY_LEVEL,level);
            jsonObject.put(KEY_NAME, name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            json(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps by x * 8 − 4: 0 → −4, 0.5 → 0, 1 → 4. NaN is treated as 0 and so gives −4.
     */
    private float sharpness2Ios(float androidSharpness){
        if(Float.isNaN(androidSharpness)){
            androidSharpness = 0;
        }
        return androidSharpness * 8 - 4;
    }

    /**
     * Inverse of sharpness2Ios: −4 → 0 and 4 → 1. An exact 0 returns 0 rather than the 0.5 the
     * formula would give; NaN passes through as NaN.
     */
    private float sharpness2android(float iosSharpness){
        if (iosSharpness == 0) {
            return 0;
        }
        return (iosSharpness+4)/8;
    }
    @Override
    public FilterInfo getData(String cachePath) {
        // Built once from the current fields and cached, so later changes to the fields do not
        // reach the returned FilterInfo. Vignette and vignette mode −1 are set only when vignette
        // is not exactly 0.
        if (mFilterInfo == null) {
            IMediaParamImp imp = new IMediaParamImp();
            imp.setBrightness(brightness);
            imp.setContrast(contrast);
            imp.setSaturation(saturation);
            imp.setSharpness(sharpness2android(sharpness));
            imp.setTemperature(temperature);
            imp.setTone(tint);
            imp.setHighlight(highlight);
            imp.setShadow(shadows);
            imp.setGraininess(graininess);
            imp.setLightSensation(lightSensation);
            imp.setFade(fade);

            if(vignette != 0){
                imp.setVignette(vignette);
                imp.setVignetteMode(-1);
            }
            mFilterInfo = new FilterInfo(imp, Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            mFilterInfo.setLevel(level);
            mFilterInfo.setToningNmae(name);
        }
        return mFilterInfo;
    }

    @Override
    public boolean setData(FilterInfo data) {
        if (data != null && data.getMediaParamImp() != null) {
            List<VisualFilterConfig> list = Utils.createFilterList(data.getMediaParamImp());
            if (list.size() > 0) {
                for (VisualFilterConfig tmp : list) {
                    // vignette filter id
                    if (tmp.getId() == 65553) {
                        vignette = tmp.getDefaultValue();
                        continue;
                    }
                    sharpness = sharpness2Ios(tmp.getSharpen());
                    saturation = tmp.getSaturation();
                    contrast = tmp.getContrast();
                    brightness = tmp.getBrightness();
                    temperature = tmp.getTemperature();
                    tint = data.getMediaParamImp().getTone();
                    highlight = tmp.getHighlights();
                    shadows = tmp.getShadows();
                    graininess = tmp.getGraininess();
                    lightSensation = tmp.getLightSensation();
                    fade = tmp.getFade();
                }
            }
            timelineFrom = Utils.ms2s(data.getStartTime());
            timelineTo = Utils.ms2s(data.getEndTime());
            level = data.getLevel();
            name = data.getToningNmae();
            return true;
        }
        return false;
    }
}
