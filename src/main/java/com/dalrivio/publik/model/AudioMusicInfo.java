/*
 * Carries a chosen music range between screens as a Parcelable. The constructor fills four final
 * fields, writeToParcel flattens them, and CREATOR rebuilds an instance through the Parcel
 * constructor.
 */
package com.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked piece of music returned by the music pickers: file path, name, and the chosen range
 * start / end in milliseconds.
 */
public class AudioMusicInfo implements Parcelable {
    private final String path;
    private final String name;
    private final int start;
    private final int end;

    public AudioMusicInfo(String path, String name, int start, int end) {
        this.path = path;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    /**
     * Reads in exactly the order writeToParcel writes: path, name, start, end. Changing one side
     * without the other shifts the values into the wrong fields.
     */
    protected AudioMusicInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        start = in.readInt();
        end = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(start);
        dest.writeInt(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery calls createFromParcel to rebuild an instance and newArray to
     * get a typed array of the requested size.
     */
    public static final Creator<AudioMusicInfo> CREATOR = new Creator<AudioMusicInfo>() {
        @Override
        public AudioMusicInfo createFromParcel(Parcel in) {
            return new AudioMusicInfo(in);
        }

        @Override
        public AudioMusicInfo[] newArray(int size) {
            return new AudioMusicInfo[size];
        }
    };
}
