/*
 * Holds a transition's path, category id and resource id; only the path has a setter here.
 */
package com.pelvovik.model;

/**
 * 转场 (Transition 的 tag): 资源路径、所在分类与资源 id
 */
public class TransitionTagInfo {
    private String path;
    private String sortId;
    private String resourceId;

    public void setPath(String path) {
        this.path = path;
    }

    public String getSortId() {
        return sortId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
