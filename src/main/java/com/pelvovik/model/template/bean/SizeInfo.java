/*
 * Stores a point and a size as four floats and converts them to PointF, RectF and JSON.
 * getShowRectF and setShowRectF treat x and y as the top-left corner. The hide flags affect only
 * toJson: readJson fills all four fields whatever the flags say.
 */
package com.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A position (x, y) and size (width, height) in the template, as parts of the preview. A sticker
 * keeps its size and its centre in two of these; setHideXY / setHideWH leave the unused half out
 * of the JSON.
 */
public class SizeInfo {
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    public float x, y, width, height;
    private boolean hideXY, hideWH;

    public void setHideXY() {
        hideXY = true;
    }

    public void setHideWH() {
        hideWH = true;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public PointF getPintF() {
        return new PointF(x, y);
    }

    public void setPintF(PointF pointF) {
        x = pointF.x;
        y = pointF.y;
    }

    public RectF getShowRectF() {
        // For example, x 10, y 20, width 100 and height 50 give RectF(10, 20, 110, 70).
        return new RectF(x, y, x + width, y + height);
    }

    public void setShowRectF(RectF rectF) {
        // A null rectangle leaves all four fields as they were.
        if (rectF != null) {
            x = rectF.left;
            y = rectF.top;
            setSize(rectF.width(), rectF.height());
        }
    }

    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // Each missing key reads as 0. The hide flags are neither read nor written, so a loaded
        // SizeInfo writes all four keys until a hide setter is called.
        x = (float) json.optDouble(KEY_X, 0);
        y = (float) json.optDouble(KEY_Y, 0);
        width = (float) json.optDouble(KEY_WIDTH, 0);
        height = (float) json.optDouble(KEY_HEIGHT, 0);
        return true;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // With both flags set, the result is an empty JSON object.
            if (!hideXY) {
                json.put(KEY_X, x);
                json.put(KEY_Y, y);
            }
            if (!hideWH) {
                json.put(KEY_WIDTH, width);
                json.put(KEY_HEIGHT, height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "SizeInfo{" + x + ", " + y + ", " + width + ", " + height + '}';
    }
}
