/*
 * Builds every SDK path from one root directory that initialize sets. Most getters create their
 * subdirectory on each call, and media-keyed names use an MD5 of the key so the same source always
 * maps to the same file. New output names get a prefix plus Utils.getCurrentTime.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * SDK 的目录 (SdkEntry.initialize 设置的工作目录下) 和文件名
 */
public class PathUtils {

    /**
     * Null until initialize runs. Every root-based method reads it, so initialize has to be called
     * first.
     */
    private static String rootPath;

    public static void initialize(Context context, String path) {
        // A null path falls back to "pelvovik" under the app's private files directory.
        rootPath = path != null ? path : new File(context.getFilesDir(), "pelvovik").getAbsolutePath();
        new File(rootPath).mkdirs();
    }

    /**
     * 工作目录下的子目录 (不存在时创建)
     */
    public static String getDirectory(String name) {
        // The result of mkdirs is ignored, so the path is returned even when the directory could
        // not be created.
        File dir = new File(rootPath, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 缩略图的磁盘缓存目录
     */
    public static String getThumbPath() {
        return getDirectory("thumb");
    }

    /**
     * 系统相册目录 (DCIM/Camera)
     */
    public static String getGalleryPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 默认导出目录
     */
    public static String getExportPath() {
        // Exports go straight into the root, not into a subdirectory.
        return rootPath;
    }

    public static String getDraftPath() {
        return getDirectory("draft");
    }

    public static String getBackupDraftPath() {
        return getDirectory("backup_draft");
    }

    public static String getTemplatePath() {
        return getDirectory("template");
    }

    /**
     * 模板目录下的一个模板
     */
    public static String getTemplatePath(String name) {
        return getFilePath(getTemplatePath(), name);
    }

    public static String getTransitionPath() {
        return getDirectory("transition");
    }

    public static String getFontDir() {
        return getDirectory("font");
    }

    public static String getEffectDir() {
        return getDirectory("effect");
    }

    public static String getSubtitleDir() {
        return getDirectory("subtitle");
    }

    public static String getStickerPath() {
        return getDirectory("sticker");
    }

    public static String getRecordDir() {
        return getDirectory("record");
    }

    public static String getAudioDirectory() {
        return getDirectory("audio");
    }

    public static String getDownloadDir() {
        return getDirectory("download");
    }

    public static String getTempPath() {
        return getDirectory("temp");
    }

    public static String getFilePath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 导出目录下的文件
     */
    public static String getFilePath(String name) {
        return getFilePath(rootPath, name);
    }

    public static String getFilePath(File file) {
        return file.getAbsolutePath();
    }

    public static boolean mkdirs(File dir) {
        // Returns true at once for an existing directory; otherwise returns whether it could be
        // created.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean fileExists(String path) {
        // A null or empty path counts as missing and the disk is not touched.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 下载的资源 (按地址或名称) 存放的路径; 没有地址 (如列表的默认项) 时为 null
     */
    public static String getDownloadPath(String key) {
        // The name is the MD5 of the key with no extension, so the same address always gives the
        // same file.
        return key == null ? null : getFilePath(getDownloadDir(), MD5.getMD5(key));
    }

    /**
     * 音频转换后的缓存文件 (按内容的键)
     */
    public static String getAudioCachePath(String key) {
        return getFilePath(getDirectory("audio_cache"), MD5.getMD5(key) + ".wav");
    }

    /**
     * 媒体的缩略图 (按媒体路径)
     */
    public static String getThumbnailPath(String mediaPath) {
        return getFilePath(getThumbPath(), MD5.getMD5(mediaPath) + ".jpg");
    }

    /**
     * 媒体的封面图 (按媒体路径)
     */
    public static String getCoverPath(String mediaPath) {
        return getFilePath(getDirectory("cover"), MD5.getMD5(mediaPath) + ".jpg");
    }

    /**
     * 音乐导出成的音频 (按原音乐路径)
     */
    public static String getAudioExportPath(String musicPath) {
        return getFilePath(getDirectory("audio_export"), MD5.getMD5(musicPath) + ".m4a");
    }

    /**
     * 草稿目录下涂鸦的图标
     */
    public static String getDoodleIconPath(String basePath, int doodleId) {
        // The parent is created first so the returned file can be written directly.
        new File(basePath).mkdirs();
        return getFilePath(basePath, "doodle_" + doodleId + ".png");
    }

    /**
     * @param suffix 扩展名，可带或不带 "."
     */
    public static String createFileName(String prefix, String suffix) {
        // Example: prefix "REC" with suffix "mp4" or ".mp4" both give "REC_" + time + ".mp4". A
        // null suffix throws.
        return prefix + "_" + Utils.getCurrentTime() + (suffix.startsWith(".") ? suffix : "." + suffix);
    }

    /**
     * 目录下一个新文件
     */
    public static String createFilePath(String dir, String prefix, String suffix) {
        new File(dir).mkdirs();
        return getFilePath(dir, createFileName(prefix, suffix));
    }

    /**
     * 临时目录下一个新文件
     */
    public static String getTempFilePath(String prefix, String suffix) {
        return createFilePath(getTempPath(), prefix, suffix);
    }

    /**
     * 临时目录下固定的文件 name + suffix (如从 assets 复制一次、之后复用的片尾)
     */
    public static String getFilePathWithSuffix(String name, String suffix) {
        return getFilePath(getTempPath(), name + suffix);
    }

    /**
     * 备份草稿下载后的缓存文件
     */
    public static String getCachePath(String name) {
        return getFilePath(getDirectory("cache"), name);
    }

    /**
     * 拍摄视频的输出
     */
    public static String createRecordVideoPath() {
        return createFilePath(getRecordDir(), "REC", "mp4");
    }

    /**
     * 拍照的输出
     *
     * @param png png 或 jpg
     */
    public static String createPicturePath(boolean png) {
        return createFilePath(getRecordDir(), "IMG", png ? "png" : "jpg");
    }

    /**
     * 导出视频的输出
     */
    public static String getVideoOutputPath() {
        return createFilePath(getExportPath(), "VIDEO", "mp4");
    }

    /**
     * 删除临时目录下的子目录 name; getTempFilePath 的文件 (如倒放的片段，草稿可能指向它) 在临时目录本身，不删
     */
    public static void deleteTempDir(String name) {
        // Only the named subdirectory is removed. Files sitting directly in the temp directory
        // stay.
        FileUtils.deleteAll(getFilePath(getTempPath(), name));
    }

    /**
     * 读取 dir 下文件 name 的文本，没有时 null
     */
    public static String readContent(String dir, String name) {
        File file = new File(dir, name);
        // A directory or a missing file both give null.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The text is decoded as UTF-8. A read error also returns null, so callers cannot tell
            // it apart from a missing file.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
