/*
 * Mutable settings bag that a resource-list screen receives through a Parcel: resource type,
 * category and data addresses, a sort API, the selected index, the layout direction and column
 * count, and whether the first item is "none".
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资源列表页 (DataSelectionFragment 等) 的设置: 资源类型、分类与数据地址、分类、当前项、排列、
 * 首项是否为“无”
 */
public class CategoryConfig implements Parcelable {
    public String type;
    public String typeUrl;
    public String dataUrl;
    public ISortApi sortApi;
    public int currentIndex;
    public boolean isHorizontal;
    /**
     * Defaults to 1 so a new config lays items out in a single column or row.
     */
    public int spanCount = 1;
    public boolean isNone;

    public CategoryConfig() {
    }

    protected CategoryConfig(Parcel in) {
        type = in.readString();
        typeUrl = in.readString();
        dataUrl = in.readString();
        // The sort API is itself Parcelable and may be null; writeParcelable and readParcelable
        // both handle null.
        sortApi = in.readParcelable(ISortApi.class.getClassLoader());
        currentIndex = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false, matching the writes in
        // writeToParcel.
        isHorizontal = in.readByte() != 0;
        spanCount = in.readInt();
        isNone = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(typeUrl);
        dest.writeString(dataUrl);
        dest.writeParcelable(sortApi, flags);
        dest.writeInt(currentIndex);
        dest.writeByte((byte) (isHorizontal ? 1 : 0));
        dest.writeInt(spanCount);
        dest.writeByte((byte) (isNone ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryConfig> CREATOR = new Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(Parcel in) {
            return new CategoryConfig(in);
        }

        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };
}
