/*
 * Singleton store for font records keyed by code. saveInfo writes one TtfInfo as JSON, queryAll
 * rebuilds the records, and getTtfPath looks up the path of a downloaded font.
 */
package com.pelvovik.database;

import com.pelvovik.model.TtfInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体记录 (按编码)
 */
public class TTFData extends ResStore {
    private static TTFData instance;

    private TTFData() {
        super("ttf");
    }

    public static synchronized TTFData getInstance() {
        if (instance == null) {
            instance = new TTFData();
        }
        return instance;
    }

    public void saveInfo(TtfInfo info) {
        try {
            // A second record with the same code replaces the first. If building the JSON fails,
            // the record is skipped.
            put(info.code, new JSONObject().put("id", info.id).put("code", info.code).put("icon", info.icon)
                    .put("url", info.url).put("local_path", info.local_path));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<TtfInfo> list) {
        for (TtfInfo info : list) {
            saveInfo(info);
        }
    }

    /**
     * @param downloaded 只要已下载的
     */
    public ArrayList<TtfInfo> queryAll(boolean downloaded) {
        ArrayList<TtfInfo> list = new ArrayList<>();
        for (JSONObject json : all()) {
            TtfInfo info = new TtfInfo();
            info.id = json.optInt("id");
            // With no fallback given, a missing code reads as an empty string rather than null.
            info.code = json.optString("code");
            info.icon = json.optString("icon", null);
            info.url = json.optString("url", null);
            info.local_path = json.optString("local_path", null);
            // Download state is judged by isdownloaded on the rebuilt TtfInfo; it is not one of
            // the stored keys.
            if (!downloaded || info.isdownloaded()) {
                list.add(info);
            }
        }
        return list;
    }

    public void queryAll(List<TtfInfo> list) {
        // Appends to the given list without clearing it, so two calls add every entry twice.
        list.addAll(queryAll(false));
    }

    /**
     * 已下载字体的路径，未下载为 null
     */
    public String getTtfPath(String code) {
        for (TtfInfo info : queryAll(true)) {
            // A null code never matches, so the method returns null for it.
            if (info.code.equals(code)) {
                return info.local_path;
            }
        }
        return null;
    }
}
