package com.pelvovik.model;

/**
 * A lookup filter resource; the built-in entries have a drawable as their cover.
 */
public class WebFilterInfo extends IApiInfo {
    private int drawableId;

    public WebFilterInfo(int id, String url, String cover, String name, String localPath, long updatetime) {
        super(id, url, cover, name, localPath, updatetime);
    }

    public WebFilterInfo(int id, int drawableId, String name) {
        super(id, null, null, name, null, 0);
        this.drawableId = drawableId;
    }
}
