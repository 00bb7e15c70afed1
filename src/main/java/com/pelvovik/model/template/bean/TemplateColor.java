/*
 * Converts a colour between an r, g, b, a JSON object and a packed Android ARGB int, which getData
 * returns and setData stores.
 */
package com.pelvovik.model.template.bean;

import android.graphics.Color;

import com.pelvovik.model.template.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A colour in the template JSON as r, g, b (0-255) and alpha (0-1).
 */
public class TemplateColor implements BaseInfo<Integer> {
    private static final String KEY_R = "r";
    private static final String KEY_G = "g";
    private static final String KEY_B = "b";
    private static final String KEY_A = "a";

    private int color;

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // Alpha is scaled to 0-255 and rounded, so 0.5 becomes 128. A missing a gives 255, and a
        // missing r, g or b gives 0.
        color = Color.argb(Math.round((float) json.optDouble(KEY_A, 1) * 255), json.optInt(KEY_R),
                json.optInt(KEY_G), json.optInt(KEY_B));
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_R, Color.red(color));
            json.put(KEY_G, Color.green(color));
            json.put(KEY_B, Color.blue(color));
            // Alpha is written back as a fraction, so 128 becomes about 0.502. A read followed by
            // a write therefore keeps alpha only to steps of 1/255.
            json.put(KEY_A, Color.alpha(color) / 255f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath) {
        return true;
    }

    @Override
    public Integer getData(String cachePath) {
        return color;
    }

    @Override
    public boolean setData(Integer data) {
        if (data == null) {
            return false;
        }
        color = data;
        return true;
    }
}
