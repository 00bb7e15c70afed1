/*
 * Reverses an audio file into a new MP3 file and tracks the run with a progress dialog, a
 * confirm-to-cancel dialog and statistics reports. startPlayback resets state, wires the dialogs,
 * picks the destination file and hands an ExportListener to ExportUtils.reverseExport. The
 * listener's callbacks then drive the rest: progress updates, then a success path (database
 * record, broadcast, open the file page) or finishTask for cancel and failure. The cancelled flag
 * is shared state: the confirm dialog sets it, and the listener reads it on every progress tick
 * and at the end.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isDialogShowing
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.getDurations
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.listener.ExportListener
import com.alvaza.models.MediaObject
import com.alvaza.models.VideoConfig
import com.alvaza.utils.ExportUtils
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import javax.inject.Inject

class AudioPlayBackModel @Inject constructor(
    @ActivityContext _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog) {

    private val context: Context by lazy { _context }

    /**
     * Set on each startPlayback before the export begins, so the listener can read it safely;
     * reading it before the first run would throw.
     */
    private lateinit var mDestFilePath: String
    private var cancelled = false
    /**
     * Points at the same file as destFile, so finishTask removes partial output on cancel or
     * failure.
     */
    private var tempFile: File? = null

    private var exportListener: ExportListener? = null

    /**
     * Replaced by the argument on every startPlayback; this value is only the default.
     */
    private var statisticNameRes: Int = R.string.statistic_external_audio //音频格式来源

    private val fileNameBuilder: FileNameBuilder by lazy {
        FileNameBuilder()
    }

    /**
     * A single reporter is reused across runs, so each startPlayback pairs one onTaskStart with
     * exactly one complete, cancel or fail call.
     */
    private var taskReporter = HdTaskReporter("音频倒放")

    /**
     * 统计事件类型
     */
    var titleRes:Int = R.string.statistic_title_audio_playback
        private set

    /**
     * 统计产物来源
     */
    var taskTitle:String = "音频倒放"
        private set

    /**
     * 产物的fileTag
     */
    var fileTag: String = "AUDIO_PLAYBACK"
        private set

    /**
     * 原文件
     */
    var srcFile: File = File("")
        private set

    /**
     * 目标文件
     */
    var destFile:File = File("")
        private set

    companion object

    /**
     * isCancel picks Cancelled or Fail for all three reports. The fail toast checks the cancelled
     * field instead, so a cancel reported by the exporter without a user confirm still shows it.
     */
    private fun finishTask(taskName:String, hdAName:Int, srcFile: File, isCancel:Boolean){
        if (isCancel) {
            taskReporter.onTaskCancel()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Cancelled)
            trackHdEventFileWithDuration(
                context, hdAName = hdAName , hdName = statisticNameRes,
                hdIO = HdIO.Input,
                file = srcFile, hdDuration = srcFile.getDurations(),
                hdResult = HdTaskResult.Cancelled)
        } else {
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Fail)
            trackHdEventFileWithDuration(
                context, hdAName = hdAName, hdName = statisticNameRes,
                hdIO = HdIO.Input,
                file = srcFile, hdDuration = srcFile.getDurations(),
                hdResult = HdTaskResult.Fail)
        }

        // Removes the partly written destination so a failed or cancelled run leaves no file
        // behind.
        tempFile.deleteFileQuietly()
        mProgressDialogB.dismissDialogSafely()
        if(!cancelled){
            ToastUtils.showTextRes(R.string.error_audio_playback_fail)
        }
    }

    private fun initDialogs() {
        // The progress dialog's cancel button does not stop the export; it only asks for
        // confirmation.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })
        cancelDialogSetup()
    }

    private fun cancelDialogSetup() {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        // Left button keeps the export running. Right button sets cancelled, which the listener
        // returns as false on its next progress tick.
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback{
            override fun onLeftClick() {
                mCancelDialog.dismissDialogSafely()
            }
            override fun onRightClick() {
                cancelled = true
                mProgressDialogB.dismissDialogSafely()
            }
        })
    }

    /**
     * Must be called for each run because it rebuilds the dialogs, fields and listener.
     * statisticNameRes labels the source in every report of this run.
     */
    fun startPlayback(srcFilePath : String, statisticNameRes: Int) {
        cancelled = false
        initDialogs()
        mProgressDialogB.setProgress(0).showDialogSafely()
        mProgressDialogB.setProgress(0)
        this.statisticNameRes = statisticNameRes
        srcFile = File(srcFilePath)
        // Destination is derived from the source file with the fixed tag and the MP3 extension;
        // the tag literal matches fileTag's default.
        destFile = fileNameBuilder.createNewFileName(
                srcFile, "AUDIO_PLAYBACK", AudioFormat.MP3.format)
        this.mDestFilePath = destFile.absolutePath
        this.tempFile = destFile

        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart(taskTitle)

        LOG.e("AudioPlayBackModel", "倒放" + "  mSrcFilePath:" + srcFilePath + " mDestFilePath:" + mDestFilePath)
        exportListener = object : ExportListener {
            override fun onExportStart() {
                // The cancel flag is cleared when the run starts, so a cancel confirmed before
                // this callback still counts.
                if (mProgressDialogB.isDialogShowing()) {
                    mProgressDialogB.setProgress(0)
                }
            }

            override fun onExporting(progress: Int, max: Int): Boolean {
                // Scales to a percentage, e.g. progress 30 of max 120 gives 30*100/120 = 25. A
                // zero max is skipped to avoid dividing by zero.
                if (mProgressDialogB.isDialogShowing() && max != 0) {
                    mProgressDialogB.setProgress(progress * 100 / max)
                }
                // Turns false once the user has confirmed a cancel, passing that decision back to
                // the exporter on each tick.
                return !cancelled
            }

            override fun onExportEnd(result: Int, extra: Int, s: String?) {
                // Any result at or above RESULT_SUCCESS counts as a success code.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    // A success code alone is not enough. The output must be non-empty and the
                    // user must not have cancelled, or the run is reported as a cancellation or
                    // a failure.
                    if (destFile.isNonEmptyFile() && !cancelled) {
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance().onStop(taskTitle, HdTaskResult.Success)
                        trackHdEventFileWithDuration(
                            context, hdAName = titleRes, hdName = statisticNameRes,
                            hdIO = HdIO.Input,
                            file = srcFile, hdDuration = srcFile.getDurations(),
                            hdResult = HdTaskResult.Success)
                        // The output's duration in milliseconds is stored with the new file
                        // record.
                        val videoInfoItem = destFile.getDurationMs()
                        FileExtItem().insertToDb(null, mDestFilePath, fileTag,
                                20, videoInfoItem)
                        mProgressDialogB.dismissDialogSafely()
                        ToastUtils.showText(context.getString(R.string.toast_saved_to_file_lib))
                        // Tells other screens in the process that a new file item exists.
                        LocalBroadCastUtil.sendCreateNewItemBroadCast()
                        // The main screen opens the file page with the new file.
                        gotoMainActivityWithArg(context, AudioReviewArgItem().also {
                            it.filePath = mDestFilePath
                            it.setFirstEnter(false)
                            it.page = EnPage.FILE_FRAGMENT_PAGE
                        })
                    } else {
                        // An empty output or a late cancel lands here; cancelled decides whether
                        // it is reported as cancel or fail.
                        finishTask(taskTitle, titleRes, srcFile, cancelled)
                    }
                } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    // An exporter-side cancel is always reported as a cancellation, whatever the
                    // flag says.
                    finishTask(taskTitle, titleRes, srcFile, true)
                } else {
                    // Every other result is a failure unless the user had confirmed a cancel.
                    finishTask(taskTitle, titleRes, srcFile, cancelled)
                }
            }
        }
        // Starts the reverse export with a default VideoConfig; from here on, all progress and
        // outcome handling happens in exportListener.
        ExportUtils.reverseExport(context, MediaObject(srcFilePath), mDestFilePath, VideoConfig(),
                ExportUtils.AUDIO_REVERSED, exportListener)

    }

}
