/*
 * Turns files and content URIs into readable local files and formats their sizes. parseUriFile and
 * uriToFile first try the device path behind a URI. When that path is empty or unreadable, they
 * copy the content into cache/import through copyToDir, and clearImportCache removes that same
 * directory. Size helpers sum bytes, recursing into folders, and pass the total to formatFileSize,
 * which scales by 1024 per unit and keeps two decimals. Other helpers list a folder's plain files
 * in sorted order, ask the media scanner to index a file and give the lowercased extension used by
 * the type checks.
 */
@file:JvmName("FileKtKt")

package com.solnero.androidrecorder.util.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.nullToEmpty
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 清除导入缓存目录
 */
fun clearImportCache() {
    // This is the same cache/import directory that parseUriFile and uriToFile copy content into,
    // and a failed delete is ignored.
    val dir = File(AppContext.instance.getContext().cacheDir, "import")
    LOG.e("", "clearImportCache ${dir.absolutePath}")
    dir.deleteFileQuietly()
}

/**
 * 获取文件的后缀，小写
 */
fun File.getExtensionLowCase(): String {
    // Returns the text after the last dot, lowercased, so Track.MP3 gives "mp3" and a name with no
    // dot gives an empty string.
    return extension.lowercase(Locale.getDefault())
}

/**
 * 获取文件夹大小，子文件夹遍历，如果是文件返回文件大小
 */
fun File.getFolderSizes(): Long {
    var size = 0L
    // listFiles returns null for a plain file or an unlistable directory, so those add nothing.
    // Called on a plain file this returns 0, which is why getFormatFilesSize uses length() for
    // files.
    this.listFiles()?.forEach {
        size += if (it.isDirectory) it.getFolderSizes() else it.length()
    }
    return size
}

/**
 * 转换文件大小，单位KB、M、G
 */
fun formatFileSize(fileSize: Long): String {
    val df = DecimalFormat("#.00")
    val sizeString: String
    // Each constant is the first size of the next unit: B = 1024, KB = 1,048,576 and MB =
    // 1,073,741,824. A value is divided by the unit just below the bound it falls under.
    val B: Long = 1024
    val KB: Long = B shl 10
    val MB: Long = KB shl 10
    // Zero returns early as 0B. For example, 1536 is below KB, divides by 1024 to 1.5 and gives
    // 1.50KB, while 500 gives 500.00B.
    sizeString = if (fileSize == 0L) {
        return "0B"
    } else if (fileSize < B) {
        df.format(fileSize.toDouble()) + "B"
    } else if (fileSize < KB) {
        df.format(fileSize.toDouble() / B) + "KB"
    } else if (fileSize < MB) {
        df.format(fileSize.toDouble() / KB) + "MB"
    } else {
        df.format(fileSize.toDouble() / MB) + "GB"
    }
    return sizeString
}

/**
 * 格式化文件大小，支持文件夹，单位KB、M、G
 */
fun File.getFormatFilesSize(): String {
    var size = 0L
    try {
        size = if (isDirectory) {
            this.getFolderSizes()
        } else {
            this.length()
        }
    } catch (e: Exception) {
        // When the size cannot be read it stays 0, and the result is 0B.
        LOG.e("获取文件大小", "获取失败!")
    }
    return formatFileSize(size)
}

/**
 * 获取这个文件有多少兆
 */
fun File.getMb(): Float {
    // Divides the byte count by 1,048,576, so 5,242,880 bytes gives 5.0.
    return length() / (1024 * 1024).toFloat()
}

/**
 * 获取当前目录下所有非目录的文件，不包含文件夹
 */
fun File.getSubFilePathList(): List<File> {
    val pathList = mutableListOf<File>()
    // Only direct children are taken and subfolders are not entered; a missing or unlistable
    // directory yields an empty list.
    val files = this.listFiles()
    if (files != null && files.isNotEmpty()) {
        for (file in files) {
            if (!file.isDirectory)
                pathList.add(file)
        }
    }
    // The list is sorted in place with FileTimeAscComparator through SafeCollections before it is
    // returned.
    SafeCollections<File>().sort(
        pathList,
        FileTimeAscComparator()
    )
    return pathList
}

/**
 * 通知文件系统进行扫描
 */
fun File.notifySystemScanAll(context: Context) {
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = Uri.fromFile(this)
    context.sendBroadcast(intent)
}

/**
 * 格式化文件大小，单位KB、M、G
 */
fun File.onFormatFileSize(): String {
    return formatFileSize(this.length())
}

/**
 * 解析一个URI为文件，先获取它设备本地里面的地址，没有的话就从它数据源赋值一个到缓存里面对应，异常返回空
 */
suspend fun Context.parseUriFile(intent: Intent?): File? = withContext(Dispatchers.IO) {
    // Runs on Dispatchers.IO because the path lookup and the copy are blocking work.
    if (intent == null) {
        return@withContext null
    }

    // A view intent carries the URI in data, and a share intent carries it in EXTRA_STREAM.
    val uri: Uri? = intent.data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
    //长按分享
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    //本地路径
    val localPath = ShareFileUtil.getFilePathFromUri(this@parseUriFile, uri).nullToEmpty()
    val localFile = File(localPath)
    // The local path is used only when it is non-empty and readable. Otherwise the content is
    // copied into cache/import, and with no URI at all the result is null.
    if (localPath.isNotEmpty() && localFile.canRead()) {
        return@withContext localFile
    } else if (uri != null) {
        return@withContext uri.copyToDir(
            applicationContext,
            File(cacheDir, "import")
        )
    }
    return@withContext null
}

fun File.saveSrt(list: ArrayList<Subtitle>) {
    SRTUtils.writeSrt(list, 1L, this)
}

/**
 * Copies the content behind the URI into dir, under its display name (or the URI's last segment).
 * A name already there is replaced. Throws when the content cannot be read.
 */
fun Uri.copyToDir(context: Context, dir: File): File {
    // Creates the target directory and any missing parents before writing.
    dir.mkdirs()
    var name: String? = null
    context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        // Only the first row's display name is read; a null cursor or an empty result leaves name
        // null.
        if (it.moveToFirst()) name = it.getString(0)
    }
    // Taking .name keeps only the last path component, so ../a/b.mp3 becomes b.mp3. An empty
    // result, ".", or ".." falls back to a timestamped import_ name.
    val fileName = File(name ?: lastPathSegment ?: "").name
        .takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "import_${System.currentTimeMillis()}"
    val target = File(dir, fileName)
    val input = context.contentResolver.openInputStream(this) ?: throw IOException("无法读取 $this")
    // use closes both streams, even when the copy throws.
    input.use { ins -> target.outputStream().use { ins.copyTo(it) } }
    return target
}

/**
 * The file behind a picked URI: its own path when readable, else a copy in cache/import.
 */
fun uriToFile(uri: Uri, context: Context): File {
    // Does the same lookup as parseUriFile but on the calling thread and without touching intent
    // flags; exceptions from copyToDir reach the caller.
    val localPath = ShareFileUtil.getFilePathFromUri(context, uri).nullToEmpty()
    val localFile = File(localPath)
    if (localPath.isNotEmpty() && localFile.canRead()) {
        return localFile
    }
    return uri.copyToDir(context.applicationContext, File(context.cacheDir, "import"))
}
