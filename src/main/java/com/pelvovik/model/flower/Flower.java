package com.pelvovik.model.flower;

/**
 * A flower-text resource: its zip (url), preview, category and id, the folder it is unpacked to,
 * or only an icon for the "none" entry.
 */
public class Flower {
    private String url;
    private String cover;
    private String category;
    private String id;
    private String name;
    private String localPath;
    private int iconId;

    /** the "none" entry */
    public Flower(int iconId) {
        this.iconId = iconId;
    }

    public Flower(String url, String cover, String category, String id) {
        this.url = url;
        this.cover = cover;
        this.category = category;
        this.id = id;
    }

    /** a flower already unpacked (a template's) */
    public Flower(String category, String name, String localPath) {
        this.category = category;
        this.name = name;
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getIconId() {
        return iconId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Flower copy() {
        Flower flower = new Flower(url, cover, category, id);
        flower.name = name;
        flower.localPath = localPath;
        flower.iconId = iconId;
        return flower;
    }
}
