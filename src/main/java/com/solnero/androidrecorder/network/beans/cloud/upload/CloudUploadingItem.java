package com.solnero.androidrecorder.network.beans.cloud.upload;

/**
 * One block of a cloud upload: its index, length and start in the file, and the task's uploadsign.
 * The last constructor argument (0 at the one caller) is not kept.
 */
public class CloudUploadingItem {
    private final long fileindex;
    private long streamlen;
    private final long streampos;
    private final String uploadsign;

    public CloudUploadingItem(long fileindex, long streamlen, long streampos, String uploadsign, int retry) {
        this.fileindex = fileindex;
        this.streamlen = streamlen;
        this.streampos = streampos;
        this.uploadsign = uploadsign;
    }

    public long getFileindex() {
        return fileindex;
    }

    public long getStreamlen() {
        return streamlen;
    }

    public void setStreamlen(long streamlen) {
        this.streamlen = streamlen;
    }

    public long getStreampos() {
        return streampos;
    }

    public String getUploadsign() {
        return uploadsign;
    }
}
