/*
 * Takes one screenshot through a MediaProjection. It mirrors the full display into a single-image
 * ImageReader, then reads a frame 300 ms later on a Handler. The frame is copied into a bitmap,
 * cropped to screen size, saved as JPEG, added to the gallery and reported to RecSdkService as a
 * type 12 broadcast with a notification. The virtual display and the reader are released after
 * each attempt, whatever its outcome.
 */
package com.sr.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;

import java.io.File;
import java.nio.ByteBuffer;

class ShotImp {

    /**
     * Serves only to post the delayed read; it handles no messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private RecSdkService service;

    ShotImp(RecSdkService service) {
        this.service = service;
    }


    /**
     * Files go to the app-specific external folder, so no storage permission is needed.
     */
    private File getShotDir(String folder) {
        return service.getExternalFilesDir(folder);
    }

    /**
     * Failures answer type 12 with result -1 and the reason in "result_msg".
     */
    private void sendFailure(String msg) {
        service.sendBroadcastResult(12, -1, new RecSdkService.NameValuePair("result_msg", msg));
    }


    /**
     * 屏幕截屏
     */
    void captureScreen(MediaProjection mediaProjection, final String shotPath, final int shotAction) {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Real metrics include system bars, so the capture covers the whole physical screen. One
        // buffered image is enough, since only the latest frame is read.
        ImageReader imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);

        final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", screenWidth, screenHeight, Resources.getSystem().getDisplayMetrics().densityDpi, 16, imageReader.getSurface(), null, null);
        // The delay gives the virtual display time to deliver a first frame. With no frame yet,
        // acquireLatestImage returns null and the failure branch runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    final Image.Plane[] planes = image.getPlanes();
                    final ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows can be padded past width*pixelStride. For width 1080, pixelStride 4 and
                    // rowStride 4352, the padding is 32 bytes, so the bitmap is 1080+8=1088 pixels
                    // wide to fit the buffer as it is.
                    int rowPadding = rowStride - pixelStride * width;
                    final Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    image.close();
                    // Crops off the padding columns, for example from 1088 back to 1080 wide.
                    final Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                    if (mBitmap != null) {
                        try {
                            String newFilePath;
                            // When no path is given, the file name is timestamped in milliseconds,
                            // so repeated shots do not overwrite each other.
                            if (TextUtils.isEmpty(shotPath)) {
                                File file = new File(getShotDir("Shot"), "IMG_" + System.currentTimeMillis() + ".jpg");
                                newFilePath = file.getAbsolutePath();
                            } else {
                                newFilePath = shotPath;
                            }

                            BitmapUtils.saveBitmapToFile(mBitmap, 100, newFilePath);
                            String externalName = service.getString(R.string.app_name);
                            String result = InsertToGalleryUtils.insert2Gallery(service, newFilePath, externalName,
                                    SdkEntry.getRecordingPath());


                            // The gallery result string is sent as
                            // "intent_extra_rec_save_file_list", and the action number as text in
                            // "intent_action".
                            service.sendBroadcastResult(12, 0, new RecSdkService.NameValuePair("intent_extra_rec_save_file_list", result),new RecSdkService.NameValuePair("intent_action", "" + shotAction));
                            SRNotificationShotManager.getInstance().showNotification(service, R.string.shot_success);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendFailure("IO Exption");
                            SRNotificationShotManager.getInstance().showNotification(service, R.string.shot_failed);
                        }

                        if (!mBitmap.isRecycled()) {
                            mBitmap.recycle();
                        }
                    } else {
                        sendFailure("Screenshot failed");
                        SRNotificationShotManager.getInstance().showNotification(service, R.string.shot_failed);
                    }
                    // The crop may return the source bitmap itself when sizes match, so the source
                    // is recycled only if it is a different object.
                    if (mBitmap != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                } else {
                    sendFailure("Screenshot failed");
                    SRNotificationShotManager.getInstance().showNotification(service, R.string.shot_failed);
                }

                // Runs on every path, so no virtual display or reader outlives the attempt.
                virtualDisplay.release();
                imageReader.close();
            }
        }, 300);

    }
}
