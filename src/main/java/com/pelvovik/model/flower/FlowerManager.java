package com.pelvovik.model.flower;

import android.content.Context;

import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;

/**
 * 花字资源: 压缩包 (asset:// 或本地文件) 解压到下载目录，解压一次
 */
public class FlowerManager {
    private static final FlowerManager instance = new FlowerManager();

    /** 新字幕默认的花字: 内置的第一个 */
    private static final String DEFAULT_URL = "asset://flower/flower1.zip";

    public static FlowerManager getInstance() {
        return instance;
    }

    private Flower defaultFlower;

    /**
     * 默认花字 (解压失败时为 null)
     */
    public Flower getDefault(Context context) {
        // The cache stays null while unpacking fails, so every later call tries the unpack again.
        if (defaultFlower == null) {
            Flower flower = new Flower(DEFAULT_URL, "file:///android_asset/flower/flower_1.png", "0", "1");
            if (unzip(context, flower, DEFAULT_URL)) {
                defaultFlower = flower;
            }
        }
        // A copy, so a caller that sets its id or path does not alter the cached default.
        return defaultFlower == null ? null : defaultFlower.copy();
    }

    /**
     * 把花字的压缩包解压，成功时设置其本地目录
     *
     * @param zip asset:// 或本地的压缩包路径
     */
    public boolean unzip(Context context, Flower flower, String zip) {
        // The folder is keyed on the flower's url, not on the zip argument.
        String dir = PathUtils.getDownloadPath(flower.getUrl());
        // An existing folder counts as already unpacked, so the zip is not opened again.
        if (!FileUtils.isExist(dir)) {
            String result = null;
            try {
                result = FileUtils.unzip(context, zip, dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result == null) {
                // Partial output is removed so the next call does not take a half-unpacked folder
                // as done.
                FileUtils.deleteAll(dir);
                return false;
            }
        }
        flower.setLocalPath(dir);
        return true;
    }
}
