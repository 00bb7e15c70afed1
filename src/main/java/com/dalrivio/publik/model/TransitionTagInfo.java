package com.dalrivio.publik.model;

/**
 * The tag of an applied Transition: its resource path (or title), the sort (category) index it was
 * picked from, its engine filter id, the built-in TransitionType name and whether it was drawn at random.
 */
public class TransitionTagInfo {
    private String path;
    private int sortId = 1;
    private int coreFilterId = -1;
    private String builtin;
    private boolean random;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public void setBuiltin(String builtin) {
        this.builtin = builtin;
    }

    public String getBuiltin() {
        return builtin;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }
}
