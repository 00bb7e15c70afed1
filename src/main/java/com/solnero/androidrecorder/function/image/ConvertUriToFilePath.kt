package com.solnero.androidrecorder.function.image

import android.content.Context
import android.net.Uri
import com.solnero.androidrecorder.util.file.uriToFile

/**
 * The file path of a picked content URI; null for no URI.
 */
object ConvertUriToFilePath {
    fun getPath(context: Context, uri: Uri?): String? {
        return uri?.let { uriToFile(it, context).absolutePath }
    }
}
