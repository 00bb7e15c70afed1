/*
 * A Hilt-injected view model that turns a chosen video file into an audio file in the music
 * directory, with a progress dialog and a confirm-to-cancel dialog. The constructor stores the two
 * injected dialogs and wires them together: the progress dialog's cancel button opens the confirm
 * dialog, whose right button calls cancelImport and whose left button only closes it. importFile
 * launches a coroutine that sets the importing flag and runs convertVideoToAudio. That method
 * shows the progress dialog, reports the task start, builds the target path and logs the source,
 * target and FFmpeg command. cancelImport clears the flag, closes both dialogs and cancels any
 * stored jobs.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.getDurationSecond
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dagger.hilt.android.qualifiers.ActivityContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 *
 * 视频转语音
 */
class ImportVideoModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {

    private val cancelDialog: OkCancelDialog
    private val progressDialog: FfmpegProgressDialog
    private var cancelJob: Job? = null
    private var importJob: Job? = null
    /**
     * Exposed through getOutputFile as MutableLiveData, so callers can both observe it and post to
     * it.
     */
    private val outputFile: MutableLiveData<File> = MutableLiveData<File>()
    private var operateResult = MutableLiveData<AudioOperateResult>()
    /**
     * Sets both the target file's extension and the format passed to the FFmpeg command builder;
     * MP3 unless changed.
     */
    private var audioFormat = AudioFormat.MP3
    /**
     * Read once at construction from app resources through AppContext, not the injected activity
     * context; it starts every output file name.
     */
    private var fileNamePrefix: String =
        AppContext.getContext()
            .getString(R.string.file_name_start_from_video)

    private var importing = false
    /**
     * Tracks import tasks under a fixed label; convertVideoToAudio calls onTaskStart with the
     * source file.
     */
    private val taskReporter = HdTaskReporter("导入文件")

    fun getOutputFile(): MutableLiveData<File> {
        return outputFile
    }

    fun getOperateResult(): MutableLiveData<AudioOperateResult> {
        return operateResult
    }

    /**
     * Kotlin runs this after the property initializers declared above it, so both dialogs are
     * assigned before setupDialogs configures them.
     */
    init {
        this.cancelDialog = mCancelDialog
        this.progressDialog = mProgressDialogB
        setupDialogs(context)
    }

    private fun dismissDialogs() {
        cancelDialog.dismissDialogSafely()
        progressDialog.dismissDialogSafely()
    }

    /**
     * 初始化对话框
     */
    private fun setupDialogs(context: Context) {
        // The confirm dialog's left button just closes it and leaves the import running; its right
        // button ends the import.
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onLeftClick() {
                    cancelDialog.dismissDialogSafely()
                }

                override fun onRightClick() {
                    cancelImport()
                }
            })

        // Pressing cancel on the progress dialog stops nothing by itself; it only asks for
        // confirmation through cancelDialog.
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                cancelDialog.showDialogSafely()
            }
        })
    }

    private fun convertVideoToAudio(srcFile: File) {
        AppContext.getContext()
        progressDialog?.run {
            this.showDialogSafely()
        }
        taskReporter?.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")

        // The target is the music dir, then fileNamePrefix, the compact timestamp and the format's
        // extension, for example <musicDir>/<prefix><timestamp>.<ext> for the default MP3.
        var audioName = AudioTimeFormatUtil.formatCompactDateTime(System.currentTimeMillis())
        val file =
            File(FileConfigManager.getMusicDir() + File.separator + fileNamePrefix + audioName + "." + audioFormat.format)
        srcFile.getDurationSecond()
        LOG.e(
            "ImportVideoModel",
            "视频转语音 源文件:" + srcFile.absolutePath + " 目标文件:" + file.absolutePath
        )
        LOG.e(
            "ImportVideoModel",
            "视频转语音  命令:" + FFmpegExUtil.buildAudioFormatCommand(
                srcFile.absolutePath,
                file.absolutePath,
                audioFormat
            )
        )
    }

    /**
     * Safe to call when nothing is running, since the safe calls skip jobs that are still null;
     * dialogs are dismissed before the jobs are cancelled.
     */
    fun cancelImport() {
        importing = false
        dismissDialogs()
        cancelJob?.cancel()
        importJob?.cancel()
    }

    /**
     * Each call overwrites importJob, so cancelImport reaches only the latest launch.
     * viewModelScope runs on the main dispatcher, so the dialog calls inside happen on the main
     * thread.
     */
    fun importFile(srcFile: File) {
        importJob = viewModelScope.launch {
            importing = true
            convertVideoToAudio(srcFile)
        }
    }

    companion object
}
