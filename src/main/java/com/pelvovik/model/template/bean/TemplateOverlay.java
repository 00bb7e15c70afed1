/*
 * Carries one overlay, meaning its identifier, group, timeline range, shown rectangle and a nested
 * TemplateMedia, between template JSON and the engine's CollageInfo. Each method hands the media
 * part to TemplateMedia and handles the rest itself, so the overlay's outcome follows the media's.
 * readJson, moveFile and setData return what the media returns, and getData gives null when the
 * media gives none. groupId comes only from JSON or setGroupId; setData and getData do not touch
 * it.
 */
package com.pelvovik.model.template.bean;

import android.graphics.RectF;

import com.alvaza.models.MediaObject;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.template.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画中画: 标识、编组、媒体、在时间线上的范围 (秒) 与显示位置
 */
public class TemplateOverlay implements BaseInfo<CollageInfo> {
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_MEDIA = "media";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_SHOW_RECT = "showRectF";

    public String identifier;
    public int groupId;
    public TemplateMedia media;
    public float timelineFrom;
    public float timelineTo;
    private final SizeInfo showRect = new SizeInfo();

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        identifier = json.optString(KEY_IDENTIFIER);
        groupId = json.optInt(KEY_GROUP_ID);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM, 0);
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO, 0);
        showRect.readJson(json.optJSONObject(KEY_SHOW_RECT));
        media = new TemplateMedia();
        // A fresh TemplateMedia replaces any earlier one, and the other fields are set even when
        // this read fails.
        return media.readJson(json.optJSONObject(KEY_MEDIA));
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_IDENTIFIER, identifier);
            json.put(KEY_GROUP_ID, groupId);
            json.put(KEY_TIME_LINE_FROM, timelineFrom);
            json.put(KEY_TIME_LINE_TO, timelineTo);
            json.put(KEY_SHOW_RECT, showRect.toJson());
            // A null media is left out, so the written JSON then lacks the media key and reading
            // it back returns false.
            if (media != null) {
                json.put(KEY_MEDIA, media.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath) {
        return media != null && media.moveFile(zipRootName, zipDirTotal, zipVideoCachePath);
    }

    /**
     * 画中画保留模板中的标识; 媒体读不出时为 null
     */
    @Override
    public CollageInfo getData(String cachePath) {
        MediaObject mediaObject = media == null ? null : media.getData(cachePath);
        if (mediaObject == null) {
            return null;
        }
        RectF rectF = showRect.getShowRectF();
        // An empty rectangle, such as the all-zero one left when showRectF was missing, keeps the
        // media's own show rectangle.
        if (!rectF.isEmpty()) {
            mediaObject.setShowRectF(rectF);
        }
        CollageInfo info = new CollageInfo(mediaObject, null, null);
        info.identifier = identifier;
        info.updateLineTime(timelineFrom, timelineTo);
        return info;
    }

    @Override
    public boolean setData(CollageInfo data) {
        if (data == null || data.getMediaObject() == null) {
            return false;
        }
        MediaObject mediaObject = data.getMediaObject();
        identifier = data.identifier;
        timelineFrom = mediaObject.getTimelineFrom();
        timelineTo = mediaObject.getTimelineTo();
        // If the media has no show rectangle, showRect keeps its earlier values.
        if (mediaObject.getShowRectF() != null) {
            showRect.setShowRectF(mediaObject.getShowRectF());
        }
        media = new TemplateMedia();
        // The path and trim range come from the same MediaObject that supplied the timeline range.
        return media.setData(mediaObject);
    }
}
