package com.welnelin.api;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录屏参数
 */
public class CaptureInfo implements Parcelable {

    private int width;
    private int height;
    private int frameRate = 30;
    private int videoEncodingBitRate;
    private String videoPath;
    private int audioSource;
    private RectF clipRectF;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private boolean mute;
    private int nsLevel = -1;
    /**
     * 分段大小，单位 MB
     */
    private int splitSize = 3500;
    private String watermarkPath;
    private RectF watermarkRect;

    public CaptureInfo() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public void setVideoEncodingBitRate(int videoEncodingBitRate) {
        this.videoEncodingBitRate = videoEncodingBitRate;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public RectF getClipRectF() {
        return clipRectF;
    }

    public void setClipRectF(RectF clipRectF) {
        this.clipRectF = clipRectF;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(MusicFilterType filterType) {
        this.filterType = filterType;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getNsLevel() {
        return nsLevel;
    }

    public void setNsLevel(int nsLevel) {
        this.nsLevel = nsLevel;
    }

    public int getSplitSize() {
        return splitSize;
    }

    public void setSplitSize(int splitSize) {
        this.splitSize = splitSize;
    }

    public String getWatermarkPath() {
        return watermarkPath;
    }

    public RectF getWatermarkRect() {
        return watermarkRect;
    }

    /**
     * 设置水印图片及其显示范围，传 null 取消水印
     */
    public void setWatermark(String path, RectF rect) {
        this.watermarkPath = path;
        this.watermarkRect = rect;
    }

    @Override
    public String toString() {
        return "CaptureInfo{" + width + "x" + height + ", fps=" + frameRate + ", bitRate=" + videoEncodingBitRate
                + ", path=" + videoPath + ", audioSource=" + audioSource + ", clip=" + clipRectF
                + ", filter=" + filterType + ", mute=" + mute + ", ns=" + nsLevel + ", split=" + splitSize
                + ", watermark=" + watermarkPath + " " + watermarkRect + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(frameRate);
        dest.writeInt(videoEncodingBitRate);
        dest.writeString(videoPath);
        dest.writeInt(audioSource);
        dest.writeParcelable(clipRectF, flags);
        dest.writeInt(filterType == null ? -1 : filterType.ordinal());
        dest.writeInt(mute ? 1 : 0);
        dest.writeInt(nsLevel);
        dest.writeInt(splitSize);
        dest.writeString(watermarkPath);
        dest.writeParcelable(watermarkRect, flags);
    }

    protected CaptureInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readInt();
        videoEncodingBitRate = in.readInt();
        videoPath = in.readString();
        audioSource = in.readInt();
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        int filter = in.readInt();
        filterType = filter < 0 ? null : MusicFilterType.valueOf(filter);
        mute = in.readInt() == 1;
        nsLevel = in.readInt();
        splitSize = in.readInt();
        watermarkPath = in.readString();
        watermarkRect = in.readParcelable(RectF.class.getClassLoader());
    }

    public static final Creator<CaptureInfo> CREATOR = new Creator<CaptureInfo>() {
        @Override
        public CaptureInfo createFromParcel(Parcel source) {
            return new CaptureInfo(source);
        }

        @Override
        public CaptureInfo[] newArray(int size) {
            return new CaptureInfo[size];
        }
    };
}
