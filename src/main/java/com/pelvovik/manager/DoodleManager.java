/*
 * Supplies brush configs for doodling. Two built-in configs are parsed from inline JSON, with the
 * app's files directory as their local path. Brushes on disk are read from the config.json inside
 * the folder a config points to.
 */
package com.pelvovik.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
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
     * 内置画笔: 圆头画笔 (配置里不带画刷时的默认画刷)
     */
    public DoodleInfoConfig getBaseConfig(Context context) {
        return builtIn(context, "base", "{\"name\":\"base\",\"config\":{}}");
    }

    /**
     * 内置橡皮擦: 圆头画笔，混合方式 1 擦掉已画的
     */
    public DoodleInfoConfig getEraseConfig(Context context) {
        return builtIn(context, "erase", "{\"name\":\"erase\",\"config\":{\"blendFunc\":1}}");
    }

    /**
     * The id serves as sort, category name and file, so a built-in config is identified by that
     * one string.
     */
    private DoodleInfoConfig builtIn(Context context, String id, String json) {
        ICategoryApi api = new ICategoryApi(id, null, id);
        api.setFile(id);
        DoodleInfoConfig config = new DoodleInfoConfig(new ISortApi(id, id), api);
        config.setLocalPath(context.getFilesDir().getAbsolutePath());
        config.parsingConfig(config.getLocalPath(), json);
        return config;
    }

    /**
     * 读出画笔目录 (config 的本地路径) 里的配置；没有或解析失败为 false
     */
    public boolean parsingConfig(DoodleInfoConfig config) {
        String path = config.getLocalPath();
        // An empty path skips the file read entirely, and the && short-circuits, so an empty
        // result from readTxtFile returns false without calling the parser.
        String json = TextUtils.isEmpty(path) ? null : FileUtils.readTxtFile(new File(path, "config.json"));
        return !TextUtils.isEmpty(json) && config.parsingConfig(path, json);
    }
}
