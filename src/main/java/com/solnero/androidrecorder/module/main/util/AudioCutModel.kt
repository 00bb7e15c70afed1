/*
 * Cuts audio files in two ways and reports every outcome to statistics: a VirtualAudio export
 * (doCrop for a whole cut, doCropDoublePart for one part of a multi-part cut) or an FFmpeg split
 * command run through FfmpegRunnerManager (onCut). Each path shows one shared progress dialog,
 * checks that the source file is non-empty, starts the work, and maps progress callbacks onto the
 * dialog on the main thread. The progress dialog's cancel button opens a confirm dialog, and
 * confirming sets the shared cancelled flag and stops whichever engine is running. Each end
 * handler clears that flag. A completed cut is saved as a highlighted database row and announced
 * by broadcast before the caller's callback runs.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurations
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import dagger.hilt.android.qualifiers.ActivityContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class AudioCutModel @ViewModelInject constructor(@ActivityContext _context: Context,
                                                 private val mCancelDialog: OkCancelDialog,
                                                 private val mProgressDialogB: FfmpegProgressDialog) : BaseViewModel() {

    /**
     * Set only by the confirm dialog's right button and cleared at the end of each export or
     * FFmpeg run; progress jobs read it to zero the bar, and onCut's end handler uses it instead
     * of the result code to choose the cancel branch.
     */
    private var cancelled = false
    /**
     * Holds only the most recent progress job, because each progress callback overwrites it, so
     * cancelling it stops at most that last pending dialog update.
     */
    private var exportJob: Job? = null
    /**
     * Kept so the confirm handler can call cancelExport on the export started by doCrop or
     * doCropDoublePart; onCut never sets it, so it may still point at an earlier export.
     */
    private var virtualAudio: VirtualAudio? = null
    private val logTag = "AudioCutModel"

    /**
     * Passed unchanged to every trackHdEventFileWithDuration call, so callers set it before
     * starting a cut to label the statistic.
     */
    var statisticTitleRes: Int = R.string.statistic_empty

    private val mContext: Context by lazy { _context }

    /**
     * One reporter is shared by all three entry points; each run calls onTaskStart and then
     * exactly one of complete, fail or cancel, except on a doCropDoublePart success, which reports
     * neither.
     */
    private var taskReporter = HdTaskReporter("音频剪辑")

    init {
        // The cancel button does not stop anything itself; it only asks for confirmation, so the
        // work keeps running while the confirm dialog is open.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })

        mCancelDialog.setContent(_context.getString(R.string.dialog_confirm))
                .setLeftBtnText(_context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    // Confirming cancellation stops both engines, because this handler does not
                    // know whether an FFmpeg run or a VirtualAudio export is active.
                    override fun onRightClick() {
                        // The flag is set first so that progress jobs already queued on the main
                        // thread show 0 instead of restoring a stale value.
                        cancelled = true
                        FfmpegRunnerManager.getInstance().cancel()
                        virtualAudio?.cancelExport()
                        exportJob?.cancel()
                        // Progress is reset before dismissal so that the next run, which with pgs
                        // 0 sets 0 again, never briefly shows the old value.
                        mProgressDialogB.setProgress(0)
                        mProgressDialogB.dismissDialogSafely()
                    }

                    // The left button only closes the confirm dialog, and the running cut
                    // continues.
                    override fun onLeftClick() {
                        mCancelDialog.dismissDialogSafely()
                    }
                })
    }

    /**
     * Exports virtualAudio to destFilePath. On success it records the output file in the database,
     * marks it highlighted, broadcasts the new item, and passes a review argument to
     * callback.onSuccess.
     */
    fun doCrop(callback: AudioCutModelCallback,
               srcFilePath: String,
               destFilePath: String,
               pgs: Int,
               virtualAudio: VirtualAudio) {
        // Stored before launching so that a cancel pressed while the dialog is showing can reach
        // this export.
        this.virtualAudio = virtualAudio

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_音频剪辑")
            // pgs is the starting point of the bar: 0 means a fresh cut and resets the dialog,
            // while other values leave the dialog's current value in place so this export
            // continues a bar that an earlier step filled.
            if (pgs == 0) {
                mProgressDialogB.setProgress(pgs)
            }
            mProgressDialogB.showDialogSafely()

            taskReporter.onTaskStart(srcFile)
            // An empty or missing source fails at once, before build or export runs, so no output
            // file is created.
            if (!srcFile.isNonEmptyFile()) {
                taskReporter.onTaskFail()
                trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                onAudioCutFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            // The same fixed encoding parameters are used for every export, whatever the source's
            // format.
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            // build is called on the same instance right before export.
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {

                override fun onExportStart() {}

                override fun onExporting(progress: Int, max: Int): Boolean {
                    // Dialog updates are posted to the main thread through GlobalScope, so they
                    // are not tied to viewModelScope and can still run after the view model is
                    // cleared.
                    exportJob = GlobalScope.launch(Dispatchers.Main) {
                        if (cancelled) {
                            mProgressDialogB.setProgress(0)
                        } else {
                            // Maps engine progress onto the dialog by integer division: with pgs
                            // 0, a progress of 500 shows 50; with pgs 660, a progress of 0 shows
                            // 66 and 900 shows (300 + 660) / 10 = 96. Any other pgs value never
                            // updates the bar.
                            when (pgs) {
                                0 -> mProgressDialogB.setProgress(progress / 10)
                                660 -> mProgressDialogB.setProgress((progress / 3 + pgs) / 10)
                            }
                        }
                    }
                    // Returns true on every call, and stopping goes through cancelExport in the
                    // confirm handler instead.
                    return true
                }

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    viewModelScope.launch {
                        // Success requires both a result at or above RESULT_SUCCESS and a
                        // non-empty output file; a success code with an empty file is treated as a
                        // failure.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            var fileLength = destFile.isNonEmptyFile()
                            if (fileLength) {
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Success)
                                trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Success)
                                // The saved row marks the output as an audio cut with state "20"
                                // and an empty task tag, stamped with the current time.
                                val item = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_CUT")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                // The row is written and highlighted before the broadcast, so
                                // listeners that react to the new-item broadcast can already find
                                // it.
                                item.setFileHighLightState(true).insertOrReplace()
                                mProgressDialogB.dismissDialogSafely()
                                ToastUtils.showText(mContext.getString(R.string.toast_saved_to_file_lib))
                                LocalBroadCastUtil.sendCreateNewItemBroadCast()

                                val arg = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)

                                // The review argument opens the new file on the file page as a
                                // first entry.
                                callback.onSuccess(arg)
                            } else {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                                onAudioCutFail(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                            trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Cancelled)
                            destFile.deleteFileQuietly()
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                            trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                            onAudioCutFail(callback)
                        }
                        // Clearing the flag here lets the next cut start uncancelled.
                        cancelled = false
                    }
                }
            })
        }
    }


    /**
     * Exports one part of a multi-part cut; unlike doCrop, a good part is handed to
     * delPartCropCallBack and nothing is saved, shown or broadcast for it.
     */
    fun doCropDoublePart(callback: AudioCutModelCallback,
                         srcFilePath: String,
                         destFilePath: String,
                         virtualAudio: VirtualAudio,
                         pgs: Int,
                         delPartCropCallBack: DelPartCropCallBack) {
        this.virtualAudio = virtualAudio

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_音频剪辑")
            // As in doCrop, only pgs 0 resets the bar, so a second part started with 330 continues
            // the bar from the first part.
            if (pgs == 0) {
                mProgressDialogB.setProgress(pgs)
            }
            mProgressDialogB.showDialogSafely()

            taskReporter.onTaskStart(srcFile)
            if (!srcFile.isNonEmptyFile()) {
                taskReporter.onTaskFail()
                trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                onAudioCutFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {

                override fun onExportStart() {}

                override fun onExporting(progress: Int, max: Int): Boolean {
                    exportJob = GlobalScope.launch(Dispatchers.Main) {
                        if (cancelled) {
                            mProgressDialogB.setProgress(0)
                        } else {
                            when (pgs) {
                                // With pgs 0 the bar reaches a third of doCrop's rate (a progress
                                // of 900 shows 30); with pgs 330, a progress of 0 shows 33 and 900
                                // shows (300 + 330) / 10 = 63. Other pgs values leave the bar
                                // unchanged.
                                0 -> mProgressDialogB.setProgress(progress / 30)
                                330 -> mProgressDialogB.setProgress((progress / 3 + pgs) / 10)
                            }
                        }
                    }
                    return true
                }

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    viewModelScope.launch {
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            var fileLength = destFile.isNonEmptyFile()
                            // A non-empty part leaves the progress dialog showing and reports no
                            // task completion or statistic, so the run stays open in the reporters
                            // after this callback.
                            if (fileLength) {
                                //仅仅用于多片段剪辑的一部分剪辑
                                delPartCropCallBack.onSuccess(destFilePath)
                            } else {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                                onAudioCutFail(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                            trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Cancelled)
                            destFile.deleteFileQuietly()
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                            trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                            onAudioCutFail(callback)
                        }
                        // Cleared even after a successful part, so a cancel confirmed earlier does
                        // not carry over into the next part's export.
                        cancelled = false
                    }
                }
            })
        }
    }


    /**
     * Note the parameter order: endTime comes before startTime, while buildSplitCommand receives
     * them as start and then end.
     */
    fun onCut(srcFilePath: String,
              destFilePath: String,
              callback: AudioCutModelCallback,
              endTime: Long,
              startTime: Long) {
        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_音频剪辑")

            // This path always starts the bar at 0, because the FFmpeg split is a single step and
            // has no pgs offset.
            mProgressDialogB.setProgress(0)
            mProgressDialogB.showDialogSafely()

            taskReporter.onTaskStart(srcFile)
            if (!srcFile.isNonEmptyFile()) {
                taskReporter.onTaskFail()
                trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                onAudioCutFail(callback)
                return@launch
            }

            // The span is divided by 1000 with integer division, so a 2500 span gives d = 2 and a
            // span under 1000 gives 0.
            val d = (endTime - startTime) / 1000

            FfmpegRunnerManager.getInstance().start(
                    FFmpegExUtil.buildSplitCommand(srcFilePath,
                            destFilePath,
                            startTime,
                            endTime),
                    object : FFmpegCmd.OnCmdListener {
                        override fun onFfmpegHandlerBegin() {
                            LOG.e(logTag, "onBegin")
                        }

                        override fun onProgress(curSecond: Int, resultCode: Int) {
                            // The log line prints d, not a second engine value, next to the
                            // current second.
                            LOG.e(logTag, "progress i: $curSecond i1: $d")
                            exportJob = GlobalScope.launch(Dispatchers.Main) {
                                if (cancelled) {
                                    mProgressDialogB.setProgress(0)
                                } else if (d > 0) {
                                    mProgressDialogB.setProgress((curSecond * 100 / d).toInt())
                                }
                            }
                        }

                        override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                            LOG.e(logTag, "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                            viewModelScope.launch {
                                // The cancel branch is chosen from the flag alone, so a run
                                // stopped through stopFfmpeg (which leaves the flag false) ends in
                                // the failure or success branch, depending on resultCode and the
                                // output file.
                                if (cancelled) {
                                    taskReporter.onTaskCancel()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                                    trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Cancelled)
                                    destFile.deleteFileQuietly()
                                } else {
                                    // Success needs both a zero result code and a non-empty
                                    // output; either one alone falls through to the failure
                                    // branch.
                                    val fileLength = resultCode == 0 && destFile.isNonEmptyFile()
                                    if (fileLength) {
                                        taskReporter.onTaskComplete()
                                        MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Success)
                                        trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Success)
                                        val item = FileExtItem()
                                                .setFilePath(destFilePath)
                                                .setFileType("AUDIO_CUT")
                                                .setTasktag("")
                                                .setState("20")
                                                .setCreateTime(System.currentTimeMillis())
                                        item.setFileHighLightState(true).insertOrReplace()
                                        mProgressDialogB.dismissDialogSafely()
                                        ToastUtils.showText(mContext.getString(R.string.toast_saved_to_file_lib))
                                        LocalBroadCastUtil.sendCreateNewItemBroadCast()
                                        callback.onSuccess(AudioReviewArgItem()
                                                .setFilePath(destFilePath)
                                                .setFirstEnter(true)
                                                .setPage(EnPage.FILE_FRAGMENT_PAGE))
                                    } else {
                                        taskReporter.onTaskFail()
                                        MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                        trackHdEventFileWithDuration(mContext, R.string.statistic_title_audio_cut, statisticTitleRes, HdIO.Input,  srcFile, srcFile.getDurations(), HdTaskResult.Fail)
                                        onAudioCutFail(callback)
                                    }
                                }
                                // Cleared after every end callback, whether cancelled, failed or
                                // successful, so the flag never outlives one FFmpeg run.
                                cancelled = false
                            }
                        }

                    })
        }
    }

    /**
     * Launched on viewModelScope so the engine callbacks and the early source check can all call
     * it; it closes the dialog, shows the error toast, then calls onFail.
     */
    private fun onAudioCutFail(callback: AudioCutModelCallback) {
        viewModelScope.launch {
            mProgressDialogB.dismissDialogSafely()
            ToastUtils.showTextRes(R.string.error_audio_edit_fail)
            callback.onFail()
        }
    }

    /**
     * Stops only the FFmpeg runner: it leaves cancelled unset, does not stop a VirtualAudio export
     * and does not close the progress dialog.
     */
    fun stopFfmpeg() {
        FfmpegRunnerManager.getInstance().cancel()
    }

    /**
     * Receives the outcome of a complete cut. onSuccess gets the output file set up for the file
     * page.
     */
    interface AudioCutModelCallback {
        fun onSuccess(item: AudioReviewArgItem)

        fun onFail()
    }

    /**
     * Receives the output path of one successfully exported part from doCropDoublePart; failures
     * of that part go to AudioCutModelCallback.onFail instead.
     */
    interface DelPartCropCallBack {
        fun onSuccess(filePath: String)
    }
}
