package com.pelvovik.manager;

import android.text.TextUtils;

import com.pelvovik.model.doodle.DoodleInfoConfig;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

/**
 * 涂鸦画笔的配置: 画笔目录里的 config.json
 */
public class DoodleManager {
    private static final DoodleManager INSTANCE = new DoodleManager();

    public static DoodleManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读出画笔目录 (config 的本地路径) 里的配置；没有或解析失败为 false
     */
    public boolean parsingConfig(DoodleInfoConfig config) {
        String path = config.getLocalPath();
        String json = TextUtils.isEmpty(path) ? null : FileUtils.readTxtFile(new File(path, "config.json"));
        return !TextUtils.isEmpty(json) && config.parsingConfig(path, json);
    }
}
