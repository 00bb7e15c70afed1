/*
 * Carries one picture or video of a scene or overlay between template JSON and the engine's
 * MediaObject. readJson and setData fill path and the trim range, and toJson writes them back.
 * moveFile copies the file into the package folder and makes path relative. getData builds a
 * MediaObject from path and cachePath through TemplateUtils.getPath. replaceType travels only
 * through JSON; setData and getData leave it untouched.
 */
package com.pelvovik.model.template.bean;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.TemplateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 媒体 (场景或画中画中的一个图片/视频): 文件、截取范围 (秒) 与可替换方式
 */
public class TemplateMedia implements BaseInfo<MediaObject> {
    private static final String KEY_PATH = "path";
    private static final String KEY_TRIM_START = "trimTimeStart";
    private static final String KEY_TRIM_END = "trimTimeEnd";
    private static final String KEY_REPLACE_TYPE = "replaceType";

    /**
     * 媒体文件; moveFile 后是相对模板目录的路径
     */
    public String path;
    public float trimTimeStart;
    public float trimTimeEnd;
    public LockingType replaceType = LockingType.LockingNone;

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        path = json.optString(KEY_PATH);
        trimTimeStart = (float) json.optDouble(KEY_TRIM_START, 0);
        trimTimeEnd = (float) json.optDouble(KEY_TRIM_END, 0);
        int type = json.optInt(KEY_REPLACE_TYPE, 0);
        // The JSON holds the enum ordinal. A value below 0 or past the last constant, such as -1,
        // falls back to LockingNone, so reordering LockingType changes what saved templates mean.
        replaceType = type >= 0 && type < LockingType.values().length ? LockingType.values()[type] : LockingType.LockingNone;
        // An empty or absent path makes the read fail, though the trim range and replaceType are
        // already set.
        return !TextUtils.isEmpty(path);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PATH, path);
            json.put(KEY_TRIM_START, trimTimeStart);
            json.put(KEY_TRIM_END, trimTimeEnd);
            json.put(KEY_REPLACE_TYPE, replaceType.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 把媒体文件复制到 zipDirTotal 下，path 改为 zipVideoCachePath/文件名
     */
    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath) {
        // Only a regular file is accepted; a folder or a missing file returns false.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        File src = new File(path);
        String name = src.getName();
        File dst = new File(zipDirTotal, name);
        // Names are made unique in zipDirTotal: if clip.mp4 is taken, the copy becomes 1_clip.mp4,
        // then 2_clip.mp4, so two media files with the same name do not overwrite each other.
        for (int i = 1; dst.exists(); i++) {
            name = i + "_" + src.getName();
            dst = new File(zipDirTotal, name);
        }
        if (!FileUtils.syncCopyFile(src, dst, null)) {
            return false;
        }
        path = zipVideoCachePath + "/" + name;
        return true;
    }

    /**
     * 模板目录 cachePath 下的媒体，截取范围有效时一并设上; 文件读不出时为 null
     */
    @Override
    public MediaObject getData(String cachePath) {
        try {
            MediaObject mediaObject = new MediaObject(TemplateUtils.getPath(cachePath, path));
            // The default range of 0 to 0, or any end that is not after its start, leaves the
            // whole media untrimmed.
            if (trimTimeEnd > trimTimeStart) {
                mediaObject.setTimeRange(trimTimeStart, trimTimeEnd);
            }
            return mediaObject;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean setData(MediaObject data) {
        if (data == null) {
            return false;
        }
        path = data.getMediaPath();
        trimTimeStart = data.getTrimStart();
        trimTimeEnd = data.getTrimEnd();
        return true;
    }
}
