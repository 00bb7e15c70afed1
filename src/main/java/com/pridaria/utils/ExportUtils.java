/*
 * Registers an exported file with the system media store. buildContentValues turns the export's
 * size, type, name and duration into a column map. insertMediaAndScan picks the matching store
 * table, inserts that map together with the file path, and then asks the media scanner to scan the
 * file. Export types are 0 video, 1 image, 2 GIF and 3 audio.
 */
package com.pridaria.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public class ExportUtils {

  /**
   * 构建媒体信息ContentValues
   *
   * @param videoWidth    视频宽度
   * @param videoHeight   视频高度
   * @param exportType    导出类型：0视频，1图片，2 GIF，3音频
   * @param videoDuration 视频时长
   */
  public static ContentValues buildContentValues(int videoWidth, int videoHeight,
                                                 int exportType, String description,
                                                 String videoName, int videoDuration) {
    long dateTaken = System.currentTimeMillis();
    String mimeType;
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.TITLE, description);
    // Only video exports get artist and description columns. Any type other than 0, 2 or 3,
    // including 1, falls through to image/jpeg.
    if (exportType == 0) {
      values.put(MediaStore.Video.Media.ARTIST, description);//表演者
      values.put(MediaStore.Video.Media.DESCRIPTION, description);//视频描述
      mimeType = "video/mp4";
    } else {
      if (exportType == 2) {
        mimeType = "image/gif";
      } else if (exportType == 3) {
        mimeType = "audio/mpeg";
      } else {
        mimeType = "image/jpeg";
      }
    }
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    // The capture time is the current wall-clock milliseconds, stored as a decimal string.
    values.put(MediaStore.MediaColumns.DATE_TAKEN, String.valueOf(dateTaken));
    values.put(MediaStore.MediaColumns.WIDTH, videoWidth);
    values.put(MediaStore.MediaColumns.HEIGHT, videoHeight);
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, videoName);
    // A zero or negative duration leaves the column out of the map entirely.
    if (videoDuration > 0) {
      values.put(MediaStore.MediaColumns.DURATION, videoDuration);
    }
    return values;
  }

  /**
   * 写入媒体信息
   *
   * @param context       上下文
   * @param outputPath    输出文件路径
   * @param videoWidth    视频宽度
   * @param videoHeight   视频高度
   * @param exportType    导出类型：0视频，1图片，2 GIF，3音频
   * @param description   视频描述
   * @param videoDuration 视频时长
   */
  public static void insertMediaAndScan(Context context, String outputPath, int videoWidth,
                                        int videoHeight, int exportType, String description,
                                        int videoDuration) {
    // At API level Q and above, the method returns without writing anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      File video = new File(outputPath);
      ContentValues values = buildContentValues(videoWidth, videoHeight, exportType, description,
          video.getName(), videoDuration);
      values.put(MediaStore.MediaColumns.DATA, outputPath);
      Uri insert = null;
      // Types 1 and 2 go to the images table. Any value outside 0 to 3 leaves insert null, so
      // neither insert nor scan happens; type 5, for example, builds jpeg values but stops here.
      if (exportType == 0) {
        insert = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            values);
      } else if (exportType == 3) {
        insert = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            values);
      } else if (exportType == 2
          | exportType == 1) {
        insert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values);
      }
      // The scan broadcast is sent only when the resolver returned a row URI.
      if (insert != null) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(video)));
      }
    }
  }
}
