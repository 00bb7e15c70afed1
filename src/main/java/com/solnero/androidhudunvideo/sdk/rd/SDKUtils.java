/*
 * Wraps two SDK uses: starting video playback, and replacing a video's MediaStore mini thumbnail
 * file with a frame taken by the editing engine. saveVideoThumbnail takes the content Uri, the
 * file path and the video's pixel size, and both Runnable tasks in this package call it.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.lite.api.SdkEntry;

public class SDKUtils {

    public static void playVideo(Context context, String videoPath) {
        SdkEntry.playVideo(context, videoPath);
    }

    /**
     * 用视频截图覆盖系统生成的缩略图文件
     */
    @SuppressWarnings("deprecation")
    static void saveVideoThumbnail(Context context, Uri uri, String videoPath, int mVideoWidth, int mVideoHeight) {
        String videoId = uri.getPath();
        videoId = videoId.substring(videoId.lastIndexOf("/") + 1,
                videoId.length());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        long id = Long.parseLong(videoId);
        // Asking for the MINI_KIND thumbnail makes MediaStore create its thumbnail file if it is
        // missing, so the query below finds a file to overwrite. The returned bitmap is not needed
        // and is recycled at once.
        Bitmap sourBmp = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, opt);
        if (sourBmp != null) {
            sourBmp.recycle();
        }
        VirtualVideo videoEditor = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        MediaObject object = null;
        try {
            object = new MediaObject(videoPath);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // The editor is released here because this return comes before the try whose finally
            // would release it.
            videoEditor.release();
            return;
        }
        Bitmap bitmap = null;
        try {
            scene.addMedia(object);
            videoEditor.addScene(scene);
            // The snapshot is half the video size on each axis, so 1920x1080 gives 960x540.
            bitmap = Bitmap.createBitmap(mVideoWidth / 2, mVideoHeight / 2, Bitmap.Config.ARGB_8888);
            boolean bo = videoEditor.getSnapshot(context, 0.2f, bitmap, false);
            if (bo) {
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", new String[]{videoId}, null);

                if (cursor != null) {
                    // Only the first thumbnail row for this video id is overwritten, in place at
                    // its DATA path, at quality 100.
                    if (cursor.moveToFirst()) {

                        String Path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        try {
                            BitmapUtils.saveBitmapToFile(bitmap, 100, Path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            videoEditor.release();
        }
    }
}
