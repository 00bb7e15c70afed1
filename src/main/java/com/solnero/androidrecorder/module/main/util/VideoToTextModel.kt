/*
 * Turns a video into an MP3 audio file with FFmpeg as the first step of video-to-text. It shows a
 * progress dialog while it runs and reports start and result to the analytics reporters. On
 * success the file is stored in the database, a new-item broadcast is sent and the audio review
 * screen opens with the new path. On failure a fail report and an error toast follow. It shares
 * its flow with VideoToAudioModel and differs in the name tag, the dialog text, how the output
 * file is created and where success leads.
 */
package com.solnero.androidrecorder.module.main.util

import android.app.Activity
import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.gotoAudioReviewActivityByPath
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdTaskResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File

class VideoToTextModel @ViewModelInject constructor(@ActivityContext _context: Context) :
    BaseViewModel() {
    private val contextLazy = lazy { _context }
    private var progressDialog: ProgressDialogB? = null
    /**
     * Never reassigned here, so the extracted audio is always MP3.
     */
    private var audioFormat: AudioFormat = AudioFormat.MP3
    private val taskReporter = HdTaskReporter("导入文件")
    private val fileNameBuilder = FileNameBuilder()

    init {
        initProgressDialog(_context)
    }

    private fun initProgressDialog(context: Context) {
        progressDialog = ProgressDialogB(context)
        progressDialog?.max = 100
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(R.string.video_extracting)
    }

    fun convertToText(srcFile: File) {
        // The dialog shown here is dismissed first thing in the end callback, on both success and
        // failure.
        progressDialog?.showDialogSafely()
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转文字")
        // Unlike the audio flow, createNewFile is given the AudioFormat itself rather than its
        // extension string.
        val destFile = fileNameBuilder.createNewFile(
            srcFile,
            "VIDEO_TO_TEXT",
            audioFormat
        )
        LOG.e("VideoToTextModel", "视频转文字 源文件" + srcFile.absolutePath + " 目标文件" + destFile.absolutePath)
        FfmpegRunnerManager.getInstance().start(
            FFmpegExUtil.buildAudioFormatCommand(srcFile.absolutePath, destFile.absolutePath, audioFormat),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {}
                override fun onProgress(curSecond: Int, resultCode: Int) {}
                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    // Switches to the main thread through MainScope before touching the dialog or
                    // starting an activity.
                    MainScope().launch {
                        progressDialog?.dismissDialogSafely()
                        // Success needs both a zero result code and a non-empty output file.
                        if (resultCode == 0 && destFile.isNonEmptyFile()) {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转文字", HdTaskResult.Success)
                            FileExtItem().insertToDb(null, destFile.absolutePath, "VIDEO_TO_TEXT", 20, destFile.getDurationMs())
                            // Unlike the audio flow, no toast is shown on success. If the context
                            // is not an Activity, the safe cast passes null to the navigation
                            // call.
                            LocalBroadCastUtil.sendCreateNewItemBroadCast()
                            // The review screen recognises a VIDEO_TO_TEXT file's text on entry.
                            gotoAudioReviewActivityByPath(contextLazy.value as? Activity, destFile.absolutePath)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转文字", HdTaskResult.Fail)
                            ToastUtils.showTextRes(R.string.video_audio_error_extract_fail)
                        }
                    }
                }
            })
    }

    companion object
}
