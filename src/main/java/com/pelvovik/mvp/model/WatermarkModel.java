/*
 * Cuts the extracted figure out of a frame and saves what remains, the background with a
 * transparent hole, as a PNG temp file.
 */
package com.pelvovik.mvp.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.pelvovik.utils.PathUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 片段逆转的数据: 画面去掉抠出的人物 (只留背景)，存成 png
 */
public class WatermarkModel {

    /**
     * @param originBitmap 原图
     * @param targetBitmap 抠出的人物 (其余透明)，与原图同尺寸
     * @return png 的路径；写不成为 null
     */
    public String createSegmentData(Bitmap originBitmap, Bitmap targetBitmap) {
        // Works on a mutable ARGB copy, so the original bitmap stays untouched and the result can
        // hold alpha.
        Bitmap reverse = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent, so each opaque pixel
        // of targetBitmap clears the same pixel of the copy.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        new Canvas(reverse).drawBitmap(targetBitmap, 0, 0, paint);
        String path = PathUtils.getTempFilePath("segment", "png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            reverse.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The copy is recycled whether or not the write succeeded.
            reverse.recycle();
        }
    }
}
