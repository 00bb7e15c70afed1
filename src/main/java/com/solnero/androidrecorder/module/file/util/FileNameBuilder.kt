/*
 * Builds destination File paths inside the root folder for new recordings and processed outputs.
 * Each public method picks a base name: a caller or source name, or a type label followed by the
 * current date. It then appends a counter starting at 1 and raises it until isFileTaken reports
 * the path free both in the database and on disk. The extension is lowercased, except in
 * getUniqueMp3File, which always uses mp3. Only paths are chosen here; no file is created.
 */
package com.solnero.androidrecorder.module.file.util

import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.util.LOG
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FileNameBuilder {
    /**
     * Read once when the builder is constructed, so every path this instance builds uses that same
     * root folder.
     */
    private val rootFolder = FileExtItemDbUtil.getRootFolder()

    private fun currentDateString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Six digits, two each for year, month and day; Locale.ROOT keeps the digits ASCII
        // whatever the device locale.
        return SimpleDateFormat("yyMMdd", Locale.ROOT).format(calendar.time)
    }

    private fun createUniqueFile(destName: String, destFormatStr: String): File {
        val format = destFormatStr.lowercase()
        var index = 1
        var file = File(rootFolder, "$destName$index.$format")
        // Tries name1, name2 and so on, stopping at the first index whose path is free; the
        // Int.MAX_VALUE bound only keeps the counter from overflowing.
        while (index < Int.MAX_VALUE) {
            if (isFileTaken(file)) {
                index++
                file = File(rootFolder, "$destName$index.$format")
            } else {
                break
            }
        }
        LOG.e(TAG, "getUniqueNameFile " + file.absolutePath + " ")
        return file
    }

    private fun isFileTaken(file: File): Boolean {
        //系统已经存在了，或者数据库存在了
        val filePath = file.absolutePath
        // A path still recorded in the database counts as taken even after its file is gone from
        // disk, so such names are not reused.
        return FileExtItemDbUtil.isFileDbExist(filePath) || file.exists()
    }

    private fun hasLongName(srcFile: File): Boolean {
        // Only the name before the extension is measured: "abc.mp3" has length 3.
        return srcFile.nameWithoutExtension.length > 15
    }

    private fun getTypeLabel(type: String): String {
        // Several types share a label, and any unlisted type, including ADD_FILE, falls to the
        // final default label.
        return when (type) {
            "AUDIO_MIXING" -> "音频混合"
            "AUDIO_SPLIT" -> "分割"
            "AUDIO_CHANGE_VOICE" -> "变声变调"
            "AUDIO_STEREO_SEPARATION" -> "立体声分离"
            "AUDIO_STEREO_SYNTHESIS" -> "立体声合成"
            "AUDIO_STEREO_SURROUND" -> "立体声环绕"
            "VIDEO_TO_AUDIO" -> "提取视频"
            "AUDIO_EXTRACT_HUMAN_VOICE" -> "人声提取"
            "AUDIO_CONVERSION" -> "转格式"
            "VIDEO_TO_TEXT" -> "提取视频"
            "IMAGE_TO_TEXT" -> "转语音"
            "IMAGE_TO_AUDIO" -> "转语音"
            "AUDIO_MERGE" -> "合并"
            "AUDIO_CUT" -> "剪辑"
            "AUDIO_PLAYBACK" -> "音频倒放"
            "AUDIO_EXTRACT_APM" -> "伴奏提取"
            "RECORDER_PROMPT" -> "提词"
            "RECORD_AND_TRANSLATING" -> "转文字"
            "VOICE_TRANSLATE" -> "语音翻译"
            "RECORDER" -> "录音机"
            "VOICE_CHANGER_RECORDER" -> "变声"
            "TEXT_TO_VOICE" -> "转语音"
            "SIMULTANEOUS_INTERPRETATION" -> "同声传译"
            "FOLDER" -> "文件夹"
            else -> "导入"
        }
    }

    fun createFileList(fileName: String, type: String, destFormat: AudioFormat): ArrayList<File> {
        val format = destFormat.format
        return createFileListFromFormat(fileName, type, format)
    }

    fun createFileListFromFormat(
        fileName: String,
        type: String,
        destFormatStr: String
    ): ArrayList<File> {
        val format = destFormatStr.lowercase()
        val typeLabel = getTypeLabel(type)
        val currentDateString = currentDateString()

        var destName = fileName
        // A caller name over 15 characters is replaced with the type label plus the date.
        if (destName.length > 15) {
            //文件名太长了重置一下
            destName = "$typeLabel$currentDateString"
        }

        // 每次重试都取下一个序号，保证两个文件名互不相同
        var i = 1
        var file1 = File(rootFolder, "${destName}${i}.$format")
        var file2 = File(rootFolder, "${destName}${++i}.$format")
        // Example with name1 taken and name2 free: file1 moves to name3; if name3 is free, name2
        // is then checked and kept, giving name3 and name2.
        while (i < Int.MAX_VALUE) {
            if (isFileTaken(file1)) {
                file1 = File(rootFolder, "${destName}${++i}.$format")
            } else if (isFileTaken(file2)) {
                file2 = File(rootFolder, "${destName}${++i}.$format")
            } else {
                break
            }
        }

        val fileList = arrayListOf<File>()
        fileList.add(file1)
        fileList.add(file2)

        fileList.forEach {
            LOG.e(TAG, "createFileList   ${it.absolutePath}   ")
        }

        return fileList
    }


    fun createNewFile(srcFile: File, type: String, destFormat: AudioFormat): File {
        val format = destFormat.format
        return createNewFileName(srcFile, type, format)
    }

    fun createNewFileName(srcFile: File, type: String, destFormatStr: String): File {
        val destFormat = destFormatStr.lowercase()
        LOG.e(
            TAG,
            "createNewFileName type:${type}  destFormat:$destFormat srcFile:${srcFile.absolutePath}"
        )

        val typeLabel = getTypeLabel(type)
        val currentDateString = currentDateString()
        // For the listed types, a source name of at most 15 characters is kept; for example,
        // "song.wav" as AUDIO_CUT to MP3 gives song1.mp3 if that path is free. Any other type
        // always uses the label plus the date.
        val destName = when (type) {
            "AUDIO_MIXING",
            "AUDIO_STEREO_SYNTHESIS",
            "AUDIO_STEREO_SEPARATION",
            "AUDIO_STEREO_SURROUND",
            "AUDIO_CHANGE_VOICE",
            "AUDIO_CUT",
            "AUDIO_MERGE",
            "AUDIO_SPLIT",
            "AUDIO_PLAYBACK",
            "VIDEO_TO_TEXT",
            "AUDIO_EXTRACT_HUMAN_VOICE",
            "AUDIO_EXTRACT_APM",
            "AUDIO_CONVERSION",
            "VIDEO_TO_AUDIO",
            "ADD_FILE" -> {
                if (hasLongName(srcFile)) {
                    "$typeLabel$currentDateString"
                } else {
                    srcFile.nameWithoutExtension
                }
            }

            else -> {
                "$typeLabel$currentDateString"
            }
        }

        return createUniqueFile(destName, destFormat)
    }


    /**
     * Same search as createUniqueFile, with the extension fixed to mp3 and destName used as given,
     * even if it is long.
     */
    fun getUniqueMp3File(destName: String): File {
        val format = "mp3"
        var index = 1
        var file = File(rootFolder, "${destName}${index}.$format")
        while (index < Int.MAX_VALUE) {
            if (isFileTaken(file)) {
                file = File(rootFolder, "${destName}${++index}.$format")
            } else {
                break
            }
        }
        LOG.e(TAG, "getUniqueNameFile " + file.absolutePath + " ")
        return file
    }


    companion object {
        private const val TAG = "FileNameBuilder"
    }
}
