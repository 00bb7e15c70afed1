/*
 * Builds timestamped output file paths and controls, through a .nomedia marker file, whether a
 * directory is hidden from media scanning.
 */
package com.pridaria.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PathUtils {

  public static void setNoMediaMarker(File outputDir, boolean visibility) {
    // The directory is created first so the marker has a parent to be created in; an IOException
    // from creating it is ignored.
    if (!outputDir.exists())
      outputDir.mkdirs();
    File file = new File(outputDir, ".nomedia");
    // true deletes the marker so media in the folder can appear in albums; false creates it to
    // hide that media.
    if (visibility) {
      if (file.exists())
        file.delete();
    } else {
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (IOException e) {

        }
      }
    }
  }

  public static String buildFileName(String prefix, String suffix) {
    Date date = new Date();
    CharSequence time = DateFormat.format("yyyyMMdd_kkmmss", date);
    // Names look like AUDIO_<date>_<time>.mp3 with the time to the second, so two calls within the
    // same second give the same name.
    return String.format("%s_%s.%s", prefix, time, suffix);
  }

  public static String createAudioPath(String outFilePath) {
    if (!TextUtils.isEmpty(outFilePath)) {
      // A null or empty argument falls back to the DCIM/ve default directory. showAlbum is true,
      // so the marker is always removed.
      return createFilePath(outFilePath, "AUDIO", "mp3", true);
    } else {
      return createFilePath(getDefaultSaveDir(), "AUDIO", "mp3", true);
    }
  }

  public static String createFilePath(String outPath, String fileName, String extName, boolean showAlbum) {
    File outputPath = new File(outPath);
    setNoMediaMarker(outputPath, showAlbum);
    File file = new File(outputPath, buildFileName(fileName, extName));
    return file.toString();
  }

  public static String getDefaultSaveDir() {
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ve");
    return file.getAbsolutePath();
  }

}
