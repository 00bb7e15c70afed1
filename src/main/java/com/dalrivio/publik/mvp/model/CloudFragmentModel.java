/*
 * Fetches one page of a cloud music sort on a thread-pool worker, turns each item into a
 * WebMusicInfo, and reports the page with its paging numbers through the callback. Every answer,
 * success or failure, is posted to a main-thread Handler. Each posted task checks mCallBack again
 * when it runs, so calling recycle drops answers that are still in flight. An empty url, an
 * unreadable body or a missing data.data array all end in onFailed.
 */
package com.dalrivio.publik.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;
import com.dalrivio.publik.model.WebMusicInfo;
import com.dalrivio.publik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a sort of a cloud music catalogue (url, type, category, page: data {current_page,
 * last_page, data [{id, name, file, duration (s)}]}); a music is kept where its file is downloaded
 * to. Answers come on the main thread until recycle.
 */
public class CloudFragmentModel {

    /**
     * getWebData calls only onFailed and the three-argument onSuccess.
     */
    public interface CallBack<T> {
        void onFailed();

        void onSuccess(List list);

        void onSuccess(List<T> list, int current_page, int last_page);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CallBack<WebMusicInfo> mCallBack;

    public CloudFragmentModel(Context context, CallBack<WebMusicInfo> callBack) {
        mCallBack = callBack;
    }

    public void getWebData(String url, String type, String sortId, int page) {
        ThreadPoolUtils.execute(() -> {
            String body = TextUtils.isEmpty(url) ? null : HttpClient.post(url.trim(), new NameValuePair[]{
                    new NameValuePair("type", type), new NameValuePair("category", sortId),
                    new NameValuePair("page", Integer.toString(page))});
            try {
                // The list sits two levels down, at data.data. Both the body parse and
                // getJSONObject below can throw, and the catch turns that into onFailed.
                JSONObject json = body == null ? null : new JSONObject(body).optJSONObject("data");
                JSONArray array = json == null ? null : json.optJSONArray("data");
                if (array == null) {
                    mHandler.post(() -> {
                        if (mCallBack != null) {
                            mCallBack.onFailed();
                        }
                    });
                    return;
                }
                List<WebMusicInfo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    WebMusicInfo info = new WebMusicInfo();
                    info.setId(item.optLong("id"));
                    info.setMusicName(item.optString("name"));
                    info.setMusicUrl(item.optString("file"));
                    info.setLocalPath(PathUtils.getRdDownLoad(info.getMusicUrl()));
                    // The duration arrives in seconds and is stored in milliseconds, so 42 becomes
                    // 42000; a missing value gives 0.
                    info.setDuration(item.optLong("duration") * 1000);
                    list.add(info);
                }
                // Missing paging fields fall back: current_page to the page asked for, and
                // last_page to current. Page 3 with neither field therefore reads as 3 of 3, the
                // last page.
                int current = json.optInt("current_page", page);
                int last = json.optInt("last_page", current);
                mHandler.post(() -> {
                    if (mCallBack != null) {
                        mCallBack.onSuccess(list, current, last);
                    }
                });
            } catch (JSONException e) {
                mHandler.post(() -> {
                    if (mCallBack != null) {
                        mCallBack.onFailed();
                    }
                });
            }
        });
    }

    public void recycle() {
        mCallBack = null;
    }
}
