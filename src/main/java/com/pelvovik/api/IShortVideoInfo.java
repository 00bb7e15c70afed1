/*
 * Describes one saved draft as the draft box shows it: id and name, cover, times, duration, scene
 * and music counts, the resource folder and its size, and cloud backup state. The only setters are
 * for the backup id and the upload flag. isUpgrade and onUpgrade let a caller migrate old draft
 * data on a background thread.
 */
package com.pelvovik.api;

/**
 * 草稿箱中的一个草稿
 */
public interface IShortVideoInfo {

    int getId();

    String getName();

    /**
     * 封面图片路径
     */
    String getCover();

    long getCreateTime();

    long getUpdateTime();

    /**
     * 时长 (秒)
     */
    float getDuration();

    int getSceneNum();

    int getMusicNum();

    /**
     * 草稿资源目录
     */
    String getBasePath();

    /**
     * 草稿目录的大小 (字节)
     */
    long getDraftSize();

    /**
     * 云备份 id
     */
    String getUBid();

    void setUBid(String uBid);

    boolean isUpload();

    void setUpload(boolean upload);

    /**
     * 是否由备份恢复
     */
    boolean isBackup();

    /**
     * 备份文件名
     */
    String getBackupFile();

    /**
     * 备份文件是否已下载
     */
    boolean isBackupDownload();

    /**
     * 草稿数据是否需要升级
     */
    boolean isUpgrade();

    /**
     * 升级草稿数据 (耗时，在子线程中调用)
     */
    void onUpgrade();
}
