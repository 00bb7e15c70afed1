/*
 * Lets the user pick an output audio format for a source file and converts it with FFmpeg while a
 * progress dialog is shown. selectConversion shows the format dialog, and the chosen format goes
 * to convertIfNeeded, which skips files already in that format. startConversion then wires the
 * cancel dialogs and shows the progress dialog before doConversion starts the FFmpeg run. The
 * run's end callback runs on the main dispatcher and does one of three things: cleans up after a
 * cancel, records and opens the output on success, or deletes it on failure. The cancelled flag,
 * destFile and mDestFilePath are shared between these callbacks and the cancel dialog.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isDialogShowing
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.getDurationSecond
import com.solnero.androidrecorder.util.file.getDurations
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Receives the activity context and the format, cancel-confirm and progress dialogs through
 * injection; the same dialog instances are reused by every conversion this object runs.
 */
class AudioConversionModel @Inject constructor(
        @ActivityContext _context: Context,
        private val audioFormatSelectDialog: AudioFormatSelectDialog,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog,
) {

    /**
     * Set by doConversion before FFmpeg starts and read by the end callback for the database
     * insert and navigation; being lateinit, reading it before any conversion throws.
     */
    private lateinit var mDestFilePath: String
    /**
     * Set by the cancel confirm button and read by both FFmpeg callbacks; reset to false at the
     * end of each end callback so the next run starts uncancelled.
     */
    private var cancelled = false
    /**
     * Holds only the most recent progress coroutine, because each onProgress call replaces it; a
     * cancel therefore cancels just the latest one.
     */
    private var progressJob: Job? = null
    private var conversionJob: Job? = null

    /**
     * Nullable copy of the current output file, kept so the cancel dialog and the end callback can
     * delete it; set together with mDestFilePath.
     */
    private var destFile: File? = null
    /**
     * Remembered by selectConversion so the format dialog callback converts the path from the
     * latest call.
     */
    private var srcFilePath: String? = null
    private val contextLazy = lazy { _context }
    private val context: Context
        get() = contextLazy.value
    /**
     * Statistics name resource sent with the convert event; it keeps its default until a
     * conversion actually starts, when convertIfNeeded replaces it with the caller's value.
     */
    var hdName = R.string.statistic_external_audio
        private set

    /**
     * Reports start, completion or failure of each run, with the source and destination files
     * given at start.
     */
    private val taskReporter = HdTaskReporter("音频格式转换")

    /**
     * Created on first use, which is the first doConversion call.
     */
    private val fileNameBuilderLazy = lazy {
        FileNameBuilder()
    }

    private val fileNameBuilder: FileNameBuilder
        get() = fileNameBuilderLazy.value

    private val fileNameStartFormat = "${_context.getString(R.string.file_name_start_format_convert)}"

    /**
     * Results are not returned; they arrive through the listener handed to the FFmpeg runner.
     */
    private fun doConversion(srcFilePath: String, audioFormat: AudioFormat) {
        val srcFile = File(srcFilePath)
        val destFile = fileNameBuilder.createNewFileName(srcFile, "AUDIO_CONVERSION", audioFormat.format)
        mDestFilePath = destFile.absolutePath
        this.destFile = destFile
        taskReporter.onTaskStart(srcFile, destFile)
        MainFunctionReporter.getInstance().onStart("主功能_音频格式转换")
        LOG.e("AudioConversionModel", "转换音频  mSrcFilePath:$srcFilePath mDestFilePath:$mDestFilePath")
        // Source length in seconds, the denominator of every progress percentage; for example 200
        // s with curSecond 50 gives 50 * 100 / 200 = 25.
        val duration = srcFile.getDurationSecond()
        FfmpegRunnerManager.getInstance()
                .start(FFmpegExUtil.buildAudioConvertCommand(srcFile.absolutePath, mDestFilePath),
                        object : FFmpegCmd.OnCmdListener {
                            override fun onFfmpegHandlerBegin() {
                                LOG.e("AudioConversionModel", "onBegin")
                            }

                            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                                LOG.e("AudioConversionModel", "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                                // Dialogs, toasts and navigation follow, so the result is handled
                                // in a coroutine on the main dispatcher.
                                MainScope().launch {
                                    // A user cancel wins over any resultCode: the output is
                                    // deleted and neither success nor failure is reported.
                                    if (cancelled) {
                                        // Here destFile names the nullable field; further down,
                                        // plain destFile is the local file captured when the run
                                        // started.
                                        this@AudioConversionModel.destFile.deleteFileQuietly()
                                        mProgressDialogB.dismissDialogSafely()
                                        cancelled = false
                                        return@launch
                                    }
                                    // Success needs a zero resultCode and a non-empty output file.
                                    if (resultCode == 0 && destFile.isNonEmptyFile()) {
                                        taskReporter.onTaskComplete()
                                        MainFunctionReporter.getInstance().onStop("主功能_音频格式转换", HdTaskResult.Success)
                                        trackHdEventFileWithDuration(
                                                context, R.string.statistic_title_audio_convert,
                                                hdName = hdName,
                                                hdIO = HdIO.Input, srcFile, srcFile.getDurations(),
                                                hdResult = HdTaskResult.Success)
                                        // 存本地数据库
                                        val desFileDuration = destFile.getDurationMs()
                                        // Registers the new file in the local database with its
                                        // path, the conversion tag and its length in milliseconds.
                                        FileExtItem().insertToDb(null, mDestFilePath, "AUDIO_CONVERSION", 20, desFileDuration)
                                        mProgressDialogB.dismissDialogSafely()
                                        ToastUtils.showText(context.getString(R.string.toast_saved_to_file_lib))
                                        // The broadcast lets file lists pick up the new item
                                        // before the main activity opens on the file page for the
                                        // new path.
                                        LocalBroadCastUtil.sendCreateNewItemBroadCast()
                                        context.gotoMainActivity(mDestFilePath, false, EnPage.FILE_FRAGMENT_PAGE)
                                    } else {
                                        taskReporter.onTaskFail()
                                        MainFunctionReporter.getInstance().onStop("主功能_音频格式转换", HdTaskResult.Fail)
                                        trackHdEventFileWithDuration(
                                                context, R.string.statistic_title_audio_convert,
                                                hdName = hdName,
                                                hdIO = HdIO.Input, srcFile, srcFile.getDurations(),
                                                hdResult = HdTaskResult.Fail)
                                        // A failed run may leave a partial or empty file, so it is
                                        // removed before the error toast.
                                        this@AudioConversionModel.destFile.deleteFileQuietly()
                                        mProgressDialogB.dismissDialogSafely()
                                        ToastUtils.showTextRes(R.string.error_audio_convert_fail)
                                    }
                                    // Cleared on both the success and the failure path; the cancel
                                    // branch clears it itself before returning.
                                    cancelled = false
                                }
                            }

                            override fun onProgress(curSecond: Int, resultCode: Int) {
                                LOG.e("AudioConversionModel", "duration : $duration curSecond:$curSecond progress:${(curSecond * 100 / duration).toInt()}")
                                // Each progress tick posts its own main-thread coroutine, and the
                                // bar is only updated while the dialog is still showing.
                                progressJob = MainScope().launch {
                                    if (mProgressDialogB.isDialogShowing()) {
                                        if (cancelled) {
                                            // After a cancel the bar is pinned at 0, so late ticks
                                            // do not move it.
                                            mProgressDialogB.setProgress(0)
                                        } else {
                                            mProgressDialogB.setProgress((curSecond * 100f / duration).toInt())
                                        }
                                    }
                                }
                            }
                        })
    }

    /**
     * 设置取消回调
     */
    private fun setupCancelDialogs() {
        // The progress dialog's cancel button only asks for confirmation; stopping happens in the
        // confirm dialog's left button.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    // Confirms the cancel: the flag is set first so any end callback arriving
                    // afterwards takes the cancel branch instead of reporting failure.
                    override fun onLeftClick() {
                        cancelled = true
                        FfmpegRunnerManager.getInstance().cancel()
                        progressJob?.cancel()
                        conversionJob?.cancel()
                        mProgressDialogB.dismissDialogSafely()
                        // Also deleted again in the end callback's cancel branch; both deletions
                        // are quiet.
                        destFile.deleteFileQuietly()
                    }

                    // Only closes the confirmation, so the conversion keeps running.
                    override fun onRightClick() {
                        mCancelDialog.dismissDialogSafely()
                    }
                })
    }

    /**
     * Cancel dialogs are wired before the progress dialog appears so its cancel button works at
     * once; progress is reset to 0 because the dialog is reused between runs.
     */
    private fun startConversion(srcFilePath: String, audioFormat: AudioFormat) {
        setupCancelDialogs()
        mProgressDialogB.setProgress(0)
        mProgressDialogB.showDialogSafely()
        doConversion(srcFilePath, audioFormat)
    }

    /**
     * Compares the source's lower-case extension with audioFormat.format; for example "song.mp3"
     * with an "mp3" format only shows a toast and nothing runs.
     */
    private fun convertIfNeeded(hdName: Int, srcFilePath: String, audioFormat: AudioFormat) {
        val srcFile = File(srcFilePath)
        val extension = srcFile.getExtensionLowCase()
        // 源文件的格式和当前设置格式一样，不需要转换
        if (extension == audioFormat.format) {
            val hitText = String.format(context.getString(R.string.currently_is_format_no_conversion_is_required), extension)
            ToastUtils.showFilteredText(hitText)
        } else {
            this.hdName = hdName
            startConversion(srcFilePath, audioFormat)
        }
    }

    /**
     * Shows the format dialog; conversion starts only when the user picks a format, using the
     * hdName passed here.
     */
    fun selectConversion(hdName:Int, srcFilePath: String) {
        this.srcFilePath = srcFilePath
        audioFormatSelectDialog.setCallback {
                // Reads the field, not the parameter, so the path from the latest selectConversion
                // call is used.
                this.srcFilePath?.let { itPath ->
                    convertIfNeeded(hdName,itPath,it)
                }
        }.showDialogSafely()
    }

    companion object
}
