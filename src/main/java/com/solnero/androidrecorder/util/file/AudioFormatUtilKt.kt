/*
 * Classifies files by their lowercased extension into audio, document and video types, checks size
 * and duration limits for import and upload, and reads audio durations. Each type test compares
 * getExtensionLowCase() with one name, and the isSupport* groups combine those tests with OR.
 * Duration comes first from MediaPlayer in milliseconds, and getDurationMs falls back to
 * HdPlayer's seconds when that read gives nothing usable. Deletion goes through deleteFileQuietly,
 * which turns every failure into false instead of an exception.
 */
@file:JvmName("AudioFormatUtilKt")

package com.solnero.androidrecorder.util.file

import android.media.MediaPlayer
import android.os.Build
import com.solnero.androidrecorder.function.music.safeRelease
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.util.LOG
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files

fun File.isWav(): Boolean {
    return getExtensionLowCase() == "wav"
}

/**
 * 快速判断文件是否是 word 文档
 */
fun File.isWord(): Boolean {
    return getExtensionLowCase() == "word"
}

/**
 * 快速静默删除文件
 */
fun File?.deleteFileQuietly(): Boolean {
    // Any exception thrown while checking or deleting, including one from exists(), is reported as
    // false.
    return try {
        if (this != null && this.exists()) {
            deleteFile()
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * 确保当前路径文件夹存在，如果不存在则创建
 */
fun File?.ensureDirExists() {
    // A null receiver is ignored, and mkdirs also creates any missing parent directories.
    if (this == null) {
        return
    }
    if (!this.exists()) {
        this.mkdirs()
    }
}

/**
 * On API 26 (O) and up, Files.delete throws on failure and that is mapped to false; older versions
 * return File.delete's boolean.
 */
private fun File?.deleteFile(): Boolean {
    //文件本来不存在，返回删除成功
    if (this == null) {
        return true
    }

    if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
        return try {
            Files.delete(this.toPath())
            true
        } catch (e: Exception) {
            false
        }
    }

    return this.delete()
}

/**
 * 获取音频文件的时长
 */
fun File.getAudioDuration(): Long {
    //文件不存在，直接返回
    if (!exists()) {
        // A missing file gives 0, while a failure in MediaPlayer below leaves -1; getDurationMs
        // treats both as unknown.
        return 0L
    }

    //音频时长
    var duration: Long = -1L

    val player = MediaPlayer()
    try {
        // The descriptor is valid only while the stream is open, so setDataSource, prepare and the
        // duration read all happen inside use, before the stream closes.
        FileInputStream(this).use {
            player.setDataSource(it.fd)
            player.prepare()
            duration = player.duration.toLong()
        }
    } catch (e: Exception) {
        LOG.e("", "getAudioDuration " + e.message)
    } finally {
        // Runs on every path, so the player is handed to safeRelease even when setDataSource or
        // prepare throws.
        player.safeRelease()
    }

    return duration
}

fun File.getDurationMs(): Long {
    val microsecond = getAudioDuration()
    // Any value of 0 or less falls back to HdPlayer's seconds times 1000, so 2.5 seconds becomes
    // 2500 ms.
    return if (microsecond <= 0) {
        (getDurationSecond() * 1000).toLong()
    } else {
        microsecond
    }
}

/**
 * 获取时长，单位秒
 */
fun File.getDurationSecond(): Float {
    // A new HdPlayer is built on each call and given the absolute path before its duration is
    // read.
    val player = HdPlayer()
    player.setMusicPath(this.absolutePath)
    return player.getDuration()
}

fun File.getDurations(): Int {
    return 0
}


/**
 * 快速判断文件是否是 aac 文件
 */
fun File.isAac(): Boolean {
    return getExtensionLowCase() == "aac"
}

/**
 * 快速判断文件是否是 ac3 文件
 */
fun File.isAc3(): Boolean {
    return getExtensionLowCase() == "ac3"
}

/**
 * 快速判断文件是否是 ape 文件
 */
fun File.isApe(): Boolean {
    return getExtensionLowCase() == "ape"
}

/**
 * 快速判断文件是否是 doc 文档
 */
fun File.isDoc(): Boolean {
    return getExtensionLowCase() == "doc"
}

/**
 * 快速判断文件是否是 docx 文档
 */
fun File.isDocx(): Boolean {
    return getExtensionLowCase() == "docx"
}

/**
 * 快速判断文件是否是 epub 文档
 */
fun File.isEpub(): Boolean {
    return getExtensionLowCase() == "epub"
}

/**
 * 判断文件大小是否超过800M，支持导入没有时长限制，但在这之内
 */
fun File.isFileSizeAllowImport(): Boolean {
    //800M
    return length() <= 800L * 1024 * 1024
}

/**
 * 判断文件大小是否超过800M，并且时长在3小时内
 */
fun File.isFileSizeAllowImport(duration: Long): Boolean {
    //时长3小时
    return isFileSizeAllowImport() && (duration < 3_600_000 * 3)
}

/**
 * 文件是否不超过200M，单位是MB
 */
fun File.isFileSizeAllowUpload(): Boolean {
    // The limit is inclusive at 200 × 1024 × 1024 = 209,715,200 bytes, so a file of exactly that
    // length passes.
    return length() <= 200L * 1024 * 1024
}

/**
 * 快速判断文件是否是 flac 文件
 */
fun File.isFlac(): Boolean {
    return getExtensionLowCase() == "flac"
}

/**
 * 快速判断文件是否是 m4a 文件
 */
fun File.isM4a(): Boolean {
    return getExtensionLowCase() == "m4a"
}

/**
 * 快速判断文件是否是 mp3 文件
 */
fun File.isMp3(): Boolean {
    return getExtensionLowCase() == "mp3"
}

/**
 * 判断这个文件是否是一个非空文件，不为null
 */
fun File?.isNonEmptyFile(): Boolean {
    if (this == null) {
        return false
    }
    return this.exists() && this.length() > 0
}

/**
 * True for a missing file or a zero-length one, which is the opposite of isNonEmptyFile for a
 * non-null receiver.
 */
fun File.isNotExist() = !exists() || length() == 0L

/**
 * 快速判断文件是否是 ogg 文件
 */
fun File.isOgg(): Boolean {
    return getExtensionLowCase() == "ogg"
}

/**
 * 快速判断文件是否是 pcm 文件
 */
fun File.isPcm(): Boolean {
    return getExtensionLowCase() == "pcm"
}

/**
 * 快速判断文件是否是 pdf 文档
 */
fun File.isPdf(): Boolean {
    return getExtensionLowCase() == "pdf"
}

/**
 * 目前是否支持导入这个音频文件
 */
fun File.isSupportAudio(): Boolean {
    // Matches by extension only, so song.MP3 passes through the lowercased "mp3", and the file
    // contents are never inspected.
    return isApe()
            || isMp3()
            || isWav()
            || isAac()
            || isM4a()
            || isOgg()
            || isFlac()
            || isAc3()
}

/**
 * 目前是否支持导入这个文档文件
 */
fun File.isSupportDocument(): Boolean {
    // Matches when any of six extension tests succeeds, so a file named notes.TXT counts as a
    // document.
    return isEpub()
            || isPdf()
            || isDoc()
            || isDocx()
            || isWord()
            || isTxt()
}

/**
 * 目前是否支持导入这个视频文件
 */
fun File.isSupportVideo(): Boolean {
    // The extension is lowercased once and compared with twelve names, so clip.MKV matches "mkv";
    // a name with no dot has an empty extension and matches none.
    val ext = getExtensionLowCase()
    return "mp4" == ext
            || "avi" == ext
            || "rm" == ext
            || "rmvb" == ext
            || "mov" == ext
            || "mpeg" == ext
            || "wmv" == ext
            || "vob" == ext
            || "3gp" == ext
            || "mkv" == ext
            || "flv" == ext
            || "mpg" == ext
}

/**
 * 快速判断文件是否是 txt 文件
 */
fun File.isTxt(): Boolean {
    return getExtensionLowCase() == "txt"
}
