/*
 * Wraps one immutable float, which is the whole parcel content.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tag of a caption keyframe: the caption's size scale (disf) at that frame. Parcelled with the
 * keyframe.
 */
public class AnimationTagInfo implements Parcelable {
    private final float disf;

    public AnimationTagInfo(float disf) {
        this.disf = disf;
    }

    /**
     * Reads the one float written by writeToParcel; the two must stay in step if a field is added.
     */
    protected AnimationTagInfo(Parcel in) {
        disf = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(disf);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild tags from a Parcel through the protected constructor.
     */
    public static final Creator<AnimationTagInfo> CREATOR = new Creator<AnimationTagInfo>() {
        @Override
        public AnimationTagInfo createFromParcel(Parcel in) {
            return new AnimationTagInfo(in);
        }

        @Override
        public AnimationTagInfo[] newArray(int size) {
            return new AnimationTagInfo[size];
        }
    };
}
