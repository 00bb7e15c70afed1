/*
 * Checks whether the storage holding a directory has at least 100 MB (104,857,600 bytes) free; a
 * path that StatFs cannot read counts as not enough.
 */
package com.pelvovik.utils;

import android.os.StatFs;

/**
 * 存储空间检查
 */
public class CheckSDSizeUtils {
    /**
     * 拍摄至少需要的可用空间 (100MB)
     */
    private static final long MIN_RECORD_BYTES = 100L * 1024 * 1024;

    /**
     * @param dir 保存的目录
     * @return 所在存储的可用空间是否足够拍摄
     */
    public static boolean hasEnoughSpace(String dir) {
        try {
            return new StatFs(dir).getAvailableBytes() >= MIN_RECORD_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
