/*
 * Describes one downloadable transition: where it comes from, where it is unpacked and, once
 * unpacked, which kind of content it holds. The type stays null until setJson, setGlsl or setJpg
 * runs. isExistFile only checks that the local path is set and exists on disk.
 */
package com.pelvovik.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 一个转场资源: 下载地址、封面、名称、本地目录，以及解压后的类型 (json 动画、glsl 着色器或 jpg 遮罩)
 */
public class TransitionInfo {

    public enum Type {
        JSON, GLSL, JPG
    }

    private String url;
    private String cover;
    private final String name;
    private String localPath;
    private long updatetime;
    /**
     * 解压前为 null
     */
    private Type type;
    private boolean builtIn;
    private String category;
    private String resourceId;
    private int coreFilterId;

    public TransitionInfo(String url, String cover, String name, String localPath, long updatetime) {
        this.url = url;
        this.cover = cover;
        this.name = name;
        this.localPath = localPath;
        this.updatetime = updatetime;
    }

    /**
     * 按下载地址
     */
    public int getId() {
        // Equal download urls give the same id and a null url gives 0. Two different urls can
        // still share a hash.
        return url == null ? 0 : url.hashCode();
    }

    /**
     * 引擎注册的转场 id
     */
    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 下载的文件 (同下载地址)
     */
    public String getFile() {
        // Returns the url itself, so it changes whenever setUrl is called.
        return url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public Type getType() {
        return type;
    }

    public void setJson() {
        type = Type.JSON;
    }

    public void setGlsl() {
        type = Type.GLSL;
    }

    public void setJpg() {
        type = Type.JPG;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn() {
        // One-way: once set, the flag cannot be cleared.
        builtIn = true;
    }

    /**
     * 网络分类和资源 id
     */
    public void setNetworkId(String category, String resourceId) {
        this.category = category;
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * 本地目录已解压
     */
    public boolean isExistFile(Context context) {
        // A null or empty path gives false without touching the file system; otherwise the result
        // is true when that path exists.
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }
}
