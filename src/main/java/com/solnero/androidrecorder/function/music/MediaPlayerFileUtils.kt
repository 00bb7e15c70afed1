/*
 * Exposes the file duration extension as a static method callable from Java, returning whatever
 * getDurationMs reports.
 */
package com.solnero.androidrecorder.function.music

import com.solnero.androidrecorder.util.file.getDurationMs
import java.io.File
import kotlin.jvm.JvmStatic

object MediaPlayerFileUtils {

    @JvmStatic
    fun getFileDuration(file: File): Long {
        return file.getDurationMs()
    }
}
