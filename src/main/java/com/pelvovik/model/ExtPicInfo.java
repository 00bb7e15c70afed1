/*
 * Parcelable carrier for an extra picture, such as a text board, which holds only the text drawn
 * on it.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扩展图片 (文字板等) 的描述，由选择页在 extra_ext_pic_info 中带回，存在片段的 VideoOb 中
 */
public class ExtPicInfo implements Parcelable {
    /**
     * 图片上的文字
     */
    private final String text;

    /**
     * The text is final, so a different text needs a new instance.
     */
    public ExtPicInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    protected ExtPicInfo(Parcel in) {
        // Reads the single string that writeToParcel writes; a null text survives the round trip.
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtPicInfo> CREATOR = new Creator<ExtPicInfo>() {
        @Override
        public ExtPicInfo createFromParcel(Parcel in) {
            return new ExtPicInfo(in);
        }

        @Override
        public ExtPicInfo[] newArray(int size) {
            return new ExtPicInfo[size];
        }
    };
}
