/*
 * Pairs the counterpart of a reversed clip: a MediaObject, whether that object is the reversed
 * one, the original range the reversed material covers, and an audio-handling mode. Being
 * Parcelable, it can be written to and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor must use the same field order.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.MediaObject;

/**
 * 倒放的另一半: 与当前媒体互为正放 / 倒放的媒体，以及倒放素材对应的原始范围
 */
public class VideoObjectPack implements Parcelable {
    public MediaObject mediaObject;
    /**
     * mediaObject 是否为倒放的那一个
     */
    public boolean isReverse;
    public float originReverseStartTime;
    public float originReverseEndTime;
    /**
     * 倒放的方式 (音频的处理)
     */
    public int type;

    /**
     * type is not taken here and stays 0 until setType is called.
     */
    public VideoObjectPack(MediaObject mediaObject, boolean isReverse, float originReverseStartTime,
                           float originReverseEndTime) {
        this.mediaObject = mediaObject;
        this.isReverse = isReverse;
        this.originReverseStartTime = originReverseStartTime;
        this.originReverseEndTime = originReverseEndTime;
    }

    protected VideoObjectPack(Parcel in) {
        mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        // isReverse travels as an int: 1 reads back as true and any other value as false,
        // mirroring the write in writeToParcel.
        isReverse = in.readInt() == 1;
        originReverseStartTime = in.readFloat();
        originReverseEndTime = in.readFloat();
        type = in.readInt();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is mediaObject, isReverse, start, end, type, and the Parcel constructor reads
        // in exactly this order, so a new field has to go at the same position in both.
        dest.writeParcelable(mediaObject, flags);
        dest.writeInt(isReverse ? 1 : 0);
        dest.writeFloat(originReverseStartTime);
        dest.writeFloat(originReverseEndTime);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoObjectPack> CREATOR = new Creator<VideoObjectPack>() {
        @Override
        public VideoObjectPack createFromParcel(Parcel in) {
            return new VideoObjectPack(in);
        }

        @Override
        public VideoObjectPack[] newArray(int size) {
            return new VideoObjectPack[size];
        }
    };
}
