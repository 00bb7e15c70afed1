/*
 * Loads a particle resource's config.json from its folder and wraps it in ParticleConfigInfo,
 * returning null rather than throwing on missing or bad input.
 */
package com.pelvovik.manager;

import android.text.TextUtils;

import com.pelvovik.model.ParticleConfigInfo;
import com.alvaza.base.lib.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 粒子资源: 读出解压目录里的 config.json
 */
public class ParticleManager {
    private static final ParticleManager INSTANCE = new ParticleManager();

    public static ParticleManager getInstance() {
        return INSTANCE;
    }

    /**
     * 没有配置、解析失败或没有发射器为 null
     */
    public ParticleConfigInfo parsingConfig(String path) {
        // A null or empty path never touches the file system, and an empty or null read result is
        // handled the same way by the check below.
        String json = TextUtils.isEmpty(path) ? null : FileUtils.readTxtFile(new File(path, "config.json"));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ParticleConfigInfo info = new ParticleConfigInfo(new JSONObject(json));
            return info.getConfig(null) == null ? null : info;
        } catch (JSONException e) {
            return null;
        }
    }
}
