/*
 * Converts one key frame between template JSON and the engine's AnimationObject. The frame's
 * rectangle is kept in a SizeInfo as left, top, width and height; getData turns it back into a
 * RectF and setData fills it from one. The media flag is only stored and written to JSON. getData
 * and setData neither read nor change it, so callers set it through setMedia.
 */
package com.pelvovik.model.template.bean;

import com.pelvovik.model.template.BaseInfo;
import com.alvaza.models.AnimationObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One key frame of a sticker, caption or media: time (s), shown rectangle, rotation, alpha and
 * scale. media tells a clip's key frame from an overlay's (stickers and captions set false).
 */
public class AnimKeyframe implements BaseInfo<AnimationObject> {
    private static final String KEY_TIME = "atTime";
    private static final String KEY_RECT = "rectF";
    private static final String KEY_ROTATE = "rotate";
    private static final String KEY_ALPHA = "alpha";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_MEDIA = "isMedia";

    public float atTime;
    public final SizeInfo rect = new SizeInfo();
    public int rotate;
    /**
     * alpha and scale default to 1, so a frame built in code, or read from JSON without these
     * keys, is fully opaque and unscaled.
     */
    public float alpha = 1;
    public float scale = 1;
    private boolean media = true;

    public void setMedia(boolean media) {
        this.media = media;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        atTime = (float) json.optDouble(KEY_TIME, 0);
        // A missing rectF object leaves rect unchanged, because SizeInfo.readJson returns at once
        // on null.
        rect.readJson(json.optJSONObject(KEY_RECT));
        rotate = json.optInt(KEY_ROTATE);
        alpha = (float) json.optDouble(KEY_ALPHA, 1);
        scale = (float) json.optDouble(KEY_SCALE, 1);
        // An absent isMedia reads as true, which matches the field default.
        media = json.optBoolean(KEY_MEDIA, true);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TIME, atTime);
            json.put(KEY_RECT, rect.toJson());
            json.put(KEY_ROTATE, rotate);
            json.put(KEY_ALPHA, alpha);
            json.put(KEY_SCALE, scale);
            json.put(KEY_MEDIA, media);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath) {
        // A key frame refers to no file, so there is nothing to copy and packing always succeeds.
        return true;
    }

    @Override
    public AnimationObject getData(String cachePath) {
        return new AnimationObject(atTime).setRectPosition(rect.getShowRectF()).setRotate(rotate)
                .setAlpha(alpha).setScale(scale);
    }

    @Override
    public boolean setData(AnimationObject data) {
        if (data == null) {
            return false;
        }
        atTime = data.getAtTime();
        rect.setShowRectF(data.getRectPosition());
        rotate = data.getRotate();
        alpha = data.getAlpha();
        scale = data.getScale();
        return true;
    }
}
