package com.dalrivio.publik.model;

/**
 * A caption style (bubble): its id and the category it is listed under.
 */
public class StyleInfo {
    private final int pid;
    private final String category;

    public StyleInfo(int pid, String category) {
        this.pid = pid;
        this.category = category;
    }

    public int getPid() {
        return pid;
    }

    public String getCategory() {
        return category;
    }
}
