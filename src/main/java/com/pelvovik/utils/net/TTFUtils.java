/*
 * Fetches the font list from the material server on the calling thread and turns the JSON reply
 * into TtfInfo items, each with its local path from the font database. getTtfList builds the
 * request and parse decodes the reply. The other two entry points reuse the full list: one
 * notifies a listener and the other keeps only the fonts with a given code.
 */
package com.pelvovik.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.TTFData;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 字体列表: 素材服务器上的字体 (界面配置的 fontUrl，类型 font)，已下载的带上本地路径 (TTFData)。
 * 服务器读不到时为 null
 */
public class TTFUtils {

    /**
     * @param keyword 为空时全部
     */
    public static ArrayList<TtfInfo> getTtfList(String keyword) {
        String url = SdkEntry.getSdkService().getUIConfig().fontUrl;
        // A non-empty keyword uses the search call; an empty or null keyword reads the whole font
        // category.
        return parse(TextUtils.isEmpty(keyword) ? ModeDataUtils.getCategories(url, "font") : ModeDataUtils.searchMaterials(url, "font", keyword, 1));
    }

    /**
     * 列表取到后通知 listener，封面随后由列表加载
     */
    public static ArrayList<TtfInfo> getTtfList(Context context, IconUtils.IconListener listener) {
        ArrayList<TtfInfo> list = getTtfList((String) null);
        // The listener fires only when a list came back, including an empty one.
        if (list != null && listener != null) {
            listener.prepared();
        }
        return list;
    }

    /**
     * 只要编码为 code 的字体
     */
    public static ArrayList<TtfInfo> getTtfByCode(String code) {
        ArrayList<TtfInfo> list = getTtfList((String) null);
        if (list != null) {
            // Walking backwards lets remove(i) leave the indices still to visit unchanged; codes
            // come from optString and are never null.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!list.get(i).code.equals(code)) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    private static ArrayList<TtfInfo> parse(String body) {
        // A null or empty body gives null, not an empty list.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            JSONArray data = json.optJSONArray("data");
            // A reply is accepted only when code is 0 and it has a data array; a missing code
            // reads as -1 and is rejected.
            if (json.optInt("code", -1) != 0 || data == null) {
                return null;
            }
            ArrayList<TtfInfo> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TtfInfo info = new TtfInfo();
                // The id is the item's position in this reply, so it shifts if the server reorders
                // its list.
                info.id = i;
                info.code = item.optString("name");
                info.icon = item.optString("cover");
                info.url = item.optString("file");
                // The local path is looked up in TTFData by the font's name, which also serves as
                // its code.
                info.local_path = TTFData.getInstance().getTtfPath(info.code);
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            // One malformed item discards the whole list.
            return null;
        }
    }
}
