/*
 * Builds lists of Audio items, either by querying MediaStore for external audio or by wrapping one
 * given file. loadAudios reads each row with a positive duration and keeps it only if its path is
 * an existing regular file. It then sorts the list with the comparator that the given
 * FileSortHelper currently selects. Both entry points use splitDate, which turns a file's
 * last-modified time into year, month and day strings. Each loadAudios call replaces the static
 * context, sortHelper and audioList.
 */
package com.pelvovik.demo.musicvideo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvovik.demo.musicvideo.mode.Audio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class AudioUtils {

    /**
     * Shared by every splitDate call, each of which resets its time before reading fields.
     */
    private static Calendar calendar = Calendar.getInstance();
    private static ArrayList<Audio> audioList;
    private static Context context;

    public static FileSortHelper sortHelper;

    static private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Returns a fresh list on each call. The query is ordered by title key, but the helper's
     * comparator re-sorts the list, so the helper's method decides the final order. A null cursor
     * gives an empty list.
     */
    public static ArrayList<Audio> loadAudios(Context con, FileSortHelper fileSortHelper) {
        sortHelper = fileSortHelper;
        context = con;
        int num = 0;
        audioList = new ArrayList<Audio>();
        audioList.clear();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        //利用ContentProvider 查询多媒体数据库
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));     //数据库文件字段读取对应文件时长 单位毫秒
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if (duration > 0) {     //跳过时长为0的音频
                    num++;

                    int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)); //专辑编号

                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));  //标题

                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));  //专辑名

                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));  //歌手名字

                    String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));  //文件路径

                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)); //显示名称

                    String year = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR)); //年份

                    String time = new SimpleDateFormat("mm:ss").format(new Date(Math.round(duration)));  //时长格式转换

                    // 读取对应文件大小
                    long scanSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    // File.lastModified gives 0 for a missing file. The dates are computed before
                    // the existence check, but such a row is dropped in any case.
                    File file = new File(url);
                    long modifiedDate = file.lastModified();
                    String[] dates = splitDate(modifiedDate);//将获取的时间（毫秒格式）放入数组   0,1,2 对应  年月日
                    // Rows whose DATA path is not an existing regular file are skipped, although
                    // num has already counted them.
                    if (file.isFile() && file.exists()) {
                        Audio audio = new Audio(albumId, title, album, artist, url, displayName, year, time, scanSize, dates, duration, false, modifiedDate);
                        audioList.add(audio);
                    }

                    // Sorting runs after each row with a positive duration, so the list is in
                    // comparator order when the loop ends.
                    Collections.sort(audioList, fileSortHelper.getComparator());
                }
            }
            cursor.close();
        }
        return audioList;
    }

    /**
     * 一个音频 (或带声音的视频) 文件作为列表项，时长 duration ms
     */
    public static Audio fileAudio(String path, String title, long duration) {
        // Album id 0 and a null album, artist and year are used here, while the size, name and
        // dates come from the file itself. A missing file gives a length and a date of 0.
        File file = new File(path);
        String time = new SimpleDateFormat("mm:ss").format(new Date(duration));
        return new Audio(0, title, null, null, path, file.getName(), null, time, file.length(),
                splitDate(file.lastModified()), duration, false, file.lastModified());
    }

    /**
     * Uses the shared Calendar in the default time zone. MONTH is zero-based, hence the +1, so a
     * March timestamp yields {year, "3", day} with no zero padding.
     */
    public static String[] splitDate(long timeStamp) {  //将获取的时间（毫秒格式）放入数组
        String[] date = new String[3];
        Date d = new Date(timeStamp);
        calendar.setTime(d);
        date[0] = "" + calendar.get(Calendar.YEAR);
        date[1] = "" + (calendar.get(Calendar.MONTH) + 1);
        date[2] = "" + calendar.get(Calendar.DAY_OF_MONTH);
        return date;
    }
}
