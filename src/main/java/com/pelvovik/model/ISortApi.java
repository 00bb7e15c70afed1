/*
 * Describes one category of network resources and passes it between screens as a Parcelable. A
 * category is filled through setters on the empty constructor, or built from id and name, or from
 * id and two icon strings for icon-only entries. All ten fields are strings, and writeToParcel and
 * the Parcel constructor move them in the same fixed order. CREATOR rebuilds categories from that
 * stream.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络资源 (字幕、贴纸、特效、音乐…) 的一个分类
 */
public class ISortApi implements Parcelable {
    private String id;
    private String name;
    private String nameEn;
    private String appkey;
    private String type;
    private String icon;
    private String iconChecked;
    private String iconUnchecked;
    private String updatetime;
    private String bgColor;

    public ISortApi() {
    }

    /**
     * Only id and name are set. Type, icons and colour stay null.
     */
    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 图标分类 (如 "无" 项，图标为资源 id 的文字)
     */
    public ISortApi(String id, String iconChecked, String iconUnchecked) {
        // name stays null in this form, so code that shows a category name must expect null for
        // icon-only entries.
        this.id = id;
        this.iconChecked = iconChecked;
        this.iconUnchecked = iconUnchecked;
    }

    /**
     * Reads ten strings in the order writeToParcel writes them: id, name, nameEn, appkey, type,
     * icon, iconChecked, iconUnchecked, updatetime, bgColor.
     */
    protected ISortApi(Parcel in) {
        id = in.readString();
        name = in.readString();
        nameEn = in.readString();
        appkey = in.readString();
        type = in.readString();
        icon = in.readString();
        iconChecked = in.readString();
        iconUnchecked = in.readString();
        updatetime = in.readString();
        bgColor = in.readString();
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

    /**
     * nameEn, appkey, icon and updatetime are only written here and in the Parcel; no getter reads
     * them.
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public String getIconUnchecked() {
        return iconUnchecked;
    }

    public void setIconUnchecked(String iconUnchecked) {
        this.iconUnchecked = iconUnchecked;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Returned as the raw string; this class does not parse it into a colour.
     */
    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(appkey);
        dest.writeString(type);
        dest.writeString(icon);
        dest.writeString(iconChecked);
        dest.writeString(iconUnchecked);
        dest.writeString(updatetime);
        dest.writeString(bgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework to rebuild a category, or a sized array of them, from a Parcel.
     */
    public static final Creator<ISortApi> CREATOR = new Creator<ISortApi>() {
        @Override
        public ISortApi createFromParcel(Parcel in) {
            return new ISortApi(in);
        }

        @Override
        public ISortApi[] newArray(int size) {
            return new ISortApi[size];
        }
    };
}
