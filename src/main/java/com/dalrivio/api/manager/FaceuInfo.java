/*
 * Carries a sticker's name and file path across a Parcel, for example inside an Intent extra, and
 * renders the pair as a JSON-style object in toString.
 */
package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The face sticker (faceu) used while recording, returned with the recording under
 * "intent_key_faceu".
 */
public class FaceuInfo implements Parcelable {
    private final String name;
    private final String path;

    public FaceuInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Reads name then path, the same order writeToParcel writes them; changing the order in only
     * one of the two would swap the values.
     */
    protected FaceuInfo(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceuInfo> CREATOR = new Creator<FaceuInfo>() {
        @Override
        public FaceuInfo createFromParcel(Parcel in) {
            return new FaceuInfo(in);
        }

        @Override
        public FaceuInfo[] newArray(int size) {
            return new FaceuInfo[size];
        }
    };

    @Override
    public String toString() {
        // A null field is written as the word null inside the quotes, for example
        // {"name":"null","path":"..."}.
        return "{\"name\":\"" + name + "\",\"path\":\"" + path + "\"}";
    }
}
