/*
 * Derives sidecar file paths inside the app's internal audio directory from a source path's file
 * name.
 */
package com.pridaria.utils;

import android.content.Context;

public class FileUtils extends com.alvaza.base.lib.utils.FileUtils {
  /**
   * 获取音频文件所在目录
   */
  public static String getAudioDir(Context context) {
    // The trailing slash lets callers append a bare file name directly.
    return context.getFilesDir().toString() + "/audio/";
  }

  /**
   * 获取asr文件路径
   */
  public static String getAsrFilePath(Context context, String path) {
    // The full source name is kept, extension included, so /x/rec.mp3 becomes <audio
    // dir>rec.mp3.asr.
    String filename = extractFileName(path);
    return getAudioDir(context) + filename + ".asr";
  }

  /**
   * 获取wfm文件路径
   */
  public static String getWfmFilePath(Context context, String path) {
    String filename = extractFileName(path);
    return getAudioDir(context) + filename + ".wfm";
  }

  /**
   * 获取文件名
   *
   * @param path 文件路径
   * @return 文件名
   */
  public static String extractFileName(String path) {
    // With no slash, lastIndexOf gives -1, so the whole path is returned. A path ending in a slash
    // gives an empty name.
    return path.substring(path.lastIndexOf("/") + 1);
  }
}
