/*
 * Records each downloaded effect in the "effect" store, keyed by the effect's file address.
 * insertOrReplace writes the effect's fields as a JSON object under that key. queryAll turns every
 * stored object back into an EffectFilterInfo and restores its local path and update time.
 */
package com.pelvovik.database;

import com.pelvovik.model.EffectFilterInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载特效 (定格) 的记录 (按文件地址)
 */
public class EffectData extends ResStore {
    private static EffectData instance;

    private EffectData() {
        super("effect");
    }

    public static synchronized EffectData getInstance() {
        if (instance == null) {
            instance = new EffectData();
        }
        return instance;
    }

    public void insertOrReplace(EffectFilterInfo info) {
        try {
            // The local path is stored under "path" and the update time under "time". queryAll
            // reads these exact keys, so both places must change together.
            put(info.getFile(), new JSONObject().put("name", info.getName()).put("type", info.getType())
                    .put("cover", info.getCover()).put("id", info.getId()).put("file", info.getFile())
                    .put("path", info.getLocalPath()).put("time", info.getUpdatetime()));
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written.
            e.printStackTrace();
        }
    }

    public List<EffectFilterInfo> queryAll() {
        List<EffectFilterInfo> list = new ArrayList<>();
        for (JSONObject json : all()) {
            // Missing string keys come back as null, and a missing id or time as 0.
            EffectFilterInfo info = new EffectFilterInfo(json.optString("name", null), json.optString("type", null),
                    json.optString("cover", null), json.optInt("id"), json.optString("file", null));
            info.setLocalPath(json.optString("path", null));
            info.setUpdatetime(json.optLong("time"));
            list.add(info);
        }
        return list;
    }
}
