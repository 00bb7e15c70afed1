/*
 * Turns the resource server's item lists into particle, MV and AE template entries for one sort
 * and hands them to the SortModel callback with that sort id; an empty or unreadable answer goes
 * to onFailed instead. getMVData and getRecorderAE make their request on a thread-pool worker,
 * while getParticleData makes it on the caller's own thread. Only list entries are built here:
 * nothing is downloaded or unpacked.
 */
package com.dalrivio.publik.mvp.model;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.MVWebInfo;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.model.particle.ParticleInfo;
import com.dalrivio.publik.utils.PathUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's and the MV screen's material catalogues: particle effects, AE (After Effects)
 * templates and MVs, by sort. A particle unpacks beside the zip its networkData names; a template keeps its name, cover,
 * url and update time.
 */
public class AESortModel extends SortModel {

    public AESortModel(SortAndDataCallBack callBack, String typeUrl, String dataUrl, String type) {
        super(callBack, typeUrl, dataUrl, type);
    }

    /**
     * Gson maps each item onto ParticleInfo's fields, so the server's keys must match the field
     * names (name, cover, networkData, sort, detector).
     */
    public void getParticleData(String sortId) {
        JSONArray array = post(mDataUrl, sortId);
        if (array == null) {
            onFailed();
            return;
        }
        List<ParticleInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ParticleInfo info = new Gson().fromJson(array.optJSONObject(i).toString(), ParticleInfo.class);
            String zip = PathUtils.getRdDownLoad(info.getNetworkData());
            // The unpack folder is the download path with its extension cut off, but only when the
            // last '.' comes after the last '/': /dl/snow.zip gives /dl/snow, while /dl.v2/snow
            // has no extension and is kept whole.
            info.setLocalPath(zip.substring(0, zip.lastIndexOf('.') > zip.lastIndexOf('/') ? zip.lastIndexOf('.') : zip.length()));
            list.add(info);
        }
        onData(list, sortId);
    }

    /**
     * MVs: an MV unpacks beside the zip its file names.
     */
    public void getMVData(String sortId) {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = post(mDataUrl, sortId);
            if (array == null) {
                onFailed();
                return;
            }
            List<MVWebInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                MVWebInfo info = new MVWebInfo();
                info.setName(item.optString("name"));
                info.setCover(item.optString("cover"));
                info.setUrl(item.optString("file"));
                // Unlike a particle, an MV keeps the download path as is, extension included.
                info.setLocalPath(PathUtils.getRdDownLoad(info.getUrl()));
                list.add(info);
            }
            onData(list, sortId);
        });
    }

    public void getRecorderAE(String sortId) {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = post(mDataUrl, sortId);
            if (array == null) {
                onFailed();
                return;
            }
            List<AETemplateInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                AETemplateInfo info = new AETemplateInfo();
                info.setName(item.optString("name"));
                info.setUrl(item.optString("file"));
                info.setCoverUrl(item.optString("cover"));
                // The icon and the cover both take the item's cover url, and no local path is set
                // here.
                info.setIconPath(item.optString("cover"));
                info.setUpdatetime(item.optLong("updatetime"));
                list.add(info);
            }
            onData(list, sortId);
        });
    }
}
