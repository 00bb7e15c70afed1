/*
 * Static helpers for recording: they fit an output size to the device's AVC encoder, map the saved
 * audio setting and measure storage. They also publish finished videos with metadata read back
 * from each file. fixOutputSize relies on alignTo and findEncoderCapabilities. updateMediaInfo
 * relies on getMediaInfo, which opens content and file URIs through openFileDescriptor.
 */
package com.sr.uisdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Range;

import com.sr.uisdk.R;
import com.sr.uisdk.bean.MediaInfo;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

public class Utils {
    /**
     * Returns the number {@code value} rounded to the nearest multiple of {@code alignment}. For example,
     * {@code alignTo(7, 4)} returns {@code 8}.
     *
     * @param value     the value to align.
     * @param alignment the alignment.
     * @return the aligned value.
     */
    public static int alignTo(int value, int alignment) {
        // Zero alignment returns the value unchanged instead of dividing by zero.
        if(alignment == 0){
            return value;
        }
        int remainder = value % alignment;
        if (remainder != 0) {
            // Halves round up: alignTo(6, 4) has remainder 2, which is at least half, giving 8,
            // while alignTo(5, 4) gives 4.
            value += remainder >= alignment / 2 ? alignment - remainder : -remainder;
        }
        return value;
    }

    /**
     * Changes size in place. It leaves size unchanged before Lollipop or when no AVC encoder
     * exists. strict aligns the width to 16 instead of 2.
     */
    public static void fixOutputSize(Size size, boolean strict) {
        float aspectRatio = (float) size.getWidth() / size.getHeight();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        MediaCodecInfo.VideoCapabilities videoCapabilities = findEncoderCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (videoCapabilities == null) {
            return;
        }

        Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();
        Range<Integer> supportedHeights = videoCapabilities.getSupportedHeights();

        LogUtil.i("Utils", "fixOutputSize:  getSupported:" + supportedWidths + "*" + supportedHeights + " src: " + size);

        // The 1280 by 720 fallback applies only if reading the ranges throws; otherwise each upper
        // bound is capped at 3840.
        int supportedWidth = 1280;
        int supportedHeight = 720;
        try {
            supportedWidth = Math.min(3840, supportedWidths.getUpper());
            supportedHeight = Math.min(3840, supportedHeights.getUpper());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The long side is capped by the larger encoder limit. It then defines a 16:9 box of that
        // long side by long side * 9 / 16.
        int maxLength = Math.min(Math.max(size.getWidth(), size.getHeight()), Math.max(supportedWidth, supportedHeight));

        int width = maxLength, height = (int) (width / 16f * 9f);
        int limitHeight = height;

        boolean isVertical = size.getWidth() < size.getHeight();

        //如果是竖向，则将宽高比置反
        if (isVertical) {
            // After flipping, the ratio is long side over short side, never below 1.
            aspectRatio = 1 / aspectRatio;
        }

        // A ratio below 16:9 keeps the box height and narrows the long side; 1440 by 1080 (1.33)
        // gets box 1440 by 810 and ends as 1080 by 810. A wider ratio keeps the long side and
        // shortens the short side.
        if(aspectRatio < 16f / 9){
            //如果宽高比小于标准默认比例，取L*H计算最终输出宽度
            width = (int)(height * aspectRatio);
        }else{
            //如果宽高比大于等于标准默认比例，取L*W计算最终输出高度
            height = (int) (width / aspectRatio);
        }
        // Portrait sizes swap back so the long side is the height again.
        if (isVertical) {
            size.setSize(height, width);
        } else {
            size.setSize(width, height);
        }
        LogUtil.i("Utils", "fixOutputSize: align: " + strict + " limit（" + maxLength + "*" + limitHeight + "), outputSize:" + size+" aspectRatio:"+aspectRatio);

        // In Size the height field holds the width, so strict alignment applies to the width.
        size.height = Utils.alignTo(size.height, strict ? 16 : 2);
        size.width = Utils.alignTo(size.width, 2);

        LogUtil.i("Utils", "fixOutputSize: 1:" + size);
    }

    public static long getTotalSpaceMB(String path) {
        try {
            StatFs fs = new StatFs(path);
            // Bytes are divided by 1024 twice, truncating to whole MB; 0 is returned if StatFs
            // fails, for example on a missing path.
            return fs.getTotalBytes() / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getAvailableSpaceMB(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBytes() / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将audioSource转换为录制使用的音频源
     * @param audioSource 音频录制模式
     * @return 音频源
     */
    public static int mapAudioSource(int audioSource) {
        // Before Android 10, sources 1 and 2 both give 1; from Android 10, 1 gives 2 and 2 gives
        // 3. 0 gives 1, and -1 or any other value gives 0.
        if (audioSource == 1 || audioSource == 2) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                return 1;
            }
            if(audioSource == 1){
                return 2;
            }
            return 3;
        } else if (audioSource == 0) {
            return 1;
        }
        return 0;
    }

    public static void updateMediaInfo(Context context, String outputPath) {
        if (context == null || TextUtils.isEmpty(outputPath)) {
            return;
        }
        MediaInfo mediaInfo = getMediaInfo(context, outputPath);
        // From Android 10, URI strings update their pending MediaStore row with measured width,
        // height and duration, and clearing IS_PENDING makes the video visible. Other paths go to
        // ExportUtils.insertVideoAndScan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (outputPath.startsWith("content") || outputPath.startsWith("file"))) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.WIDTH, mediaInfo.getWidth());
            values.put(MediaStore.Video.Media.HEIGHT, mediaInfo.getHeight());
            values.put(MediaStore.Video.Media.DURATION, mediaInfo.getDuration());
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(Uri.parse(outputPath), values, null, null);
        } else {
            ExportUtils.insertVideoAndScan(context, outputPath,
                    mediaInfo.getWidth(), mediaInfo.getHeight(), 0, context.getString(R.string.app_name));
        }
    }

    /**
     * 获取指定路径上的媒体信息，包括长度，宽高
     * @param context 上下文
     * @param data 路径
     * @return 媒体信息模型类
     */
    public static MediaInfo getMediaInfo(Context context, String data) {
        MediaMetadataRetriever mmr = null;
        ParcelFileDescriptor pfd = null;
        try {
            mmr = new MediaMetadataRetriever();
            pfd = openFileDescriptor(context, data);
            // Reads from the descriptor when openFileDescriptor returns one; otherwise the string
            // is used as a path.
            FileDescriptor fd = pfd != null ? pfd.getFileDescriptor() : null;
            if (fd != null) {
                mmr.setDataSource(fd);
            } else {
                mmr.setDataSource(data);
            }
            String duration_str = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String resolution_wid = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String resolution_hig = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new MediaInfo(Integer.parseInt(duration_str), Integer.parseInt(resolution_wid), Integer.parseInt(resolution_hig));
        } catch (RuntimeException e) {
            // Any runtime failure, including missing metadata that makes parseInt throw, yields
            // placeholder info: duration 1 and 100 by 100.
            return new MediaInfo(1,100,100);
        } finally {
            // The descriptor and retriever are released on success and on the fallback alike.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            if (mmr != null) {
                // release() declares IOException from API 29 on.
                try {
                    mmr.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens content and file URIs through the ContentResolver. It returns null for other strings
     * or on error, and the caller then uses the string as a path. The caller closes it.
     */
    public static ParcelFileDescriptor openFileDescriptor(Context context, String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath) && filePath.startsWith("content") || filePath.startsWith("file")) {
                Uri uri = Uri.parse(filePath);
                return context.getContentResolver().openFileDescriptor(uri, "r");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取mediacodec编码器的视频编码特性
     * @param codecType 视频编码类型，如MediaFormat.MIMETYPE_VIDEO_AVC
     * @return 返回编码特性
     */
    public static MediaCodecInfo.VideoCapabilities findEncoderCapabilities(String codecType){
        // Returns the capabilities of the first encoder listing the type, compared
        // case-insensitively. Returns null when none matches or before Lollipop.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (codecType.equalsIgnoreCase(type)) {
                        return codecInfo.getCapabilitiesForType(codecType).getVideoCapabilities();
                    }
                }
            }
        }
        return null;
    }
}
