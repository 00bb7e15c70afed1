/*
 * Runs a voice or accompaniment extraction on one audio file and reports the outcome. A size check
 * comes first, then a cancellable progress dialog opens and the code subscribes to the
 * VoiceExtractionHelper stream. Progress values go to the dialog on the main scope. When the
 * stream completes, a non-empty output is saved to the database and the user is sent to the file
 * page; an empty output is reported as a failure. The canceled flag, mJob, mDisposable and the
 * destFile field are shared between the cancel confirmation callback and the stream callbacks, so
 * the confirmation can stop updates and delete partial output.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.network.audioexat.VoiceExtractionHelper
import com.solnero.androidrecorder.network.audioexat.VoiceExtractionProcessInfo
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isDialogShowing
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.getDurations
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 伴奏提取
 *
 */
class AudioExtractModel @Inject constructor(
    @ActivityContext _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog,
) {

    companion object

    private val contextLazy = lazy {
        _context
    }

    private val context
        get() = contextLazy.value

    private var mDisposable: Disposable? = null

    /**
     * Set to true only by the confirmation dialog's right button, and reset at the start of each
     * extraction and after completion; the completion and progress handlers both read it.
     */
    private var canceled = false

    /**
     * Overwritten with hdName on every extraction and used as the second title when a failure is
     * tracked.
     */
    private var statisticTitleRes = R.string.statistic_external_audio

    /**
     * Holds only the most recent progress coroutine, so cancelling it stops just that pending
     * update.
     */
    private var mJob: Job? = null


    /**
     * 提取后的文件路径
     */
    private lateinit var mDestFilePath: String


    /**
     * Field copy of the output file so that reportFailure and the cancel callback can delete it;
     * it is null until the first extraction.
     */
    private var destFile: File? = null


    private val builderLazy = lazy {
        FileNameBuilder()
    }

    private val fileNameBuilder by builderLazy

    /**
     * Replaced on every extraction with a reporter named for the chosen task.
     */
    private var reporter = HdTaskReporter("伴奏提取")

    /**
     * Shared failure path for an empty output and for stream errors. It marks both reporters
     * failed, tracks the event with the source duration, deletes the partial output, closes the
     * progress dialog and shows an error toast.
     */
    private fun reportFailure(taskName: String, titleRes: Int, srcFile: File) {
        reporter.onTaskFail()
        MainFunctionReporter.getInstance()
            .onStop(taskName, HdTaskResult.Fail)
        trackHdEventFileWithDuration(
            context, titleRes, statisticTitleRes,
            HdIO.Input, srcFile, srcFile.getDurations(), HdTaskResult.Fail
        )
        destFile.deleteFileQuietly()
        mProgressDialogB.dismissDialogSafely()
        ToastUtils.showTextRes(R.string.error_audio_extract_fail)
    }

    /**
     * 初始化dialog
     */
    private fun initDialogs() {
        // Cancel on the progress dialog does not stop the work; it only opens the second
        // confirmation.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })
        //二次确认
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
            // Dismissing the confirmation leaves the extraction running.
            override fun onLeftClick() {
                mCancelDialog.dismissDialogSafely()
            }

            // The flag is set before anything is torn down, so any handler that still runs treats
            // the job as abandoned rather than saving its output.
            override fun onRightClick() {
                //不继续提取了
                canceled = true
                mJob?.cancel()
                mDisposable?.dispose()
                mProgressDialogB.dismissDialogSafely()
                destFile.deleteFileQuietly()
            }
        })
    }


    /**
     * 提取人声或者伴奏
     *
     * @param srcFilePath 源文件路径
     * @param type        需要提取的是人声还是伴奏  1=人声，其他=伴奏
     */
    fun extractAudio(srcFilePath: String, hdName: Int, type: Int) {
        val fileSize = FileUtils.getFileSize(srcFilePath)
        //20M限制
        if (fileSize >= 20 * 1024 * 1024) {
            ToastUtils.showTextResId(R.string.error_audio_select_extract)
            return
        }
        canceled = false
        // Listeners are registered again on every call, replacing the ones set by the previous
        // call.
        initDialogs()
        mProgressDialogB.setProgress(0).showDialogSafely()
        mProgressDialogB.setProgress(0)
        statisticTitleRes = hdName
        // The defaults describe accompaniment. For example, type=1 gives processType 0 and
        // AUDIO_EXTRACT_HUMAN_VOICE, while type=2 gives processType 1 and AUDIO_EXTRACT_APM.
        var processType = 0
        var statisticTitle = R.string.statistic_title_audio_extract_apm
        var hdTaskLogName = "主功能_伴奏提取"
        var formatTitle = "AUDIO_EXTRACT_APM"
        val srcFile = File(srcFilePath)
        var destFile = fileNameBuilder.createNewFile(srcFile,formatTitle, AudioFormat.MP3)
        if (type == 1) {
            reporter = HdTaskReporter("人声提取")
            hdTaskLogName = "主功能_人声提取"
            formatTitle = "AUDIO_EXTRACT_HUMAN_VOICE"
            statisticTitle = R.string.statistic_title_audio_extract_human_voice
            destFile = fileNameBuilder.createNewFile(srcFile, formatTitle, AudioFormat.MP3)
        } else {
            reporter = HdTaskReporter("伴奏提取")
            processType = 1
        }
        // The local destFile shadows the field here: the completion check reads the local, while
        // cancellation deletes through the field.
        mDestFilePath = destFile.absolutePath
        this.destFile = destFile
        reporter.onTaskStart(srcFile, destFile)
        MainFunctionReporter
            .getInstance()
            .onStart(hdTaskLogName)
        LOG.e("AudioExtractModel", "提取  mSrcFilePath:$srcFilePath mDestFilePath:$mDestFilePath")
        //开始提取
        mDisposable = VoiceExtractionHelper.with(context)
            .processExtraction(srcFilePath, processType, mDestFilePath)
            .doOnComplete(Action {
                // The work moves to the main scope because the dialog, the toasts and navigation
                // all touch UI.
                MainScope().launch {
                    if (canceled) {
                        this@AudioExtractModel.destFile.deleteFileQuietly()
                        mProgressDialogB.dismissDialogSafely()
                        canceled = false
                        return@launch
                    }
                    //提取完成
                    if (destFile.isNonEmptyFile()) {
                        reporter.onTaskComplete()
                        MainFunctionReporter.getInstance()
                            .onStop(hdTaskLogName, HdTaskResult.Success)
                        trackHdEventFileWithDuration(
                            context, statisticTitle, hdName,
                            HdIO.Input, srcFile, srcFile.getDurations(), HdTaskResult.Success
                        )
                        val durationMs = destFile.getDurationMs()
                        // Registers the new file under its format title together with its
                        // duration, measured from the output rather than the source.
                        FileExtItem().insertToDb(null, mDestFilePath, formatTitle, 20, durationMs)
                        mProgressDialogB.dismissDialogSafely()
                        val message = context.getString(R.string.toast_saved_to_file_lib)
                        ToastUtils.showText(message)
                        // Sends the broadcast so that listeners know a new item exists before the
                        // file page is opened on the new path.
                        LocalBroadCastUtil.sendCreateNewItemBroadCast()
                        context.gotoMainActivity(mDestFilePath, false, EnPage.FILE_FRAGMENT_PAGE)
                    } else {
                        reportFailure(hdTaskLogName, statisticTitle, srcFile)
                    }
                    canceled = false
                }
            }).subscribe(Consumer { voiceExtractionProcessInfo: VoiceExtractionProcessInfo ->
                voiceExtractionProcessInfo.progress.toString()
                // Each progress emission launches its own coroutine, and mJob keeps only the
                // latest one.
                mJob = MainScope().launch {
                    if (mProgressDialogB.isDialogShowing()) {
                        // After a cancel, any late emission sets the bar back to zero instead of
                        // showing stale progress.
                        if (canceled) {
                            mProgressDialogB.setProgress(0)
                        } else {
                            mProgressDialogB.setProgress(voiceExtractionProcessInfo.progress)
                        }
                    }
                }
            }, Consumer { throwable: Throwable? ->
                reportFailure(hdTaskLogName, statisticTitle, srcFile)
                // The subscription is disposed only if it still exists and is active.
                if (mDisposable != null && !mDisposable!!.isDisposed) {
                    mDisposable?.dispose()
                }
            })
    }
}
