/*
 * Holds one scene of a template (its identifier, group id and TemplateMedia list) and converts it
 * between JSON, the Scene model and files on disk. readJson and setData rebuild the media list
 * from JSON or from a Scene, while toJson and getData turn it back into JSON or a Scene. moveFile
 * and getData work through the media in list order and stop at the first media that fails. Both
 * readJson and setData report success only when at least one media was kept.
 */
package com.pelvovik.model.template.bean;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.model.template.BaseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 场景: 标识、编组 (0 为未编组) 与其中的媒体
 */
public class TemplateScenes implements BaseInfo<Scene> {
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_MEDIA = "media";

    public String identifier;
    public int groupId;
    /**
     * getMediaList hands out this live list, so a caller's changes show up in later toJson and
     * getData output.
     */
    private final ArrayList<TemplateMedia> mediaList = new ArrayList<>();

    public ArrayList<TemplateMedia> getMediaList() {
        return mediaList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        identifier = json.optString(KEY_IDENTIFIER);
        // optInt gives 0 when the key is missing, so such a scene reads as ungrouped.
        groupId = json.optInt(KEY_GROUP_ID);
        // Cleared first so that reading twice does not append to the media of an earlier read.
        mediaList.clear();
        JSONArray array = json.optJSONArray(KEY_MEDIA);
        // A missing "media" array runs the loop zero times, so readJson returns false.
        for (int i = 0; array != null && i < array.length(); i++) {
            TemplateMedia media = new TemplateMedia();
            // Entries that are not objects, or that the media rejects, are skipped: three entries
            // with one rejected leave two media.
            if (media.readJson(array.optJSONObject(i))) {
                mediaList.add(media);
            }
        }
        return mediaList.size() > 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_IDENTIFIER, identifier);
            json.put(KEY_GROUP_ID, groupId);
            JSONArray array = new JSONArray();
            for (TemplateMedia media : mediaList) {
                array.put(media.toJson());
            }
            json.put(KEY_MEDIA, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath) {
        for (TemplateMedia media : mediaList) {
            if (!media.moveFile(zipRootName, zipDirTotal, zipVideoCachePath)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 场景保留模板中的标识; 有媒体读不出时为 null
     */
    @Override
    public Scene getData(String cachePath) {
        Scene scene = new Scene();
        scene.identifier = identifier;
        for (TemplateMedia media : mediaList) {
            MediaObject mediaObject = media.getData(cachePath);
            if (mediaObject == null) {
                return null;
            }
            scene.addMedia(mediaObject);
        }
        return scene;
    }

    @Override
    public boolean setData(Scene data) {
        if (data == null) {
            return false;
        }
        // groupId is not taken from the Scene and keeps whatever readJson or setGroupId left.
        identifier = data.identifier;
        mediaList.clear();
        for (MediaObject mediaObject : data.getAllMedia()) {
            TemplateMedia media = new TemplateMedia();
            // setData's result is not checked, so every media of the Scene is added.
            media.setData(mediaObject);
            mediaList.add(media);
        }
        return mediaList.size() > 0;
    }
}
