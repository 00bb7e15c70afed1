/*
 * Singleton store for downloaded transitions, keyed by their download URL. save writes a
 * TransitionInfo as JSON, and queryAll rebuilds all of them in save order.
 */
package com.pelvovik.database;

import com.pelvovik.model.TransitionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载转场的记录 (按下载地址)
 */
public class TransitionData extends ResStore {
    private static TransitionData instance;

    private TransitionData() {
        super("transition");
    }

    public static synchronized TransitionData getInstance() {
        if (instance == null) {
            instance = new TransitionData();
        }
        return instance;
    }

    public void save(TransitionInfo info) {
        try {
            // Saving the same URL again replaces the record. If building the JSON fails, the
            // transition is not saved.
            put(info.getUrl(), new JSONObject().put("url", info.getUrl()).put("cover", info.getCover())
                    .put("name", info.getName()).put("path", info.getLocalPath()).put("time", info.getUpdatetime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部记录
     */
    public List<TransitionInfo> queryAll() {
        List<TransitionInfo> list = new ArrayList<>();
        for (JSONObject json : all()) {
            // Missing text fields come back as null and a missing time as 0.
            list.add(new TransitionInfo(json.optString("url", null), json.optString("cover", null),
                    json.optString("name", null), json.optString("path", null), json.optLong("time")));
        }
        return list;
    }
}
