/*
 * Builds the two callback objects that the imported SdkEntry's SDK calls into. sdkCallBack opens
 * the album or a dialog screen when the SDK asks for media or a trim. exportCallBack shows an
 * AdDialog before an export and resumes the export only when the user confirms. Both export paths
 * share the single dialog field, so at most one dialog from this object is shown at a time.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.callback.IExportCallBack;
import com.pelvovik.callback.ISdkCallBack;

/**
 * sdk集成
 */
public class SdkHandler {
    private final String TAG = "SdkHandler";
    private final ISdkCallBack sdkCallBack;
    private final IExportCallBack exportCallBack;
    /**
     * Shared by both export callbacks, this holds the last dialog built and is checked before
     * another is built.
     */
    private AdDialog dialog;

    public ISdkCallBack getSdkCallBack() {
        return sdkCallBack;
    }

    public SdkHandler() {
        /*
         * 接收底层sdk的回调
         */
        sdkCallBack = new ISdkCallBack() {
            /**
             * 打开相册选择图片
             */
            @Override
            public void onGetPhoto(Context context) {
                // Photo and video picks differ only in the Uri: AlbumActivity receives the images
                // or the video collection as its data. It is started without a request code, so no
                // result comes back to this object.
                Intent intentPhoto = new Intent(context, AlbumActivity.class);
                intentPhoto.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                context.startActivity(intentPhoto);

            }

            /**
             * 打开相册选择视频
             */
            @Override
            public void onGetVideo(Context context) {
                Intent intentVideo = new Intent(context, AlbumActivity.class);
                intentVideo.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                context.startActivity(intentVideo);
            }

            /**
             * 获取到视频路径
             *
             * @param type      消息类型
             * @param videoPath 文件地址
             */
            @Override
            @Deprecated
            public void onGetVideoPath(Context context, int type, String videoPath) {
                // Only type 5 is acted on, and only by logging; other types are ignored.
                if (type == 5) {
                    // 定时长裁剪返回的视频
                    Log.e(TAG, "getvideoPath  fixed duration trim " + videoPath);
                }

            }

            @Override
            public void onGetVideoTrim(Context context, int type) {
                // The type argument is not used, and every trim request opens DialogActivity.
                Intent intent = new Intent(context, DialogActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onGetVideoTrimTime(Context context, int type, float startTime, float endTime) {

            }
        };
        exportCallBack = new IExportCallBack() {
            @Override
            public void onExport(Context context) {
                // Returning while a dialog is showing keeps a second export request from stacking
                // a new dialog over the first and replacing the field's reference to it.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new AdDialog.Builder(context)
                        .setOnClickAdListener(new AdDialog.OnClickAdListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                // Only the confirm button resumes the export. onCancel dismisses
                                // without calling the SDK, so the paused export is not continued.
                                dialog.dismiss();
                                // 继续导出
                                SdkEntry.onContinueExport(context, true);
                            }
                        }).create();
                dialog.show();
            }

            /**
             * 模板导出时弹框，确定后继续导出，取消只关闭弹框
             */
            @Override
            public void onExportTemplate(Context context) {
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new AdDialog.Builder(context)
                        .setOnClickAdListener(new AdDialog.OnClickAdListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                // Same gate as onExport, but confirming resumes a template export
                                // through onContinueExportTemplate, which takes no flag.
                                dialog.dismiss();
                                // 继续导出
                                SdkEntry.onContinueExportTemplate(context);
                            }
                        }).create();
                dialog.show();
            }
        };
    }


}
