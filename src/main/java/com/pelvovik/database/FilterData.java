/*
 * Records downloaded filters in the "filter" store, keyed by download URL. save writes the id,
 * cover, name, local path and update time as JSON. queryOne rebuilds a WebFilterInfo from that
 * JSON, and delete removes the entry.
 */
package com.pelvovik.database;

import com.pelvovik.model.IApiInfo;
import com.pelvovik.model.WebFilterInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已下载滤镜的记录 (按下载地址)
 */
public class FilterData extends ResStore {
    private static FilterData instance;

    private FilterData() {
        super("filter");
    }

    public static synchronized FilterData getInstance() {
        if (instance == null) {
            instance = new FilterData();
        }
        return instance;
    }

    /**
     * 按下载地址查找，没有为 null
     */
    public IApiInfo queryOne(String url) {
        JSONObject json = get(url);
        // The URL comes from the key, since save does not put it in the JSON; missing fields give
        // null or 0.
        return json == null ? null : new WebFilterInfo(json.optInt("id"), url, json.optString("cover", null),
                json.optString("name", null), json.optString("path", null), json.optLong("time"));
    }

    /**
     * 记下下载好的滤镜
     */
    public void save(IApiInfo info) {
        try {
            put(info.getUrl(), new JSONObject().put("id", info.getId()).put("cover", info.getCover())
                    .put("name", info.getName()).put("path", info.getLocalPath()).put("time", info.getUpdatetime()));
        } catch (JSONException e) {
            // If building the JSON fails, nothing is saved.
            e.printStackTrace();
        }
    }

    /**
     * 删除记录
     */
    public void delete(String url) {
        remove(url);
    }
}
