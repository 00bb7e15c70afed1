/*
 * Adds recorded videos and images to the Android media store, and opens a player screen chosen by
 * the video's orientation. insertVideoFromPath reads width, height and duration with
 * MediaMetadataRetriever and hands them to insertToGallery, which starts a media scan and also
 * inserts a row. insertToImageGallery always scans, and inserts a row only below Android 10.
 * playVideo reads the same metadata to pick the landscape or the portrait player activity.
 */
package com.solnero.androidhudunvideo.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.text.TextUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.ui.PlayerHorizontalActivity
import com.solnero.androidhudunvideo.ui.PlayerVerticalActivity

object MediaUtil {
    private fun insertToGallery(context: Context, path: String, duration: Int, width: Int, height: Int) {
        AppConfig.isForeign()
        // The scan runs asynchronously and its callback does nothing, so the row insert below does
        // not wait for the scan to finish.
        MediaScannerConnection.scanFile(
            context, arrayOf(path), null
        ) { path, uri ->

        }
        val cv = ContentValues()

        cv.put(MediaStore.Video.Media.TITLE, "未定义")

        cv.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")

        cv.put(MediaStore.Video.Media.DATA, path)

        cv.put(MediaStore.Video.Media.ARTIST, context.getString(R.string.app_name))

        // DATE_TAKEN is stored in milliseconds, while DATE_MODIFIED below is divided by 1000 to
        // give seconds.
        cv.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis().toString())

        cv.put(MediaStore.Video.Media.DESCRIPTION, context.getString(R.string.app_name))

        cv.put(MediaStore.Video.Media.DURATION, duration)

        cv.put(MediaStore.Video.Media.WIDTH, width)

        cv.put(MediaStore.Video.Media.HEIGHT, height)

        cv.put(MediaStore.Video.Media.DATE_MODIFIED, (System.currentTimeMillis() / 1000).toString())

        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv)
    }

    fun insertToImageGallery(context: Context, path: String) {
        MediaScannerConnection.scanFile(
            context, arrayOf(path), null
        ) { path, uri ->

        }
        // From Android 10 the media store takes no file path (_data); the scan above adds the file.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) return
        // Only reached below Android 10, where the row can still point at the file through its
        // DATA path.
        val cv = ContentValues()
        cv.put(MediaStore.Images.ImageColumns.TITLE, "未定义")
        cv.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
        cv.put(MediaStore.Images.ImageColumns.DATA, path)
        cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis().toString())
        cv.put(MediaStore.Images.ImageColumns.DESCRIPTION, context.getString(R.string.app_name))
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
    }

    fun insertVideoFromPath(context: Context, videoPath: String) {
        // An empty path returns before any metadata is read, so nothing is scanned or inserted.
        if (TextUtils.isEmpty(videoPath)) {
            return
        }

        val retriever = MediaMetadataRetriever()

        try {
            retriever.setDataSource(videoPath)
            // If a metadata key is missing, the !! throws; if a value is not numeric, toInt
            // throws. Either error goes to the catch block, so the video is left out of the
            // gallery.
            val videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
                    .toInt()
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
                    .toInt()
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
            insertToGallery(context, videoPath, duration, videoWidth, videoHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released on success and on failure alike.
            retriever.release()
        }
    }


    fun playVideo(context: Context, srcVideoPath: String, showEdit: Boolean = true) {
        // The portrait player is the default and stays selected whenever the metadata cannot be
        // read.
        var intent = Intent(context, PlayerVerticalActivity::class.java)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(srcVideoPath)
            val videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
            // The comparison is strict. For example, 1920×1080 opens the horizontal player, while
            // 1080×1920 and a square 1080×1080 open the vertical player.
            if (videoWidth.toInt() > videoHeight.toInt()) {
                intent = Intent(context, PlayerHorizontalActivity::class.java)
            } else {
                intent = Intent(context, PlayerVerticalActivity::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }

        // The player receives the path and the edit flag as the extras "videoPath" and "showEdit".
        intent.putExtra("videoPath", srcVideoPath)
        intent.putExtra("showEdit", showEdit)

        context.startActivity(intent)
    }

}
