/*
 * Manages .pcm files in the directory returned by FileConfigManager.getPcmDir: it builds paths
 * inside that directory, creates the directory on demand and deletes its contents. Each deletion
 * is logged and delegated to FileUtils.deleteFile.
 */
package com.solnero.androidrecorder.util.file;

import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.util.LOG;

import java.io.File;

/**
 * pcm文件管理
 */

public class PcmFileUtils {
    private PcmFileUtils() {
    }

    private static void deleteFilesInDir(String path) {
        LOG.e("FileUtils", "删除文件夹下所有文件文件 ");
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file.getAbsolutePath());
        }

    }


    /**
     * 删除录音实时转写产生的pcm文件
     */
    public static void deletePcmRecordFiles() {
        LOG.e("FileUtils", "删除录音实时转写PCM文件 ");
        deleteFilesInDir(FileConfigManager.getPcmDir());
    }

    /**
     * 删除文件，文件不存在时视为成功
     */
    public static boolean deleteFile(String filePath) {
        LOG.e("FileUtils", "删除文件 " + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        return FileUtils.deleteFile(file);
    }

    /**
     * 创建文件结尾是.pcm的文件的路径
     *
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String createPcmFilePath(String fileName) {
        // The suffix check is case-sensitive, so "a" and "a.pcm" both become "a.pcm", but "a.PCM"
        // becomes "a.PCM.pcm".
        if (!fileName.endsWith(".pcm")) {
            fileName = fileName + ".pcm";
        }
        String pcmDirPath = FileConfigManager.getPcmDir();
        File file = new File(pcmDirPath);
        if (!file.exists()) {
            // The directory is created here so callers can open the returned path for writing
            // straight away.
            file.mkdirs();
        }
        return pcmDirPath + File.separator + fileName;
    }


}
