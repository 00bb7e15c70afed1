/*
 * Launches system share intents for files and text, and all three entry points add
 * FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start them. File shares pass through
 * fileIntent, which builds an ACTION_SEND carrying a FileProvider content URI with read permission
 * and a MIME type.
 */
package com.solnero.androidrecorder.function.app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

/**
 * 系统分享: files go out through the app's FileProvider, with the type read from the extension.
 */
object ShareUtil {

    private const val AUTHORITY = "com.solnero.androidhudunvideo.fileProvider"
    private const val QQ_PACKAGE = "com.tencent.mobileqq"

    /**
     * FileProvider throws IllegalArgumentException when the file lies outside the paths configured
     * for this authority.
     */
    fun getFileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, file)

    /**
     * Does nothing without a context.
     */
    fun shareFile(context: Context?, file: File, title: String?) {
        context ?: return
        // The chooser intent is the one started, so the new-task flag goes on it rather than on
        // the inner send intent.
        context.startActivity(Intent.createChooser(fileIntent(context, file), title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun shareFile(context: Context?, title: String, filePath: String) {
        shareFile(context, File(filePath), title)
    }

    fun shareText(context: Context, title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Hands the file to QQ directly, without the chooser.
     */
    fun shareToQq(context: Context, filePath: String) {
        // This is the same send intent as shareFile, narrowed to QQ_PACKAGE by setPackage.
        context.startActivity(fileIntent(context, File(filePath)).setPackage(QQ_PACKAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun fileIntent(context: Context, file: File): Intent {
        val type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "*/*"
        // The read-grant flag lets the receiving app open the content URI, which it could not read
        // without it.
        return Intent(Intent.ACTION_SEND).setType(type)
            .putExtra(Intent.EXTRA_STREAM, getFileUri(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
