package com.dalrivio.publik.model;

/**
 * An MV (a theme with head and tail clips) of the MV list: its name, cover and zip url, where it is
 * unpacked, and once registered with the engine its id, aspect ratio and head / tail lengths (ms).
 */
public class MVWebInfo {
    private String name;
    private String cover;
    private String url;
    private String localPath;
    private int id;
    private float aspectRatio;
    private int headDuration;
    private int lastDuration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getId() {
        return id;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * id 0: not registered yet.
     */
    public void setId(int id, float aspectRatio) {
        this.id = id;
        this.aspectRatio = aspectRatio;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public void setLastDuration(int lastDuration) {
        this.lastDuration = lastDuration;
    }
}
