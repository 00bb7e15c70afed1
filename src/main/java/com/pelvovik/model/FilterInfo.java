/*
 * A filter on the timeline, made of a lookup-table filter, a set of colour adjustments, or both,
 * with a start and end in milliseconds. Each constructor covers one case; the other parts stay
 * null. copy duplicates the adjustments but shares the lookup config, and getToning builds the
 * engine filter list from the adjustments on demand.
 */
package com.pelvovik.model;

import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * 滤镜: 查找表滤镜 (lookup) 和/或调色参数, 在时间线上的范围 (ms)
 */
public class FilterInfo {

    /**
     * Each new instance gets a random id, and copy carries it over unchanged.
     */
    private int id = Utils.getRandomId();
    private int startTime;
    private int endTime;
    //查找表滤镜: 配置、所在分类 (lookupId) 和分类中的序号; "0" 表示无
    private VisualFilterConfig lookupConfig;
    private String lookupID;
    /**
     * -1 means no position in a lookup category has been set.
     */
    private int lookupIndex = -1;
    private String name;
    //查找表滤镜的资源 id (服务器上的 id)
    private String resourceId;
    //调色
    private IMediaParamImp mediaParamImp;
    private String toningNmae;
    private int level;

    /**
     * Adjustment-only filter; the lookup fields stay null and the range stays 0 to 0 until
     * setTimelineRange is called.
     */
    public FilterInfo(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    public FilterInfo(IMediaParamImp mediaParamImp, int startTime, int endTime) {
        this.mediaParamImp = mediaParamImp;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Lookup-only filter; mediaParamImp stays null, so getToning returns null, and the range
     * starts at 0 to 0.
     */
    public FilterInfo(VisualFilterConfig lookupConfig, int lookupIndex, String lookupID) {
        this.lookupConfig = lookupConfig;
        this.lookupIndex = lookupIndex;
        this.lookupID = lookupID;
    }

    public FilterInfo copy() {
        // The adjustments are copied through their own copy method, while lookupConfig is shared
        // with the original. The id is kept, so both objects report the same getId.
        FilterInfo info = new FilterInfo(mediaParamImp == null ? null : mediaParamImp.copy(), startTime, endTime);
        info.id = id;
        info.lookupConfig = lookupConfig;
        info.lookupID = lookupID;
        info.lookupIndex = lookupIndex;
        info.name = name;
        info.resourceId = resourceId;
        info.toningNmae = toningNmae;
        info.level = level;
        return info;
    }

    public int getId() {
        return id;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * 时间线上的范围 (ms)
     */
    public void setTimelineRange(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 时间线整体移动 (ms)
     */
    public void offset(int offset) {
        // Adds the same shift to both ends, so the length is kept; a negative offset moves the
        // filter earlier.
        startTime += offset;
        endTime += offset;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public String getLookupID() {
        return lookupID;
    }

    public void setLookupID(String lookupID) {
        this.lookupID = lookupID;
    }

    public void setLookupIndex(int lookupIndex) {
        this.lookupIndex = lookupIndex;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * 查找表滤镜所在的分类
     */
    public String getCategory() {
        // Returns the same value as getLookupID.
        return lookupID;
    }

    /**
     * 查找表滤镜的名称; 只有调色时为 null
     */
    public String getName() {
        return name;
    }

    public IMediaParamImp getMediaParamImp() {
        return mediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    /**
     * 调色参数对应的滤镜配置; 没有调色时为 null
     */
    public ArrayList<VisualFilterConfig> getToning() {
        // Builds a new list on every call from the current adjustments, so changes made to the
        // returned list are not stored back.
        return mediaParamImp == null ? null : new ArrayList<>(Utils.createFilterList(mediaParamImp));
    }

    public String getToningNmae() {
        return toningNmae;
    }

    public void setToningNmae(String toningNmae) {
        this.toningNmae = toningNmae;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
