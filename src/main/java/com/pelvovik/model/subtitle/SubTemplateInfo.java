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
}
