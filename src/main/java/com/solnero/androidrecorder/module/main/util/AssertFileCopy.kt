/*
 * Copies the audio files bundled under the "audio" asset folder into an "audio" folder in the
 * app's private files directory, and maps each MusicFilterType to its mp3 path there.
 * copyAudioAssets lists the assets, creates the folder and writes each missing file through
 * copyAssetToFile. getFilterFile only builds a path and never checks the disk, so copyAudioAssets
 * must run first for the returned file to exist.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import android.content.res.AssetManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.ensureDirExists
import com.alvaza.models.MusicFilterType
import java.io.File
import java.io.FileOutputStream

class AssertFileCopy(context: Context) {

    private val assets: AssetManager = context.assets
    private val audioDir = File(context.filesDir, "audio")
    private val copiedFiles = ArrayList<File>()

    private fun copyAssetToFile(assertFilePath: String, destFile: File) {
        LOG.e("", "copyAssertAudioToFile ${assertFilePath} ${destFile.absolutePath}")
        // Written under a temporary name outside the audio folder and renamed once complete.
        val tmpFile = File(audioDir.parentFile, destFile.name + ".tmp")
        FileOutputStream(tmpFile.absoluteFile).use {
            assets.open(assertFilePath).use { ins ->
                val buffer = ByteArray(1024)
                var len: Int
                // read stores its byte count in len and returns -1 at end of stream; only len
                // bytes are written, so a final 300-byte read writes 300 bytes, not the whole
                // 1024-byte buffer.
                while (ins.read(buffer).also { len = it } != -1) {
                    it.write(buffer, 0, len)
                }
                it.flush()
            }
        }
        // A copy cut short never sits under the final name, where the exists() check in
        // copyAudioAssets would treat it as done and skip it for good.
        tmpFile.renameTo(destFile)
    }

    fun getFilterFile(type: MusicFilterType): File {
        return when (type) {
            MusicFilterType.MUSIC_FILTER_NORMAL -> {
                File(audioDir, "normal.mp3")
            }
            MusicFilterType.MUSIC_FILTER_BOY -> {
                File(audioDir, "boy.mp3")
            }
            MusicFilterType.MUSIC_FILTER_GIRL -> {
                File(audioDir, "girl.mp3")
            }
            MusicFilterType.MUSIC_FILTER_MONSTER -> {
                File(audioDir, "monster.mp3")
            }
            MusicFilterType.MUSIC_FILTER_CARTOON -> {
                File(audioDir, "cartoon.mp3")
            }
            MusicFilterType.MUSIC_FILTER_REVERB -> {
                File(audioDir, "reverb.mp3")
            }
            MusicFilterType.MUSIC_FILTER_ECHO -> {
                File(audioDir, "echo.mp3")
            }
            MusicFilterType.MUSIC_FILTER_KTV -> {
                File(audioDir, "ktv.mp3")
            }
            else -> {
                File("")
            }
        }
    }

    fun copyAudioAssets() {

        // If the asset folder can't be listed, nothing happens and the audio folder isn't created.
        assets.list("audio")?.let {
            audioDir.ensureDirExists()
            val existFiles = audioDir.listFiles()
            // Only copy when the target folder holds fewer files than the assets
            if (existFiles == null || existFiles.size < it.size || existFiles.isEmpty()) {
                // Example: with 8 assets and 5 files on disk, all 8 names are visited but only the
                // 3 missing ones are copied. With 8 files on disk, none are visited.
                it.forEach { single ->
                    val assertFile = "audio" +
                            File.separator + single
                    val destFile = File(audioDir, single)
                    if (!destFile.exists()) {
                        copyAssetToFile(assertFile, destFile)
                    } else {
                        LOG.e("", "copyAssertAudioToFile 文件已存在 ${destFile.absolutePath}")
                    }
                    copiedFiles.add(destFile)
                }
            }
        }

    }


}
