/*
 * Carries one sticker or caption animation between template JSON and the engine's AnimInfo.
 * readJson and setData fill the same public fields, toJson writes them back under the same keys,
 * and getData builds an AnimInfo from them. The path field is the state these steps share: setData
 * stores the engine's local file path, moveFile copies that file or folder and replaces path with
 * folder plus its name, and getData passes path with cachePath to TemplateUtils.getPath. toJson
 * writes whatever path holds, so moveFile must run first for the JSON to hold the copied location.
 */
package com.pelvovik.model.template.bean;

import android.text.TextUtils;

import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in (1), out (2) or group (3) animation of a sticker or caption: its resource folder and
 * timing. getData registers the animation with the engine and returns null when that fails.
 */
public class AnimCustom implements BaseInfo<AnimInfo> {
    /**
     * readJson and toJson share these keys, so renaming one stops templates that were already
     * written from being read back.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_CODE = "code";
    private static final String KEY_PATH = "folderPath";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_CYCLE = "cycleDuration";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";

    public String name;
    public int code;
    public String path;
    public int animType;
    public float duration;
    public float cycleDuration;
    public String networkCategoryId;
    public String networkResourceId;

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        name = json.optString(KEY_NAME);
        code = json.optInt(KEY_CODE);
        path = json.optString(KEY_PATH);
        animType = json.optInt(KEY_TYPE);
        // A missing duration or cycleDuration reads as 1, not 0.
        duration = (float) json.optDouble(KEY_DURATION, 1);
        cycleDuration = (float) json.optDouble(KEY_CYCLE, 1);
        networkCategoryId = json.optString(KEY_CATEGORY_ID);
        networkResourceId = json.optString(KEY_RESOURCE_ID);
        // An absent or empty folderPath makes the result false, but every other field has already
        // been overwritten.
        return !TextUtils.isEmpty(path);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, name);
            json.put(KEY_CODE, code);
            json.put(KEY_PATH, path);
            json.put(KEY_TYPE, animType);
            json.put(KEY_DURATION, duration);
            json.put(KEY_CYCLE, cycleDuration);
            json.put(KEY_CATEGORY_ID, networkCategoryId);
            json.put(KEY_RESOURCE_ID, networkResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies the animation folder into zipDirTotal under its own name; the stored path becomes
     * folder + "/" + that name.
     */
    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String folder) {
        // Existence is checked on path as it stands, so this must run while path is still the
        // local path stored by setData.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        File src = new File(path);
        File dst = new File(zipDirTotal, src.getName());
        // A folder is copied whole and a single file is copied as a file; if the copy fails, path
        // keeps its old value.
        if (!(src.isDirectory() ? FileUtils.syncCopyFolder(src, dst, null) : FileUtils.syncCopyFile(src, dst, null))) {
            return false;
        }
        // For example, path /data/anim/bounce with folder "anim" becomes anim/bounce, and the copy
        // sits at zipDirTotal/bounce.
        path = folder + "/" + src.getName();
        return true;
    }

    @Override
    public AnimInfo getData(String cachePath) {
        AnimInfo info = new AnimInfo(name, null, code, null);
        info.setLocalFilePath(TemplateUtils.getPath(cachePath, path));
        info.setNetworkId(networkCategoryId, networkResourceId);
        info.setDownloaded(true);
        info.setAnimType(animType);
        info.setAnimDuration(duration);
        info.setCycleDuration(cycleDuration);
        return TemplateUtils.registeredAnim(info) ? info : null;
    }

    @Override
    public boolean setData(AnimInfo info) {
        if (info == null) {
            return false;
        }
        name = info.getName();
        code = info.getCode();
        // The engine's local path is taken as is, so a later moveFile copies from it.
        path = info.getLocalFilePath();
        animType = info.getAnimType();
        duration = info.getAnimDuration();
        cycleDuration = info.getCycleDuration();
        networkCategoryId = info.getCategory();
        networkResourceId = info.getResourceId();
        return true;
    }
}
