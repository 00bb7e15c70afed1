package com.dalrivio.publik.mvp.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A material catalogue of one type on the resource server: its sorts (typeUrl, type: data [{id,
 * name, icon}]) and the items of a sort (dataUrl, type and category: data [{name, file, cover,
 * ...}]). Requests run on a worker; the answers go to the callback on the main thread.
 */
public class SortModel {

    public interface SortAndDataCallBack {
        void onSort(ArrayList<ISortApi> sorts);

        /**
         * The items of sort sortId.
         */
        void onData(List list, String sortId);

        void onSuccess(List list);

        void onFailed();
    }

    protected final SortAndDataCallBack mCallBack;
    protected final String mTypeUrl;
    protected final String mDataUrl;
    protected final String mType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SortModel(SortAndDataCallBack callBack, String typeUrl, String dataUrl, String type) {
        mCallBack = callBack;
        mTypeUrl = typeUrl == null ? null : typeUrl.trim();
        mDataUrl = dataUrl == null ? null : dataUrl.trim();
        mType = type;
    }

    public void getApiSort() {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = post(mTypeUrl, null);
            if (array == null) {
                onFailed();
                return;
            }
            ArrayList<ISortApi> sorts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String icon = item.optString("icon");
                ISortApi sort = new ISortApi(item.optString("id"), icon, icon);
                sort.setName(item.optString("name"));
                sorts.add(sort);
            }
            mHandler.post(() -> mCallBack.onSort(sorts));
        });
    }

    /**
     * Pictures (backgrounds, filters) by name: an item is kept where the file at its url is
     * downloaded to.
     */
    public void getBackgroundData(String sortId) {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = post(mDataUrl, sortId);
            if (array == null) {
                onFailed();
                return;
            }
            List<IStyle> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String file = item.optString("file");
                IStyle style = new IStyle(PathUtils.getRdDownLoad(file), file);
                style.setName(item.optString("name"));
                list.add(style);
            }
            onData(list, sortId);
        });
    }

    protected void onFailed() {
        mHandler.post(mCallBack::onFailed);
    }

    protected void onData(List list, String sortId) {
        mHandler.post(() -> mCallBack.onData(list, sortId));
    }

    /**
     * The answer's data, or null when the server cannot be read.
     */
    protected JSONArray post(String url, String sortId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        NameValuePair[] params = sortId == null ? new NameValuePair[]{new NameValuePair("type", mType)}
                : new NameValuePair[]{new NameValuePair("type", mType), new NameValuePair("category", sortId)};
        String body = HttpClient.post(url, params);
        try {
            return body == null ? null : new JSONObject(body).optJSONArray("data");
        } catch (JSONException e) {
            return null;
        }
    }
}
