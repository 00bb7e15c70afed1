/*
 * Export settings, with defaults of a 720 short side, 24 fps and a table bit rate. getResolution
 * gives the size label for the UI. getVideoConfig builds the engine's video config from the short
 * side, frame rate and bit rate for a given aspect ratio and background colour. The object can be
 * passed as a Parcelable.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.VideoConfig;
import com.pelvovik.utils.EditValueUtils;

/**
 * 导出设置: 短边 (480、720、1080、2160)、帧率、码率 (Mbps)、编码 (1 H.264，2 H.265) 与 H.264 的
 * profile (1 baseline，2 main，3 high)
 */
public class ExportInfo implements Parcelable {

    private int minSide = 720;
    private int fps = 24;
    /**
     * The default bit rate, in Mbps, is taken from row 1, column 0 of EditValueUtils.BIT_RATES.
     */
    private float bitRate = EditValueUtils.BIT_RATES[1][0];
    private int encoderType = 1;
    private int encoderProfile = 1;

    public ExportInfo() {
    }

    public int getMinSide() {
        return minSide;
    }

    public void setMinSide(int minSide) {
        this.minSide = minSide;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public float getBitRate() {
        return bitRate;
    }

    public void setBitRate(float bitRate) {
        this.bitRate = bitRate;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }

    public int getEncoderProfile() {
        return encoderProfile;
    }

    public void setEncoderProfile(int encoderProfile) {
        this.encoderProfile = encoderProfile;
    }

    /**
     * 尺寸按钮的文字，如 720P、4K
     */
    public String getResolution() {
        // Example: 1080 gives "1080P", and 2160 or more gives "4K".
        return minSide >= 2160 ? "4K" : minSide + "P";
    }

    /**
     * @param asp     宽高比
     * @param bgColor 背景色
     */
    public VideoConfig getVideoConfig(float asp, int bgColor) {
        VideoConfig config = new VideoConfig();
        // The short side and the aspect ratio together determine the output width and height.
        config.setAspectRatio(minSide, asp);
        config.setVideoFrameRate(fps);
        // Converts Mbps to bits per second. Example: 4.5 gives 4500000; the int cast drops any
        // fraction.
        config.setVideoEncodingBitRate((int) (bitRate * 1000 * 1000));
        config.setBackgroundColor(bgColor);
        return config;
    }

    protected ExportInfo(Parcel in) {
        // The read order must match writeToParcel: minSide, fps, bitRate, encoderType,
        // encoderProfile.
        minSide = in.readInt();
        fps = in.readInt();
        bitRate = in.readFloat();
        encoderType = in.readInt();
        encoderProfile = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minSide);
        dest.writeInt(fps);
        dest.writeFloat(bitRate);
        dest.writeInt(encoderType);
        dest.writeInt(encoderProfile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExportInfo> CREATOR = new Creator<ExportInfo>() {
        @Override
        public ExportInfo createFromParcel(Parcel in) {
            return new ExportInfo(in);
        }

        @Override
        public ExportInfo[] newArray(int size) {
            return new ExportInfo[size];
        }
    };
}
