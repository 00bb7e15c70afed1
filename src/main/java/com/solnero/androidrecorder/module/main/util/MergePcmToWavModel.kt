/*
 * Merges a list of raw PCM recordings into one WAV or MP3 file and reports the outcome to the
 * callback on the main thread. mergeToWav hands the list to PcmToWavUtils and posts the boolean
 * result. concatPcmFiles appends the files' bytes into a temporary PCM file, then has
 * FfmpegRunnerManager run an FFmpeg command that encodes it to MP3; the temporary file is deleted
 * when the command ends. The file work runs on the calling thread, and only the callbacks are
 * posted to the main thread.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.util.PcmToWavUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * [callback] is called on the main thread whenever a result is posted.
 */
class MergePcmToWavModel(private val callback: MergePcmToWavModelCallback) {

    interface MergePcmToWavModelCallback {
        fun onMergeSuccess(destFilePath: String)
        fun onMergeFailed(msgId: Int)
    }

    /**
     * Success here means only that a file exists at path.
     */
    private fun notifyMergeResult(path: String) {
        ThreadPoolWrapper.postToMainThread { //返回合并成功
            val f = File(path)
            if (f.exists()) {
                callback.onMergeSuccess(path)
                return@postToMainThread
            }
            callback.onMergeFailed(R.string.merge_pcm_files_fail)
        }
    }

    private fun notifyMergeFailed() {
        ThreadPoolWrapper.postToMainThread {
            callback.onMergeFailed(R.string.merge_pcm_files_fail)
        }
    }

    /**
     * Logs each input and the target, then posts success or merge_pcm_files_fail based only on the
     * boolean from mergePcmFilesToWav.
     */
    internal fun mergeToWav(
        files: List<String>,
        destFilePath: String
    ) {
        for (f in files) {
            LOG.e(
                "MergePcmToWavModel",
                "音频合并 子文件 $f"
            )
        }

        LOG.e(
            "MergePcmToWavModel",
            "音频合并 ${destFilePath}"
        )

        val mergeSuccess = PcmToWavUtils.mergePcmFilesToWav(files, destFilePath)
        ThreadPoolWrapper.postToMainThread { //返回合并成功
            if (mergeSuccess) {
                callback.onMergeSuccess(destFilePath)
                return@postToMainThread
            }
            callback.onMergeFailed(R.string.merge_pcm_files_fail)
        }
    }

    /**
     * 将pcm文件合成mp3
     *
     * @param listFile
     * @param destFilePath
     */
    internal fun concatPcmFiles(
        listFile: List<String>?, destFilePath: String
    ) {
        try {
            // A null list returns without posting anything, so the caller receives neither success
            // nor failure.
            if (listFile == null) {
                return
            }
            // Each read copies up to 4096 bytes; for example, a 10000-byte input is written as
            // 4096, 4096, then 1808 bytes.
            val bs = ByteArray(1024 * 4)
            var len = 0
            val tempPath = PcmFileUtils.createPcmFilePath("Temp_Merge")
            val file = File(tempPath)
            // Files are appended in list order with no headers between them, so the inputs must
            // share sample rate, channel count and bit depth for the merged audio to play
            // correctly.
            BufferedOutputStream(FileOutputStream(tempPath)).use { os ->
                for (file1 in listFile) {
                    val input = File(file1)
                    BufferedInputStream(FileInputStream(input)).use { bis ->
                        while (bis.read(bs).also { len = it } != -1) {
                            os.write(bs, 0, len)
                        }
                    }
                    Thread.sleep(10)
                }
                // Closing here flushes the buffered bytes to the temp file before it is checked
                // and handed to FFmpeg.
                os.close()
                if (file.exists()) {
                    convertToMp3(tempPath, destFilePath)
                } else {
                    // With no temp file, this still reports success if a file already exists at
                    // destFilePath, and failure otherwise.
                    notifyMergeResult(destFilePath)
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a missing input file or an IO error, is reported as a
            // failed merge.
            LOG.e("MergePcmToWavModel", "concatPcmFiles: " + e.message)
            notifyMergeFailed()
        }
    }

    /**
     * The outcome arrives in onFfmpegHandlerEnd. Exit code 0 is checked again by notifyMergeResult
     * against the output file, and any other code reports failure. The temporary PCM file is
     * deleted in either case.
     */
    private fun convertToMp3(
        tempPath: String,
        destFilePath: String
    ) {
        FfmpegRunnerManager.getInstance().start(
            FFmpegExUtil.mergePcmToMp3(
                tempPath, destFilePath
            ),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerEnd(exit: Int, msg: String) {
                    LOG.i(
                        "MergePcmToWavModel",
                        "onFfmpegHandlerEnd：" + exit + "-" + msg
                    )
                    if (exit == 0) {
                        notifyMergeResult(destFilePath)
                    } else {
                        notifyMergeFailed()
                    }
                    PcmFileUtils.deleteFile(tempPath)
                }

                // Progress and begin events are ignored; only the end event affects the result.
                override fun onProgress(duration: Int, index: Int) {

                }

                override fun onFfmpegHandlerBegin() {

                }
            })
    }

    companion object
}
