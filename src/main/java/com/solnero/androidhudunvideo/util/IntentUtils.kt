package com.solnero.androidhudunvideo.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.net.URLConnection

/**
 * Shares a file through the system chooser, the file handed over by the app's FileProvider.
 */
object IntentUtils {

    private const val AUTHORITY = "com.solnero.androidhudunvideo.fileProvider"

    fun shareVideo(context: Context, file: File, title: String) = shareFile(context, file, "video/*", title)

    fun shareImage(context: Context, file: File, title: String) = shareFile(context, file, "image/*", title)

    /** The type follows the file name, e.g. image/gif for a .gif. */
    fun shareFileByType(context: Context, file: File, title: String) =
        shareFile(context, file, URLConnection.guessContentTypeFromName(file.name) ?: "*/*", title)

    fun shareFile(context: Context, file: File, type: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = type
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, title)
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
