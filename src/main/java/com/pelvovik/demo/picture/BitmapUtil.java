/*
 * Decodes image files at a reduced size and saves bitmaps as PNG images in the shared image
 * collection. decodeSampledBitmap decodes twice through RUtils.decodeBitmap. The first pass only
 * fills in the image dimensions, calculateInSampleSize turns them into a subsampling factor, and
 * the second pass decodes the pixels with that factor. saveBitmapToGallery inserts a pending
 * MediaStore row and streams the PNG into it, then either clears the pending flag or deletes the
 * row if writing fails.
 */
package com.pelvovik.demo.picture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelvovik.utils.RUtils;
import com.pelvovik.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Picks a subsampling factor from the bounds already stored in options, so outWidth and
     * outHeight must be filled by a bounds-only decode first; an image no larger than the request
     * in both dimensions keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Each ratio is rounded, so a side under half the request rounds to 0 and can make the
            // result 0, which BitmapFactory treats like 1.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smaller ratio; ratios from 3 up to 7 are bumped to 4 or 8
            float minRatio = Math.min(heightRatio, widthRatio);
            // Example: a 4000x3000 image with a 1000x1000 request gives ratios 4 and 3, minimum 3,
            // so the factor is 4; a minimum of 2 stays 2, 7 becomes 8 and 10 stays 10.
            inSampleSize = minRatio < 3 ? (int) minRatio : (minRatio < 6.5 ? 4 : (minRatio < 8 ? 8 : (int) minRatio));
        }

        return inSampleSize;
    }


    public static Bitmap decodeSampledBitmap(Context context,String filePath,int reqWidth,int reqHeight){
        //第一次解析，读取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The bitmap returned by this bounds-only pass is ignored; only the dimensions written
        // into options are used.
        RUtils.decodeBitmap(context,filePath,options);

        //计算缩放比例
        options.inSampleSize = calculateInSampleSize(options,reqWidth,reqHeight);
        //第二次解析，实际解析图片
        options.inJustDecodeBounds = false;
        return RUtils.decodeBitmap(context,filePath,options);
    }



    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap==null)
            return null;

        String name="cover_"+Utils.getCurrentTime()+".png";
        String picPath=Environment.DIRECTORY_DCIM+"/acmeapps/rec/video";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png"); //保存的图片资源类型 jpeg jpg png 等等
        values.put(MediaStore.Images.ImageColumns.TITLE, name);//图片标题 即图片名字
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, name);//图片名
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, picPath);//路径
        // The row stays pending, and hidden from other apps, until the bytes are written and the
        // flag is reset to 0 below.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
        ContentResolver mContentResolver = context.getContentResolver();
        Uri uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);//返回的是content://形式的uri

        if (uri == null){
            //保存图片失败
            return null;
        }
        OutputStream os = null;
        boolean saved = false;
        try {
            os = mContentResolver.openOutputStream(uri);
            // A null stream counts as a failed save; the quality value 100 has no effect for
            // lossless PNG.
            saved = os != null && bitmap.compress(Bitmap.CompressFormat.PNG,100,os);//压缩保存图片

            if (saved) {
                // mark the image as no longer pending so it becomes visible
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure after the insert, including a caught FileNotFoundException, removes the
        // inserted row so no empty pending entry is left behind.
        if (!saved) {
            //保存图片失败
            mContentResolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }
}
