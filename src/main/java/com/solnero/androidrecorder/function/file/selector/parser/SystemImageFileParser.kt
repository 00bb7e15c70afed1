package com.solnero.androidrecorder.function.file.selector.parser

import android.content.Context
import android.content.Intent
import com.solnero.androidrecorder.function.file.selector.EnSystemFileType
import com.solnero.androidrecorder.util.file.uriToFile
import java.io.File
import javax.inject.Inject

class SystemImageFileParser @Inject constructor(

) : AbsSystemFileParser(
    EnSystemFileType.IMAGE
) {

    /**
     * Throws when the intent or its URI is null; otherwise returns the picked image as a file.
     */
    @Throws(Exception::class)
    fun parseFile(context: Context, data: Intent?): File {
        return data?.data?.let { uri ->
            uriToFile(uri, context)
        } ?: throw Exception("url为空")
    }
}
