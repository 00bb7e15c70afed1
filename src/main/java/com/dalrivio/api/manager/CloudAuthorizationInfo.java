/*
 * Holds the five attribution strings in public final fields and carries them across a Parcel as
 * five strings in declaration order. The camera Builder's seven-argument setCloudMusicUrl creates
 * it.
 */
package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cloud music library's attribution, shown on the cloud music screen: the artist, the music
 * site's title and address, and the licence's title and address.
 */
public class CloudAuthorizationInfo implements Parcelable {
    public final String artist;
    public final String homeTitle;
    public final String homeUrl;
    public final String authorizationTitle;
    public final String authorizationUrl;

    public CloudAuthorizationInfo(String artist, String homeTitle, String homeUrl,
                                  String authorizationTitle, String authorizationUrl) {
        this.artist = artist;
        this.homeTitle = homeTitle;
        this.homeUrl = homeUrl;
        this.authorizationTitle = authorizationTitle;
        this.authorizationUrl = authorizationUrl;
    }

    protected CloudAuthorizationInfo(Parcel in) {
        // Java evaluates these arguments left to right, so the five reads happen in the order
        // writeToParcel writes artist, homeTitle, homeUrl, authorizationTitle and
        // authorizationUrl. Any of them may be null, because writeString and readString carry
        // null.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
