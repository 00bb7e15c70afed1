/*
 * Turns StyleInfo objects into JSON records keyed by pid, and back again, for the sticker,
 * subtitle and word stores. save writes the fields, list rebuilds StyleInfo objects from the
 * store's records, and updated compares a server entry with a saved one by time.
 */
package com.pelvovik.database;

import com.pelvovik.model.StyleInfo;
import com.pelvovik.utils.CommonStyleUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸 / 字幕样式的记录 (按 pid): 名称、文件、封面、分类与资源 id、更新时间、是否已下载及本地目录
 */
abstract class StyleStore extends ResStore {
    /**
     * Passed to each StyleInfo that list rebuilds; the subclass sets it.
     */
    private final boolean sub;

    StyleStore(String kind, boolean sub) {
        super(kind);
        this.sub = sub;
    }

    void save(StyleInfo info) {
        try {
            // A second save with the same pid replaces the first. The JSON keys here must match
            // the ones list reads back.
            put(String.valueOf(info.pid), new JSONObject().put("api", info.isbUseCustomApi()).put("code", info.code)
                    .put("caption", info.caption).put("icon", info.icon).put("category", info.category)
                    .put("resourceId", info.resourceId).put("pid", info.pid).put("index", info.index)
                    .put("nTime", info.nTime).put("downloaded", info.isdownloaded).put("path", info.mlocalpath));
        } catch (JSONException e) {
            // On failure the style is simply not saved.
            e.printStackTrace();
        }
    }

    void saveAll(List<StyleInfo> list) {
        for (StyleInfo info : list) {
            save(info);
        }
    }

    /**
     * 保存过的样式 (自定义接口的或内置的)
     */
    ArrayList<StyleInfo> list(boolean customApi) {
        ArrayList<StyleInfo> list = new ArrayList<>();
        for (JSONObject json : all()) {
            // A record without "api" reads as false, so it counts as not from the custom API.
            if (json.optBoolean("api") != customApi) {
                continue;
            }
            StyleInfo info = new StyleInfo(customApi, sub);
            info.code = json.optString("code", null);
            info.caption = json.optString("caption", null);
            info.icon = json.optString("icon", null);
            info.category = json.optString("category", null);
            info.resourceId = json.optString("resourceId", null);
            info.pid = json.optInt("pid");
            info.index = json.optInt("index");
            info.nTime = json.optLong("nTime");
            info.isdownloaded = json.optBoolean("downloaded");
            info.mlocalpath = json.optString("path", null);
            // Every restored style gets the special type, whatever it was when saved.
            info.st = CommonStyleUtils.STYPE.special;
            list.add(info);
        }
        return list;
    }

    /**
     * 服务器上的配置比保存的新 (更新时间不同)
     */
    boolean updated(StyleInfo info, StyleInfo saved) {
        // Only the time is compared. An older and a newer server time both count as an update,
        // while other changed fields with the same time do not.
        return info.nTime != saved.nTime;
    }
}
