/*
 * Parcelable model for one animation resource. It carries a fixed identity (name, cover, code,
 * remote file) plus mutable state filled in as the resource is downloaded and registered. copy
 * makes a separate instance for edits, getCode gives the key lists use to find the same animation
 * again, and IRect holds keyframe corners in the frame list. Both durations start at 1 second, and
 * animId stays -1 until setAnimId stores the engine's id.
 */
package com.pelvovik.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画资源 (入场 1、出场 2、组合 3): 名称、封面、下载地址与本地目录，注册到引擎后的 id，时长与循环时长
 */
public class AnimInfo implements Parcelable {

    /**
     * 动画的一帧: 时间 (秒) 与四个角 (1280 的画面中)
     */
    public static class IRect {
        /**
         * Immutable once built, but the PointF corners are kept by reference, so copies of an
         * AnimInfo share the same point objects.
         */
        private final float time;
        private final PointF plt, prt, plb, prb;

        public IRect(float time, PointF plt, PointF prt, PointF plb, PointF prb) {
            this.time = time;
            this.plt = plt;
            this.prt = prt;
            this.plb = plb;
            this.prb = prb;
        }

        public float getTime() {
            return time;
        }

        public PointF getPlt() {
            return plt;
        }

        public PointF getPrt() {
            return prt;
        }

        public PointF getPlb() {
            return plb;
        }

        public PointF getPrb() {
            return prb;
        }
    }

    private final String name;
    private final String cover;
    private final int code;
    private final String internetFile;
    private String localFilePath;
    private String category;
    private String resourceId;
    private boolean downloaded;
    private int animId = -1;
    private boolean kok;
    private int animType;
    private float animDuration = 1f;
    private float cycleDuration = 1f;
    /**
     * Keyframes in the order they were added, filled through getList, which hands out this live
     * list.
     */
    private final List<IRect> list = new ArrayList<>();

    /**
     * 无动画 (等) 本地项
     *
     * @param cover 封面，可为 drawable 资源 id 的字符串
     */
    public AnimInfo(String name, String internetFile, String cover) {
        // The argument order differs from the four-argument constructor: internetFile comes second
        // here and cover third, and code is fixed at 0.
        this(name, cover, 0, internetFile);
    }

    /**
     * @param code 动作 (分类中的位置)
     */
    public AnimInfo(String name, String cover, int code, String internetFile) {
        this.name = name;
        this.cover = cover;
        this.code = code;
        this.internetFile = internetFile;
    }

    public AnimInfo copy() {
        // Copies every field and builds a new list holding the same IRect objects, so adding or
        // removing frames on the copy leaves the source's list alone.
        AnimInfo info = new AnimInfo(name, cover, code, internetFile);
        info.localFilePath = localFilePath;
        info.category = category;
        info.resourceId = resourceId;
        info.downloaded = downloaded;
        info.animId = animId;
        info.kok = kok;
        info.animType = animType;
        info.animDuration = animDuration;
        info.cycleDuration = cycleDuration;
        info.list.addAll(list);
        return info;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    /**
     * 动画的代码, 列表按它找回同一个动画: 网络动画为其地址的 (同类各项动作相同), 无地址时为动作
     */
    public int getCode() {
        // For example, an item with no internetFile and code 3 gives 3. Any item with a file gives
        // the file's hashCode, and the stored code is ignored.
        return internetFile == null ? code : internetFile.hashCode();
    }

    public String getInternetFile() {
        return internetFile;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * 分类与资源 id (网络)
     */
    public void setNetworkId(String category, String resourceId) {
        this.category = category;
        this.resourceId = resourceId;
    }

    public String getCategory() {
        return category;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Stays -1 until setAnimId is called.
     */
    public int getAnimId() {
        return animId;
    }

    /**
     * 引擎注册后的 id
     *
     * @param kok 卡拉OK (逐字) 动画
     */
    public void setAnimId(int animId, boolean kok) {
        this.animId = animId;
        this.kok = kok;
    }

    public boolean isKok() {
        return kok;
    }

    public int getAnimType() {
        return animType;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    /**
     * 时长 (秒)
     */
    public float getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(float animDuration) {
        this.animDuration = animDuration;
    }

    /**
     * 组合动画一次循环的时长 (秒)
     */
    public float getCycleDuration() {
        return cycleDuration;
    }

    public void setCycleDuration(float cycleDuration) {
        this.cycleDuration = cycleDuration;
    }

    public List<IRect> getList() {
        return list;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any field added to one must be added at
     * the same spot in the other. The frame list is not in the parcel, so it arrives empty.
     */
    protected AnimInfo(Parcel in) {
        name = in.readString();
        cover = in.readString();
        code = in.readInt();
        internetFile = in.readString();
        localFilePath = in.readString();
        category = in.readString();
        resourceId = in.readString();
        // Booleans travel as one byte, 1 for true, and any non-zero byte reads back as true.
        downloaded = in.readByte() != 0;
        animId = in.readInt();
        kok = in.readByte() != 0;
        animType = in.readInt();
        animDuration = in.readFloat();
        cycleDuration = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeInt(code);
        dest.writeString(internetFile);
        dest.writeString(localFilePath);
        dest.writeString(category);
        dest.writeString(resourceId);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeInt(animId);
        dest.writeByte((byte) (kok ? 1 : 0));
        dest.writeInt(animType);
        dest.writeFloat(animDuration);
        dest.writeFloat(cycleDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<AnimInfo> CREATOR = new Creator<AnimInfo>() {
        @Override
        public AnimInfo createFromParcel(Parcel in) {
            return new AnimInfo(in);
        }

        @Override
        public AnimInfo[] newArray(int size) {
            return new AnimInfo[size];
        }
    };
}
