/*
 * Extracts the audio of a video file into a new audio file with FFmpeg, shows a progress dialog
 * while it runs, and reports start and result to the analytics reporters. On success the output is
 * recorded in the database, a new-item broadcast is sent, a toast is shown and the main activity
 * opens on the file page with the new path. On failure only a fail report and an error toast
 * follow. The dialog is built in init from the injected activity context, so it exists before
 * convertToAudio is called.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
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

class VideoToAudioModel @ViewModelInject constructor(
    @ActivityContext _context: Context
) :
    BaseViewModel() {

    private val contextLazy = lazy { _context }
    private var progressDialog: ProgressDialogB? = null
    /**
     * Nothing in this class reassigns it, so the output always uses the MP3 format.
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
        // The progress number is hidden because onProgress below updates nothing, so the dialog
        // only shows that work is running.
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(R.string.audio_extracting)
    }

    /**
     * 将视频文件转换成语音文件
     */
    fun convertToAudio(srcFile: File) {
        progressDialog?.showDialogSafely()
        // Each start is matched by exactly one onTaskComplete or onTaskFail in the end callback.
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")
        val destFile = fileNameBuilder.createNewFileName(
            srcFile,
            "VIDEO_TO_AUDIO",
            audioFormat.format
        )
        LOG.e("VideoToAudioModel", "视频转语音 源文件" + srcFile.absolutePath + " 目标文件" + destFile.absolutePath)
        FfmpegRunnerManager.getInstance().start(
            FFmpegExUtil.buildAudioFormatCommand(srcFile.absolutePath, destFile.absolutePath, audioFormat),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {}
                override fun onProgress(curSecond: Int, resultCode: Int) {}
                // The end callback's work is relaunched on MainScope, whose dispatcher is the main
                // thread. The dialog, toast and navigation therefore run there, whichever thread
                // FFmpeg calls back on.
                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    MainScope().launch {
                        progressDialog?.dismissDialogSafely()
                        // A zero result code alone is not enough: an empty or missing output file
                        // also counts as failure.
                        if (resultCode == 0 && destFile.isNonEmptyFile()) {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Success)
                            FileExtItem().insertToDb(null, destFile.absolutePath, "VIDEO_TO_AUDIO", 20, destFile.getDurationMs())
                            LocalBroadCastUtil.sendCreateNewItemBroadCast()
                            ToastUtils.showText(contextLazy.value.getString(R.string.toast_saved_to_file_lib))
                            contextLazy.value.gotoMainActivity(destFile.absolutePath, false, EnPage.FILE_FRAGMENT_PAGE)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Fail)
                            ToastUtils.showTextRes(R.string.video_audio_error_extract_fail)
                        }
                    }
                }
            })
    }

    companion object
}
