package com.pelvovik.model.subtitle;

import org.json.JSONObject;

/**
 * 字幕模板的配置: 资源目录及其 config.json
 */
public class SubTemplateInfo {
    private final String path;
    private final JSONObject config;

    public SubTemplateInfo(String path, JSONObject config) {
        this.path = path;
        this.config = config;
    }

    /**
     * 模板的默认文字 (config.json 的 text), 没有时为 null
     */
    public String getText() {
        return config.optString("text", null);
    }
}
