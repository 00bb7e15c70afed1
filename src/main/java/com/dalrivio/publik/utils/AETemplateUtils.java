/*
 * Turns an AE template zip into an AETemplateInfo. The zip is unpacked into a folder named after
 * it without the extension, unless config.json is already there. config.json is then read, and
 * each file it lists is resolved to an absolute path in that folder.
 */
package com.dalrivio.publik.utils;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.BlendEffectObject;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.model.particle.BackgroundMedia;
import com.dalrivio.publik.model.particle.PreProcessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Reads an AE template zip: it is unpacked beside itself, and its config.json names the AE data
 * file ("data"), the music ("music"), "opening" and "ending" seconds, "frameRate", "duration" (ms),
 * "swDecode", "background" files, "blend" effects ({"file", "type" MASK or SCREEN}) and "preProcess" steps; paths are relative
 * to the unpacked folder.
 */
public class AETemplateUtils {
    private static final String CONFIG = "config.json";

    public static AETemplateInfo parseAE(String zipPath) throws JSONException, IOException {
        // Example: /a/t.zip unpacks to /a/t; a path with no dot makes lastIndexOf return -1 and
        // substring throw.
        File dir = new File(zipPath.substring(0, zipPath.lastIndexOf('.')));
        // A folder unpacked by an earlier call is reused as it is.
        if (!new File(dir, CONFIG).exists()) {
            FileUtils.unzip(zipPath, dir.getAbsolutePath());
        }
        String text = FileUtils.readTxtFile(new File(dir, CONFIG));
        if (text == null) {
            throw new IOException("No " + CONFIG + " in " + zipPath);
        }
        JSONObject json = new JSONObject(text);
        AETemplateInfo info = new AETemplateInfo();
        info.setZipFile(zipPath);
        info.setName(json.optString("name"));
        // "data" is required, and getString throws JSONException when it is missing; the other
        // keys fall back to defaults.
        info.setDataPath(new File(dir, json.getString("data")).getAbsolutePath());
        String music = json.optString("music");
        // optString gives an empty string for a missing key, and then no music is set.
        if (!music.isEmpty()) {
            info.setMusic(VirtualVideo.createMusic(new File(dir, music).getAbsolutePath()));
        }
        // Defaults: 0 s opening and ending, 25 fps, duration 0 and swDecode false.
        info.setOpening((float) json.optDouble("opening", 0));
        info.setEnding((float) json.optDouble("ending", 0));
        info.setFrameRate(json.optInt("frameRate", 25));
        info.setDurationMs(json.optInt("duration"));
        info.setSwDecode(json.optBoolean("swDecode"));
        JSONArray array = json.optJSONArray("background");
        for (int i = 0; array != null && i < array.length(); i++) {
            info.getBackground().add(new BackgroundMedia(new File(dir, array.getString(i)).getAbsolutePath()));
        }
        array = json.optJSONArray("blend");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject blend = array.getJSONObject(i);
            info.getBlendEffectObject().add(new BlendEffectObject(new File(dir, blend.getString("file")).getAbsolutePath(),
                    BlendEffectObject.EffectObjectType.valueOf(blend.optString("type", "SCREEN"))));
        }
        array = json.optJSONArray("preProcess");
        for (int i = 0; array != null && i < array.length(); i++) {
            // preProcess entries are kept as the raw strings, not resolved against the folder.
            info.getProcessInfoList().add(new PreProcessInfo(array.getString(i)));
        }
        return info;
    }
}
