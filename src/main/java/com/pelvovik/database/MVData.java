/*
 * Records downloaded MVs in the "mv" store, keyed by download URL. save writes the id, cover,
 * name, local path, update time, and head and last durations as JSON. queryOne rebuilds an
 * MVWebInfo from that JSON, taking the URL from the key.
 */
package com.pelvovik.database;

import com.pelvovik.model.MVWebInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已下载 MV 的记录 (按下载地址)
 */
public class MVData extends ResStore {
    private static MVData instance;

    private MVData() {
        super("mv");
    }

    public static synchronized MVData getInstance() {
        if (instance == null) {
            instance = new MVData();
        }
        return instance;
    }

    /**
     * 按下载地址查找，没有为 null
     */
    public MVWebInfo queryOne(String url) {
        JSONObject json = get(url);
        if (json == null) {
            return null;
        }
        MVWebInfo info = new MVWebInfo(json.optInt("id"), url, json.optString("cover", null),
                json.optString("name", null), json.optString("path", null), json.optLong("time"));
        // The head and last durations are 0 when the entry lacks them.
        info.setHeadDuration(json.optInt("head"));
        info.setLastDuration(json.optInt("last"));
        return info;
    }

    /**
     * 保存
     */
    public void save(MVWebInfo info) {
        try {
            put(info.getUrl(), new JSONObject().put("id", info.getId()).put("cover", info.getCover())
                    .put("name", info.getName()).put("path", info.getLocalPath()).put("time", info.getUpdatetime())
                    .put("head", info.getHeadDuration()).put("last", info.getLastDuration()));
        } catch (JSONException e) {
            // If building the JSON fails, nothing is saved.
            e.printStackTrace();
        }
    }
}
