/*
 * Describes one font resource; isdownloaded is true only when local_path is non-empty and that
 * file exists.
 */
package com.pelvovik.model;

import android.text.TextUtils;

import java.io.File;

/**
 * 字体: 编码 (文件名)、图标、下载地址、本地路径；id 为下载的进度键
 */
public class TtfInfo {
    public int id;
    public String code;
    public String icon;
    public String url;
    public String local_path;

    /**
     * 本地字体文件已存在
     */
    public boolean isdownloaded() {
        return !TextUtils.isEmpty(local_path) && new File(local_path).exists();
    }
}
