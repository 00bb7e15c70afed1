/*
 * Resolves a picked video's URI to a File. It tries a direct file-system path first and otherwise
 * copies the content into an import folder under the cache directory. Every failure surfaces as an
 * Exception.
 */
package com.solnero.androidrecorder.function.file.selector.parser

import android.content.Context
import android.content.Intent
import com.solnero.androidrecorder.function.file.selector.EnSystemFileType
import com.solnero.androidrecorder.function.image.ConvertUriToFilePath
import com.solnero.androidrecorder.util.file.copyToDir
import java.io.File
import javax.inject.Inject

class SystemVideoFileParser @Inject constructor(

) : AbsSystemFileParser(
    EnSystemFileType.VIDEO
) {
    @Throws(Exception::class)
    fun parseFile(context: Context, data: Intent?): File {
        // A missing Intent or URI skips this block and reaches the outer throw, so that case is
        // not wrapped by the catch below.
        return data?.data?.let { uri ->
            try {
                val path = ConvertUriToFilePath.getPath(context, uri)
                // A null or empty path leaves file null, which sends control to the copy branch.
                var file: File? = if (path.isNullOrEmpty()) null else File(path)

                // 复制到期望目录
                if (file == null || !file.exists()) {
                    // Also reached when a path was found but no file exists there, so the content
                    // is copied instead.
                    file = uri.copyToDir(
                        context.applicationContext,
                        File(context.cacheDir, "import")
                    )
                }
                return file
            } catch (e: Exception) {
                // Failures from path lookup or copying are replaced by one generic exception, and
                // the original is not attached as its cause.
                throw Exception("数据解析失败")
            }
        } ?: throw Exception("url为空")
    }
}
