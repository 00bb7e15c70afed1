/*
 * Turns a recorded audio file into a video over a fixed sequence of 30 PNG frames, showing a
 * progress dialog while FFmpeg runs. startMergeTask stores the inputs and calls prepareImages,
 * which either copies the frames from assets on a disk-IO thread or goes straight to
 * convertAndMerge. convertAndMerge clears the old temporary WAV, checks that the audio exists and
 * starts convertAudio; only a successful conversion leads to mergeImagesToVideo, which writes
 * outPath. Results reach MergeVideoCallback on the UI thread, and FFmpeg results are ignored once
 * the activity is no longer active.
 */
package com.solnero.androidrecorder.module.main.util

import android.app.Activity
import android.text.TextUtils

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegCmdUtil
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.app.ActivityUtil
import com.solnero.androidrecorder.util.consts.TimeConst
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC
import com.solnero.mediakits.fftools.FFmpegCmd

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AudioMergeVideoModel(private val mergeVideoCallback: MergeVideoCallback,private val mContext: Activity) :
    ProgressDialogC.ProgressDialogCCallback {
    interface MergeVideoCallback {
        fun onMergeFailed(des:String)
        fun onMergeSucceeded(outPath: String)
        fun onMergeCancel()
    }
    companion object{
        private const val TAG = "AudioMergeVideoModel"
    }

    private val progressDialog = ProgressDialogC(mContext)
    private var mergeImageDir = ""
    private var timeRange = ""
    private var audioPath = ""
    private var outPath = ""
    /**
     * Despite its name, this holds the value from TimeConst.toSeconds, which onProgress uses as
     * the divisor for curSecond.
     */
    private var durationMs = 0L
    init {
        progressDialog.setContent(R.string.dialog_on_deal_video_)
        progressDialog.setCallback(this)
    }

    /**
     * The file name is the same on every run, so deleteTempAudio must run before each conversion;
     * otherwise a WAV left from an earlier run would pass the exists check in convertAudio.
     */
    private val tempAudioPath = (FileConfigManager.getShareCacheDir() + File.separator
            + "Temp_WAVAudio.wav")

    private fun convertAudio() {
        FFmpegCmdUtil.runCommand(
            FFmpegExUtil.buildAudioConvertCommand(audioPath, tempAudioPath),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                    LOG.e(TAG, "onBegin")
                }
                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    LOG.e(TAG, "onEnd mTempAudioPath:$resultCode resultMsg:$resultMsg")
                    val file = File(tempAudioPath)
                    // If the activity is gone, this returns before the dialog is dismissed or any
                    // callback is called.
                    if (!ActivityUtil.isActive(mContext)){
                        return
                    }
                    // The exit code and the output file are both checked, so a zero code without
                    // an output file still counts as a failure.
                    if (resultCode == 0 && file.exists()) {
                        // Posts to the UI thread so that the merge starts, and the dialog and
                        // callbacks are later touched, from there.
                        mContext.runOnUiThread { mergeImagesToVideo(file.path) }
                    } else {
                        mContext.runOnUiThread {
                            resetAndDismissProgress()
                            mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
                        }
                    }
                }
                override fun onProgress(curSecond: Int, resultCode: Int) {
                }
            })
    }

    private fun copyAssetImages(filePath: String) {
        val assetManager = mContext.assets
        ThreadPoolWrapper.executeOnDiskIO {
            // Copies the assets merge/image0.png through merge/image29.png to image0.png through
            // image29.png, the names that the %d pattern in mergeImagesToVideo expects.
            for (i in 0..29) {
                try {
                    FileOutputStream("$mergeImageDir${File.separator}image$i.png").use { fileOutputStream ->
                        assetManager.open(filePath + i + ".png").use { inputStream ->
                            val buffer = ByteArray(1024)
                            var byteCount = 0
                            while ((inputStream.read(buffer).also { byteCount = it }) != -1) {
                                fileOutputStream.write(buffer, 0, byteCount)
                            }
                            fileOutputStream.flush()
                        }
                    }
                } catch (e: IOException) {
                    // A failed copy is only logged, and the loop moves on to the next frame; the
                    // file count below decides whether the run can go on.
                    LOG.e(TAG, "" + e.message)
                }
            }
            mContext.runOnUiThread {
                val file = File(mergeImageDir)
                // Fewer than 30 files after copying means at least one frame is missing, so the
                // merge is reported as failed.
                if (file.listFiles().size < 30) {
                    mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
                } else {
                    convertAndMerge()
                }
            }
        }
    }

    private fun convertAndMerge(){
        deleteTempAudio()
        // The audio is checked only after the frames are ready, so a missing source fails here,
        // before FFmpeg is started.
        if (File(audioPath).exists().not()) {
            resetAndDismissProgress()
            mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
            return
        }
        convertAudio()
    }

    private fun deleteTempAudio() {
        if (TextUtils.isEmpty(tempAudioPath)) {
            return
        }
        FileUtils.deleteFile(File(tempAudioPath))
    }

    private fun resetAndDismissProgress() {
        progressDialog.setProgress(0)
        progressDialog.dismissDialogSafely()
    }

    private fun prepareImages() {
        // The frames are cached per app, so once 30 or more files are present, later runs skip
        // copying from assets.
        mergeImageDir = FileConfigManager.getImageCacheDir(mContext)
        val file = File(mergeImageDir)
        if (file.exists().not()) {
            return
        }
        // Only the number of files is compared with 30; their names are not checked.
        if (file.listFiles().size < 30) {
            copyAssetImages("merge/image")
        } else {
            convertAndMerge()
        }
    }

    /**
     * 把图片合成视频
     */
    private fun mergeImagesToVideo(fPath: String) {
        FFmpegCmdUtil.runCommand(
            FFmpegExUtil.buildImageToVideoCommand("$mergeImageDir/image%d.png", fPath, timeRange, outPath),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                    LOG.e(TAG, "onBegin")
                }
                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    LOG.e(TAG, "onEnd resultCode:$resultCode resultMsg:$resultMsg  timeRange:$timeRange")
                    val file = File(outPath)
                    if (!ActivityUtil.isActive(mContext)){
                        return
                    }
                    mContext.runOnUiThread {
                        resetAndDismissProgress()
                        if (resultCode == 0 && file.exists()) {
                            mergeVideoCallback.onMergeSucceeded(outPath)
                        } else {
                            mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
                        }
                    }
                }
                override fun onProgress(curSecond: Int, resultCode: Int) {
                    mContext.runOnUiThread {
                        if (durationMs > 0L) {
                            // The Int and Long product gives a Long percentage, for example
                            // curSecond 30 with durationMs 120 gives 25; the greater-than-zero
                            // check avoids dividing by zero.
                            updateProgress(((curSecond * 100) / durationMs).toInt())
                        }
                    }
                }
            }
        )
    }

    private fun updateProgress(progress: Int) {
        var progress = progress
        // Only values above 100 are clamped, since the computed ratio can exceed the expected
        // duration.
        if (progress > 100) {
            progress = 100
        }
        progressDialog.setProgress(progress)
    }

    /**
     * Called by ProgressDialogC when the user cancels; this only forwards the event to the caller.
     */
    override fun onCancel() {
        LOG.i(TAG, "cancelTask")
        mergeVideoCallback.onMergeCancel()
    }


    /**
     * Shows a dialog, so it has to be called on the UI thread; mAudioLen is passed to both a
     * milliseconds formatter and a seconds conversion.
     */
    fun startMergeTask(audioPath: String, mAudioLen: Long, outPath: String) {
        timeRange = AudioTimeFormatUtil.formatDurationMillis(mAudioLen)
        durationMs = TimeConst.toSeconds(mAudioLen)
        this.audioPath = audioPath
        this.outPath = outPath
        progressDialog.hideAllContent(true, true, true)
        progressDialog.show()
        // Resets the bar to zero, because the same dialog instance is reused across runs.
        updateProgress(0)
        prepareImages()
    }
}
