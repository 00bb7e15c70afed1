/*
 * Reads a subtitle template folder's config.json into a SubTemplateInfo, or gives null.
 */
package com.pelvovik.model.subtitle;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 字幕模板: 读出资源目录里的 config.json
 */
public class SubTemplateManager {
    private static final SubTemplateManager INSTANCE = new SubTemplateManager();

    public static SubTemplateManager getInstance() {
        return INSTANCE;
    }

    /**
     * 没有配置或解析失败为 null
     */
    public SubTemplateInfo parsingConfig(String path) {
        // An empty path skips the file read entirely.
        String json = TextUtils.isEmpty(path) ? null : FileUtils.readTxtFile(new File(path, "config.json"));
        // A missing or empty file, and any text that does not parse, all give null rather than an
        // exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new SubTemplateInfo(path, new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
