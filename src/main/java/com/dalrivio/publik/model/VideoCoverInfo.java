package com.dalrivio.publik.model;

/**
 * A video's cover: the picture made for it (path) and, when the user imported one, the picture
 * it was made from (localCover; null while the cover is a frame of the video).
 */
public class VideoCoverInfo {
    private String path;
    private String localCover;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalCover() {
        return localCover;
    }

    public void setLocalCover(String localCover) {
        this.localCover = localCover;
    }
}
