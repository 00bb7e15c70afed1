package com.pelvovik.model;

/**
 * A special-effect resource: name, kind (empty for the built-in entries, whose cover is a drawable
 * id), cover, its file and where it was downloaded to, the engine's filter id once registered, and
 * the colour / duration the effect's config gives.
 */
public class EffectFilterInfo {
    private final int id;
    private final String name;
    private final String type;
    private final String cover;
    private final String file;
    private String url;
    private String localPath;
    private String category;
    private String resourceId;
    private long updatetime;
    private int coreFilterId;
    private int color;
    /** seconds; 0 when the config sets none */
    private int duration;
    private String freezePath;

    public EffectFilterInfo(String name, String type, String cover, int id, String file) {
        this.name = name;
        this.type = type;
        this.cover = cover;
        this.id = id;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** the frame a freeze effect holds */
    public void setFreeZePath(String freezePath) {
        this.freezePath = freezePath;
    }
}
