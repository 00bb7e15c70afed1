package com.solnero.androidrecorder.network.beans.cloud.share;

/**
 * What the H5 share page shows of a shared audio file, sent to it as Base64 JSON: its share tag
 * and link, its duration (milliseconds) and size (bytes).
 */
public class H5ShareCloudFileBean {
    public String sharetag;
    public String shareurl;
    public long duration;
    public long size;

    public H5ShareCloudFileBean setSharetag(String sharetag) {
        this.sharetag = sharetag;
        return this;
    }

    public H5ShareCloudFileBean setShareurl(String shareurl) {
        this.shareurl = shareurl;
        return this;
    }

    public H5ShareCloudFileBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public H5ShareCloudFileBean setSize(long size) {
        this.size = size;
        return this;
    }
}
