/*
 * Bitmap helpers for reading image dimensions, decoding with power-of-two downsampling, scaling,
 * and writing PNG or JPEG files.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读写和缩放
 */
public class BitmapUtils {

    /**
     * @return {宽, 高}，读不出时为 0
     */
    public static int[] getBitmapSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so the size is known without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth and outHeight are negative when decoding fails, so clamping turns a failure
        // into {0, 0}.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * 按不小于目标宽高的 2 的幂采样读入
     */
    public static Bitmap decodeBitmap(Context context, String path, int maxWidth, int maxHeight) {
        int[] size = getBitmapSize(context, path);
        int sample = 1;
        // Doubles the sample while the halved image still covers both targets; for example, 4000 x
        // 3000 with a target of 1000 x 700 stops at 4, giving 1000 x 750. A non-positive target or
        // an unreadable size keeps the sample at 1.
        while (maxWidth > 0 && maxHeight > 0 && size[0] / (sample * 2) >= maxWidth && size[1] / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按扩展名存为 png 或 jpg
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        // The extension check ignores case, and anything not ending in .png is written as JPEG.
        return saveBitmapToFile(bitmap, path, path.toLowerCase().endsWith(".png"));
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path, boolean png) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 100; a failure to open or write the file returns false.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
