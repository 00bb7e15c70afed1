/*
 * Wraps one media object shown as an overlay with its own range on the timeline. Timing lives in
 * the MediaObject in seconds, and the getters convert to milliseconds. The update methods move,
 * trim, clamp or re-time that range; updateTrimTime keeps the media's trim in step with the
 * timeline using the speed. The class also carries alpha, visibility and scale, produces thumbnail
 * times and cache keys, and can be deep-copied or parcelled.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.base.http.MD5;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 画中画 (或图片水印): 一个在时间线上有自己范围的媒体。开始、结束为时间线上的毫秒，来自媒体的时间线范围。
 */
public class CollageInfo implements Parcelable {

    /**
     * 模板中对应替换项的标识
     */
    public String identifier = UUID.randomUUID().toString();
    /**
     * Local numeric id; the constructor assigns a random one, while copies and parcels keep it.
     */
    private int id;
    private MediaObject mediaObject;
    private String thumbPath;
    private SubInfo subInfo;
    /**
     * Alpha starts fully opaque and visible starts true for a new overlay.
     */
    private float alpha = 1f;
    private boolean visible = true;
    /**
     * 缩放
     */
    private float disf = 1f;

    public CollageInfo(MediaObject mediaObject, String thumbPath, SubInfo subInfo) {
        // A fresh random id for each new overlay; identifier also gets a new random UUID from its
        // field initializer.
        id = Utils.getRandomId();
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
        this.subInfo = subInfo;
    }

    /**
     * 深拷贝 (媒体也复制)
     */
    public CollageInfo(CollageInfo info) {
        // A copy keeps both identifier and id, so it can stand in for the original anywhere those
        // are matched. The media object is duplicated, but subInfo stays a shared reference.
        identifier = info.identifier;
        id = info.id;
        mediaObject = info.mediaObject.copy();
        thumbPath = info.thumbPath;
        subInfo = info.subInfo;
        alpha = info.alpha;
        visible = info.visible;
        disf = info.disf;
    }

    protected CollageInfo(Parcel in) {
        identifier = in.readString();
        id = in.readInt();
        mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        thumbPath = in.readString();
        subInfo = in.readParcelable(SubInfo.class.getClassLoader());
        alpha = in.readFloat();
        // Visibility is stored as an int, where 1 means visible and anything else means hidden.
        visible = in.readInt() == 1;
        disf = in.readFloat();
    }

    public CollageInfo copy() {
        return new CollageInfo(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    /**
     * 换媒体 (替换、倒放后)，thumbPath 为 null 时保留原来的
     */
    public void setMedia(MediaObject mediaObject, String thumbPath) {
        // The media is replaced even when thumbPath is null; only the thumbnail path is kept in
        // that case.
        this.mediaObject = mediaObject;
        if (thumbPath != null) {
            this.thumbPath = thumbPath;
        }
    }

    /**
     * 时间线开始 (毫秒)
     */
    public int getStart() {
        // The timeline start is in seconds and is converted to milliseconds by Utils.s2ms.
        return Utils.s2ms(mediaObject.getTimelineFrom());
    }

    public int getEnd() {
        return Utils.s2ms(mediaObject.getTimelineTo());
    }

    /**
     * 设置时间线范围 (秒)
     */
    public void updateLineTime(float start, float end) {
        mediaObject.setTimelineRange(start, end);
    }

    /**
     * 只留时间线上 [start, end] (秒) 这一段: 媒体的截取随之缩短 (按速度换算)
     */
    public void updateTrimTime(float start, float end) {
        // Converts the timeline shift into media time through the speed. Example: timelineFrom 2
        // s, trimStart 1 s, speed 2, new range 3 to 5 s gives trimStart = 1 + (3 - 2) * 2 = 3 and
        // trim end = 3 + (5 - 3) * 2 = 7. The trim must be computed before setTimelineRange,
        // because that call changes getTimelineFrom.
        float trimStart = mediaObject.getTrimStart() + (start - mediaObject.getTimelineFrom()) * mediaObject.getSpeed();
        mediaObject.setTimeRange(trimStart, trimStart + (end - start) * mediaObject.getSpeed());
        mediaObject.setTimelineRange(start, end);
    }

    /**
     * 限制在 [min, max] 秒内: 超出 max 的结束截到 max
     */
    public void fixMediaLine(float min, float max) {
        // Example: with min 0 and max 10, a range of 8 to 12 becomes 8 to 10. A range of 12 to 15
        // gives start 12 and end 10, and Math.max makes it 12 to 12, so the end never falls before
        // the start.
        float start = Math.max(min, mediaObject.getTimelineFrom());
        float end = Math.min(max, mediaObject.getTimelineTo());
        mediaObject.setTimelineRange(start, Math.max(start, end));
    }

    /**
     * 时间线整体移动 (秒)
     */
    public void offset(float offset) {
        mediaObject.setTimelineRange(mediaObject.getTimelineFrom() + offset, mediaObject.getTimelineTo() + offset);
    }

    /**
     * 速度 (或变速曲线) 改变后，开始不变，结束按新时长
     */
    public void updateSpeed() {
        // Keeps the timeline start and takes the end from the media's current duration, which must
        // already reflect the speed or curve.
        float start = mediaObject.getTimelineFrom();
        mediaObject.setTimelineRange(start, start + mediaObject.getDuration());
    }

    public void updateSpeed(float speed, boolean holdPitch) {
        // The speed is set before the range is recomputed, so updateSpeed reads the duration at
        // the new speed.
        mediaObject.setSpeed(speed, holdPitch);
        updateSpeed();
    }

    /**
     * 缩略图的时间点 (媒体内的毫秒)，每格一张
     */
    public ArrayList<Integer> getTime() {
        ArrayList<Integer> times = new ArrayList<>();
        // The step is at least 1 ms, which keeps the loop from running forever when itemDuration
        // converts to 0. Example: trim 0 to 3 s with a 1 s step yields 0, 1000 and 2000; the trim
        // end itself is excluded.
        int step = Math.max(1, Utils.s2ms(EditValueUtils.itemDuration));
        for (int t = Utils.s2ms(mediaObject.getTrimStart()); t < Utils.s2ms(mediaObject.getTrimEnd()); t += step) {
            times.add(t);
        }
        return times;
    }

    /**
     * 缩略图缓存的键 (路径与时间的 MD5，磁盘缓存的键只能是小写字母数字)
     */
    public String getKey(Integer time) {
        // The key combines the media path and the time with "_" and hashes the result with MD5, so
        // each frame of each file gets its own key.
        return MD5.getMD5(mediaObject.getMediaPath() + "_" + time);
    }

    public void changeFilterList(List<VisualFilterConfig> list) {
        // An invalid filter list is only printed to the log; the caller gets no signal that the
        // change failed.
        try {
            mediaObject.changeFilterList(list);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, including the int encoding of
        // visible.
        dest.writeString(identifier);
        dest.writeInt(id);
        dest.writeParcelable(mediaObject, flags);
        dest.writeString(thumbPath);
        dest.writeParcelable(subInfo, flags);
        dest.writeFloat(alpha);
        dest.writeInt(visible ? 1 : 0);
        dest.writeFloat(disf);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollageInfo> CREATOR = new Creator<CollageInfo>() {
        @Override
        public CollageInfo createFromParcel(Parcel in) {
            return new CollageInfo(in);
        }

        @Override
        public CollageInfo[] newArray(int size) {
            return new CollageInfo[size];
        }
    };
}
