/*
 * Holds an immutable timeline range in milliseconds plus an id, passed between Android components
 * as a Parcelable. The parcel constructor reads the three ints in the same order that
 * writeToParcel writes them.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 画中画 (水印) 在时间线上的范围 (毫秒) 和标识
 */
public class SubInfo implements Parcelable {
    private final int start;
    private final int end;
    private final int id;

    public SubInfo(int start, int end, int id) {
        this.start = start;
        this.end = end;
        this.id = id;
    }

    protected SubInfo(Parcel in) {
        // Reads start, end and id in that order; changing the order on either side would swap the
        // values.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubInfo> CREATOR = new Creator<SubInfo>() {
        @Override
        public SubInfo createFromParcel(Parcel in) {
            return new SubInfo(in);
        }

        @Override
        public SubInfo[] newArray(int size) {
            return new SubInfo[size];
        }
    };
}
