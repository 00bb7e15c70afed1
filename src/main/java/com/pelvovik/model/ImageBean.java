/*
 * Describes one canvas background choice: either a picture with a cover path or url, or a built-in
 * background whose cover is a resource id. fileUrl is fixed at construction, while localPath is
 * filled in later.
 */
package com.pelvovik.model;

/**
 * 画布背景图片: 文件地址和封面 (网络或本地)，或内置的资源
 */
public class ImageBean {
    private final String fileUrl;
    private String coverPath;
    private int coverId;
    /**
     * null until setLocalPath is called.
     */
    private String localPath;

    public ImageBean(String fileUrl, String coverPath) {
        this.fileUrl = fileUrl;
        this.coverPath = coverPath;
    }

    /**
     * 内置背景
     */
    public ImageBean(String fileUrl, int coverId) {
        this.fileUrl = fileUrl;
        this.coverId = coverId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * 内置背景的资源，0 为图片背景
     */
    public int getCoverId() {
        return coverId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
