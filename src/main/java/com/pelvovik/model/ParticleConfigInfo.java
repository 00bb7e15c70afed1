/*
 * Wraps the "particles" array of a resource's config and turns one of its entries into a new
 * emitter configuration on each request.
 */
package com.pelvovik.model;

import com.alvaza.models.ParticleObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粒子资源的配置 (资源目录里 config.json 的 "particles"): 各发射器的名称、最多粒子数、渲染方式
 */
public class ParticleConfigInfo {
    private final JSONArray particles;

    public ParticleConfigInfo(JSONObject config) throws JSONException {
        // Throws JSONException when the config has no "particles" array.
        particles = config.getJSONArray("particles");
    }

    /**
     * @param name 发射器名称，null 为第一个
     * @return 新的发射器配置，无此发射器为 null
     */
    public ParticleObject.Config getConfig(String name) {
        // Entries are scanned in array order and the first match wins; entries that are not
        // objects are skipped, and missing numeric keys become 0 through optInt.
        for (int i = 0; i < particles.length(); i++) {
            JSONObject item = particles.optJSONObject(i);
            if (item != null && (name == null || name.equals(item.optString("name")))) {
                return new ParticleObject.Config(item.optInt("maxParticles"), item.optInt("sourceRendingMode"));
            }
        }
        return null;
    }
}
