package com.pelvovik.model;

/**
 * A picture / video of the online material library: its file url, cover and type.
 */
public class MaterialLibrary {
    private final String file;
    private final String cover;
    private final int type;

    public MaterialLibrary(String file, String cover, int type) {
        this.file = file;
        this.cover = cover;
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }
}
