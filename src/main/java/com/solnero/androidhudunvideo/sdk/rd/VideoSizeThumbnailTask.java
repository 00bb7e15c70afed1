/*
 * Reads a video's width and height from its file metadata, then overwrites its MediaStore
 * thumbnail at half that size through SDKUtils.saveVideoThumbnail.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

class VideoSizeThumbnailTask implements Runnable {
    Context context;
    String videoPath;
    Uri uri;

    VideoSizeThumbnailTask() {
    }

    @Override
    public void run() {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoPath);
            // A missing width or height key yields null, which parseInt rejects with a
            // NumberFormatException, and the catch below then skips the thumbnail.
            int videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            SDKUtils.saveVideoThumbnail(context, uri, videoPath, videoWidth, videoHeight);
        } catch (Exception ted) {
            // 读取视频信息失败时不生成缩略图
        } finally {
            try {
                retr.release();
            } catch (java.io.IOException ignored) {
                // the SDK declares it; a failed release leaves the thumbnail as made
            }
        }
    }

}
