/*
 * Requests the SDK sends to the host: pick photos or videos, choose how to trim a video, and
 * report a chosen trim range; each receives the calling context.
 */
package com.pelvovik.callback;

import android.content.Context;

/**
 * SDK 向宿主的回调
 */
public interface ISdkCallBack {

    /**
     * 打开相册选择图片
     */
    void onGetPhoto(Context context);

    /**
     * 打开相册选择视频
     */
    void onGetVideo(Context context);

    @Deprecated
    void onGetVideoPath(Context context, int type, String videoPath);

    /**
     * 视频裁剪方式选择 (SdkEntry.videoTrim)
     */
    void onGetVideoTrim(Context context, int type);

    void onGetVideoTrimTime(Context context, int type, float startTime, float endTime);
}
