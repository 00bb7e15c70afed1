package com.pelvovik.model;

/**
 * An MV resource: id is the engine's registration (-1 before it is registered); head and last
 * are the lengths (ms) of its opening and ending.
 */
public class MVWebInfo extends IApiInfo {
    private int headDuration;
    private int lastDuration;

    public MVWebInfo(int id, String url, String cover, String name, String localPath, long updatetime) {
        super(id, url, cover, name, localPath, updatetime);
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public int getLastDuration() {
        return lastDuration;
    }

    public void setLastDuration(int lastDuration) {
        this.lastDuration = lastDuration;
    }
}
