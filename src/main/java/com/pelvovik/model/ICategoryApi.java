/*
 * Carries one category item between screens as a Parcelable. An item is built from setters on the
 * empty constructor, from id, cover and name for a network item, or from id and coverId for a
 * built-in item whose cover is a resource. The Parcel constructor and writeToParcel move the same
 * eight fields in the same order. CREATOR rebuilds items, and arrays of them, from that stream.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类中的一项网络资源 (字体、花字、涂鸦…): 文件地址、封面、本地路径
 */
public class ICategoryApi implements Parcelable {
    private String id;
    private String name;
    private String file;
    private String cover;
    private String cover2;
    private String updatetime;
    private String localPath;
    /**
     * 内置项的封面资源，0 为网络封面
     */
    private int coverId;

    public ICategoryApi() {
    }

    public ICategoryApi(String id, String cover, String name) {
        this.id = id;
        this.cover = cover;
        this.name = name;
    }

    public ICategoryApi(String id, int coverId) {
        this.id = id;
        this.coverId = coverId;
    }

    /**
     * Reads seven strings and then coverId as an int, in exactly the order writeToParcel writes
     * them. Changing one side without the other shifts every later field.
     */
    protected ICategoryApi(Parcel in) {
        id = in.readString();
        name = in.readString();
        file = in.readString();
        cover = in.readString();
        cover2 = in.readString();
        updatetime = in.readString();
        localPath = in.readString();
        coverId = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * cover2 and updatetime have setters but no getters here, yet both still travel through the
     * Parcel.
     */
    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getCoverId() {
        return coverId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(file);
        dest.writeString(cover);
        dest.writeString(cover2);
        dest.writeString(updatetime);
        dest.writeString(localPath);
        // coverId goes last, matching the readInt at the end of the Parcel constructor.
        dest.writeInt(coverId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Needed by Parcelable. The framework calls it to rebuild an item, or a sized array of items,
     * from a Parcel.
     */
    public static final Creator<ICategoryApi> CREATOR = new Creator<ICategoryApi>() {
        @Override
        public ICategoryApi createFromParcel(Parcel in) {
            return new ICategoryApi(in);
        }

        @Override
        public ICategoryApi[] newArray(int size) {
            return new ICategoryApi[size];
        }
    };
}
