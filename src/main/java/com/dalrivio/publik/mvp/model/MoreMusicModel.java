/*
 * Loads the sort list of a music or sound catalogue on a thread-pool worker and reports it through
 * the callback on the main thread. Each posted task reads mCallBack when it runs, so nothing is
 * delivered after recycle. An empty typeUrl, an unreadable body or a missing data array gives
 * onFailed.
 */
package com.dalrivio.publik.mvp.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;
import com.dalrivio.publik.model.IMusicApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sorts of a music or sound catalogue on the resource server (typeUrl, type: data [{id, name,
 * icon}]), answered on the main thread until recycle.
 */
public class MoreMusicModel {

    /**
     * getSoundType calls only onFailed and onSound.
     */
    public interface IMusicCallBack {
        void onSuccess(List list);

        void onFailed();

        void onRdCloudMusic(ArrayList<IMusicApi> list);

        /**
         * The sorts: their ids and their menus (name, icon), in the same order.
         */
        void onSound(ArrayList<String> ids, ArrayList<IMusicApi> apis);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMusicCallBack mCallBack;

    public MoreMusicModel(IMusicCallBack callBack) {
        mCallBack = callBack;
    }

    public void getSoundType(String typeUrl, String type) {
        ThreadPoolUtils.execute(() -> {
            String body = TextUtils.isEmpty(typeUrl) ? null
                    : HttpClient.post(typeUrl.trim(), new NameValuePair[]{new NameValuePair("type", type)});
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<IMusicApi> apis = new ArrayList<>();
            try {
                JSONArray array = body == null ? null : new JSONObject(body).optJSONArray("data");
                if (array == null) {
                    mHandler.post(() -> {
                        if (mCallBack != null) {
                            mCallBack.onFailed();
                        }
                    });
                    return;
                }
                // ids and apis are filled together, so index i of each belongs to the same sort.
                // An empty data array yields onSound with two empty lists.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    ids.add(item.optString("id"));
                    apis.add(new IMusicApi(item.optString("name"), item.optString("icon")));
                }
            } catch (JSONException e) {
                // A single item that is not an object throws and drops the whole list; the return
                // below keeps onSound from running as well.
                e.printStackTrace();
                mHandler.post(() -> {
                    if (mCallBack != null) {
                        mCallBack.onFailed();
                    }
                });
                return;
            }
            // This line is reached only when parsing finished, so both lists are complete before
            // they cross to the main thread.
            mHandler.post(() -> {
                if (mCallBack != null) {
                    mCallBack.onSound(ids, apis);
                }
            });
        });
    }

    public void recycle() {
        mCallBack = null;
    }
}
