/*
 * Splits file names at the last dot into a base name and a lowercased extension.
 */
package com.solnero.androidrecorder.module.file.util

/**
 * 文件处理工具类
 * 用于处理文件名和扩展名相关操作
 */
internal object FileModeUtil {
    /**
     * 获取无扩展名的文件名
     *
     * @param filename 完整文件名（包含扩展名）
     * @return 不含扩展名的文件名
     */
    @JvmStatic
    fun removeExtension(filename: String): String {
        var filename = filename
        if (filename.isNotEmpty()) {
            // Only the last dot counts: "a.b.mp3" becomes "a.b", and ".nomedia" becomes an empty
            // string.
            val extPos = filename.lastIndexOf('.')
            if (extPos > -1 && extPos < filename.length) {
                filename = filename.substring(0, extPos)
            }
        }
        return filename
    }

    /**
     * 获取完整文件名的扩展名
     *
     * @param filename 完整文件名（包含扩展名）
     * @return 文件扩展名（小写形式）
     */
    @JvmStatic
    fun getExtension(filename: String): String {
        var str = ""
        if (filename.isNotEmpty()) {
            val i = filename.lastIndexOf('.')
            // A trailing dot gives no extension: "x." returns "", while "A.MP3" returns "mp3".
            if (i > -1 && i < filename.length - 1) {
                str = filename.substring(i + 1).lowercase()
            }
        }
        return str
    }
}
