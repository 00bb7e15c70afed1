/*
 * Mutable UI data attached to an effect on the timeline: where its resource file is, its name,
 * type and category, its resource and data ids, its duration, and the overlay it is limited to.
 */
package com.pelvovik.model;

/**
 * 特效 (引擎 EffectInfo 的 tag) 的界面数据: 资源文件、名称、类型、分类、所属画中画
 */
public class EffectsTag {
    private String localPath;
    private String name;
    private String effectType;
    /**
     * 时间线上的 id
     */
    private int nId;
    private String url;
    private String category;
    private String resourceId;
    private int dataId;
    private int duration;
    /**
     * 只作用于该画中画，0 为整个视频
     */
    private int pipId;

    /**
     * The no-argument constructor leaves every string null and every number 0, so pipId 0 means
     * the effect applies to the whole video.
     */
    public EffectsTag() {
    }

    /**
     * Sets only the resource path, name, type and timeline id; the category, ids, url and duration
     * are filled in later through their setters.
     */
    public EffectsTag(String localPath, String name, String effectType, int nId) {
        this.localPath = localPath;
        this.name = name;
        this.effectType = effectType;
        this.nId = nId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public int getNId() {
        return nId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * 时长 (毫秒)
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPipId() {
        return pipId;
    }

    /**
     * Setting this to an overlay's id limits the effect to that overlay; 0 applies it to the whole
     * video again.
     */
    public void setPipId(int pipId) {
        this.pipId = pipId;
    }
}
