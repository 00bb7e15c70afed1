/*
 * Turns a particle effect's config.json into ParticleItem objects and stores them on the given
 * ParticleInfo. parsingConfig reads the file from the info's local folder and builds one
 * ParticleObject per entry of the "particles" array. Each one is paired with a DetectionPoint when
 * the entry names one. The info receives a list even when parsing finds nothing.
 */
package com.dalrivio.publik.manager;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.ParticleObject;
import com.dalrivio.publik.model.particle.DetectionPoint;
import com.dalrivio.publik.model.particle.ParticleInfo;
import com.dalrivio.publik.model.particle.ParticleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a downloaded particle effect: config.json in its folder lists the emitters ("particles":
 * maxParticles, sourceRendingMode, size, speed, and the detection point it follows, if any).
 */
public class ParticleManager {

    public static void parsingConfig(Context context, ParticleInfo info) {
        List<ParticleItem> list = new ArrayList<>();
        String text = FileUtils.readTxtFile(new File(info.getLocalPath(), "config.json"));
        // A null text skips parsing, so the info is given an empty list.
        if (text != null) {
            try {
                JSONArray array = new JSONObject(text).getJSONArray("particles");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Missing keys fall back to defaults: optInt gives 0 for maxParticles and
                    // sourceRendingMode, and size and speed become 0.5.
                    ParticleObject particle = new ParticleObject(new ParticleObject.Config(item.optInt("maxParticles"),
                            item.optInt("sourceRendingMode")), (float) item.optDouble("size", 0.5),
                            (float) item.optDouble("speed", 0.5));
                    String point = item.optString("detectionPoint");
                    // optString gives "" for an absent key, which means no detection point; a name
                    // that matches no DetectionPoint constant makes valueOf throw
                    // IllegalArgumentException.
                    list.add(new ParticleItem(particle, point.isEmpty() ? null : DetectionPoint.valueOf(point)));
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        info.setParticleItems(list);
    }
}
