/*
 * Wraps one CaptureInfo as a Parcelable recording configuration. Each setter and getter forwards
 * to it, and parceling writes and reads only that object. RecSdkManager.startRecord puts a config
 * into a service Intent as an extra, which is why it implements Parcelable.
 */
package com.sr.core;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.welnelin.api.CaptureInfo;
import com.welnelin.api.MusicFilterType;

/**
 * 录制配置信息类。
 */
public class RecSdkConfig implements Parcelable {
    /**
     * Set to a new CaptureInfo by the public constructor, or to the instance read back by the
     * Parcel constructor.
     */
    private CaptureInfo captureInfo;

    public RecSdkConfig() {
        captureInfo = new CaptureInfo();
    }

    /**
     * Package-private, so only com.sr.core code can reach it. It returns the live object, so
     * changes made through it alter this config.
     */
    CaptureInfo getCaptureInfo() {
        return captureInfo;
    }

    public int getHeight() {
        return captureInfo.getHeight();
    }

    public String getVideoPath() {
        return captureInfo.getVideoPath();
    }

    public int getWidth() {
        return captureInfo.getWidth();
    }

    /**
     * 设置录制音频源。
     *
     * @param type 录制音频源
     */
    public void setAudioSource(int type) {
        captureInfo.setAudioSource(type);
    }

    /**
     * 设置裁剪录制的范围。
     *
     * @param clipRectF 录制的范围
     */
    public void setClipRect(RectF clipRectF) {
        captureInfo.setClipRectF(clipRectF);
    }

    /**
     * 设置音乐效果。{@link MusicFilterType}
     */
    public void setFilterType(MusicFilterType type) {
        captureInfo.setFilterType(type);
    }

    /**
     * 设置帧率。
     */
    public void setFrameRate(int fps) {
        captureInfo.setFrameRate(fps);
    }

    /**
     * 设置是否静音。true为静音，false为不静音。
     */
    public void setMute(boolean muted) {
        captureInfo.setMute(muted);
    }

    /**
     * 设置降噪等级
     */
    public void setNsLevel(int gear) {
        captureInfo.setNsLevel(gear);
    }

    /**
     * 将视频文件按大小切分。
     */
    public void setSplitSize(int partSize) {
        captureInfo.setSplitSize(partSize);
    }

    /**
     * 设置编码比特率。
     */
    public void setVideoEncodingBitRate(int bitrate) {
        captureInfo.setVideoEncodingBitRate(bitrate);
    }

    /**
     * 设置视频保存路径。
     *
     * @param videoPath 视频路径名称
     */
    public void setVideoPath(String videoPath) {
        captureInfo.setVideoPath(videoPath);
    }

    /**
     * 设置视频尺寸
     *
     * @param w 录制输出的宽
     * @param h 录制输出的高
     */
    public void setSize(int w, int h) {
        // Width and height are stored as given, with no range or ratio check here.
        captureInfo.setWidth(w);
        captureInfo.setHeight(h);

    }

    /**
     * 设置水印。
     *
     * @param photoPath 水印图片路径名称
     * @param photoRect 水印显示范围
     */
    public void setWatermark(String photoPath, RectF photoRect) {
        captureInfo.setWatermark(photoPath, photoRect);
    }

    @Override
    public String toString() {
        return "RecSdkConfig{" +
                "m_ciInternal=" + captureInfo +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the config declares no file descriptors among its contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only one value. It must stay in step with the Parcel constructor, which reads
        // that single parcelable back.
        dest.writeParcelable(this.captureInfo, flags);
    }

    protected RecSdkConfig(Parcel in) {
        // The class loader is CaptureInfo's, so readParcelable can find that class when the Parcel
        // comes from another component.
        this.captureInfo = in.readParcelable(CaptureInfo.class.getClassLoader());
    }

    /**
     * Parcelable needs a static CREATOR so Android can rebuild single configs and typed arrays
     * from a Parcel.
     */
    public static final Creator<RecSdkConfig> CREATOR = new Creator<RecSdkConfig>() {
        @Override
        public RecSdkConfig createFromParcel(Parcel source) {
            return new RecSdkConfig(source);
        }

        @Override
        public RecSdkConfig[] newArray(int size) {
            return new RecSdkConfig[size];
        }
    };

}
