package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云音乐的版权信息: 作者、音乐网站的名称和地址、授权证书的名称和地址
 */
public class CloudAuthorizationInfo implements Parcelable {
    private final String artist;
    private final String homeTitle;
    private final String homeUrl;
    private final String authorizationTitle;
    private final String authorizationUrl;

    public CloudAuthorizationInfo(String artist, String homeTitle, String homeUrl, String authorizationTitle,
                                  String authorizationUrl) {
        this.artist = artist;
        this.homeTitle = homeTitle;
        this.homeUrl = homeUrl;
        this.authorizationTitle = authorizationTitle;
        this.authorizationUrl = authorizationUrl;
    }

    protected CloudAuthorizationInfo(Parcel in) {
        // Java evaluates arguments left to right, so the five reads fill artist, homeTitle,
        // homeUrl, authorizationTitle and authorizationUrl in that order, matching writeToParcel.
        // Reordering the constructor parameters would scramble the fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getArtist() {
        return artist;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getAuthorizationTitle() {
        return authorizationTitle;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay aligned with the constructor's parameter order, which the
        // Parcel constructor relies on.
        dest.writeString(artist);
        dest.writeString(homeTitle);
        dest.writeString(homeUrl);
        dest.writeString(authorizationTitle);
        dest.writeString(authorizationUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudAuthorizationInfo> CREATOR = new Creator<CloudAuthorizationInfo>() {
        @Override
        public CloudAuthorizationInfo createFromParcel(Parcel in) {
            return new CloudAuthorizationInfo(in);
        }

        @Override
        public CloudAuthorizationInfo[] newArray(int size) {
            return new CloudAuthorizationInfo[size];
        }
    };
}
