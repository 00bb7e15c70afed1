/*
 * Tells subtitle files apart by a case-sensitive check of the path for a .srt or .text ending,
 * rejecting an empty path.
 */
package com.solnero.androidrecorder.util.file

import android.text.TextUtils

object ARFileTypeUtil {

    fun isSubtitleFile(filePath: String): Boolean {
        return !TextUtils.isEmpty(filePath) && (filePath.endsWith(".srt")
                || filePath.endsWith(".text"))
    }
}
