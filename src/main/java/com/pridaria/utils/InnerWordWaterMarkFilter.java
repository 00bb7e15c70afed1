/*
 * Accepts file names that start with any of several temporary-file prefixes, for use with
 * File.list or listFiles.
 */
package com.pridaria.utils;

import java.io.File;
import java.io.FilenameFilter;

// 按前缀匹配临时文件
class InnerWordWaterMarkFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    boolean b = filename.startsWith("Temp_thumbnail_") || filename.startsWith("word_")
        || filename.startsWith("record_") || filename.startsWith("recording_")
        || filename.startsWith("cache_media_");
    b |= filename.startsWith("cover".toLowerCase());
    // This check lowercases the name, so temp prefixes match in any letter case; the other
    // prefixes are case-sensitive.
    b |= filename.toLowerCase().startsWith("temp".toLowerCase());
    return b;
  }
}
