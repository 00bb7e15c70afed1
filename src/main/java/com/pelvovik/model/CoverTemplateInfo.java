package com.pelvovik.model;

/**
 * A cover template resource: category, id, file url and cover, the folder it is unpacked to, and
 * its landscape / portrait configs once parsed.
 */
public class CoverTemplateInfo {
    private final String category;
    private final String id;
    private final String url;
    private final String cover;
    private String path;
    private CoverConfig landscape;
    private CoverConfig portrait;

    public CoverTemplateInfo(String category, String id, String url, String cover) {
        this.category = category;
        this.id = id;
        this.url = url;
        this.cover = cover;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLandscape(CoverConfig landscape) {
        this.landscape = landscape;
    }

    public void setPortrait(CoverConfig portrait) {
        this.portrait = portrait;
    }

    public boolean isParsed() {
        return landscape != null || portrait != null;
    }

    /**
     * The config for a video of aspect ratio asp: landscape for asp >= 1, else portrait; the other
     * one when that orientation has none.
     */
    public CoverConfig getDst(float asp) {
        CoverConfig config = asp >= 1 ? landscape : portrait;
        return config != null ? config : (asp >= 1 ? portrait : landscape);
    }
}
