package com.dalrivio.publik.mvp.model;

import android.text.TextUtils;

import com.alvaza.base.net.HttpClient;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.models.TransitionType;
import com.dalrivio.publik.model.EffectTypeDataInfo;
import com.dalrivio.publik.model.TransitionInfo;
import com.dalrivio.publik.model.bean.TypeBean;
import com.dalrivio.publik.utils.PathUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The transition catalogue: the categories (typeUrl, type=transition: data [{id, name}]) and the
 * items of each (url, type=transition, category=id: data [{name, file}]); an item is downloaded to
 * the folder named by its file url. The engine's built-in transitions need no download.
 */
public class TransitionModel {

    public boolean isBuiltIn(String name) {
        for (TransitionType type : TransitionType.values()) {
            if (type.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocks on the network; an empty list when the server cannot be read.
     */
    public List<EffectTypeDataInfo<TransitionInfo>> getData(String typeUrl, String url) {
        List<EffectTypeDataInfo<TransitionInfo>> list = new ArrayList<>();
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(url)) {
            return list;
        }
        try {
            JSONArray types = data(HttpClient.post(typeUrl, new NameValuePair[]{new NameValuePair("type", "transition")}));
            for (int i = 0; types != null && i < types.length(); i++) {
                TypeBean type = new Gson().fromJson(types.getJSONObject(i).toString(), TypeBean.class);
                JSONArray items = data(HttpClient.post(url, new NameValuePair[]{new NameValuePair("type", "transition"),
                        new NameValuePair("category", type.getId())}));
                List<TransitionInfo> infos = new ArrayList<>();
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    String file = item.getString("file");
                    String localPath = PathUtils.getRdDownLoad(file);
                    infos.add(new TransitionInfo(item.optString("name"), localPath.substring(0, localPath.lastIndexOf('.') < 0
                            ? localPath.length() : localPath.lastIndexOf('.')), file));
                }
                list.add(new EffectTypeDataInfo<>(type, infos));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static JSONArray data(String body) throws JSONException {
        return body == null ? null : new JSONObject(body).optJSONArray("data");
    }
}
