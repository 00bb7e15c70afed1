package com.pelvovik.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.pelvovik.model.FrameInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TimeArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The preview's size (the styles are placed relative to it) and the reading of a sticker / bubble
 * style's config.json into its StyleInfo.
 */
public class CommonStyleUtils {

    /** where a style comes from; network resources are "special" */
    public enum STYPE {
        special
    }

    public static double previewWidth = 1;
    public static double previewHeight = 1;

    public static void setPreviewSize(int width, int height) {
        if (width > 0 && height > 0) {
            previewWidth = width;
            previewHeight = height;
        }
    }

    /**
     * Reads config.json of an unpacked style: frames (pictures in the style's folder with their
     * time), the in / loop / out ranges, frame duration, hint text and its default colour, font,
     * vertical / single-line text, default size and the source picture's size, and a filter.
     * A missing or broken file leaves the style as it was.
     */
    public static void parseConfig(File config, StyleInfo info) {
        String text = FileUtils.readTxtFile(config);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            String dir = config.getParent();
            info.type = json.optInt("type");
            info.vertical = json.optBoolean("vertical");
            info.onlyone = json.optBoolean("onlyone");
            info.tFont = json.optString("font", null);
            info.disf = (float) json.optDouble("disf", 0);
            info.srcWidth = (float) json.optDouble("width", 0);
            info.srcHeight = (float) json.optDouble("height", 0);
            info.filter = json.optString("filter", null);
            String filterPng = json.optString("filterPng", null);
            info.filterPng = TextUtils.isEmpty(filterPng) ? null : new File(dir, filterPng).getAbsolutePath();
            info.setFrameDuration(json.optInt("du"));
            info.setHint(json.optString("text", null));
            String color = json.optString("textColor", null);
            if (!TextUtils.isEmpty(color)) {
                info.setTextDefaultColor(Color.parseColor(color));
            }
            info.frameArray.clear();
            JSONArray frames = json.optJSONArray("frameArray");
            if (frames != null) {
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject frame = frames.getJSONObject(i);
                    int time = frame.getInt("time");
                    info.frameArray.put(time, new FrameInfo(time, new File(dir, frame.getString("pic")).getAbsolutePath()));
                }
            }
            info.timeArrays.clear();
            JSONArray times = json.optJSONArray("timeArrays");
            if (times != null) {
                for (int i = 0; i < times.length(); i++) {
                    JSONObject range = times.getJSONObject(i);
                    info.timeArrays.add(new TimeArray(range.getInt("beginTime"), range.getInt("endTime")));
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
