/*
 * Splits a two-channel audio file into two MP3 files, one per channel, by running two exports one
 * after the other. startSeparation checks the source, sets up the dialogs, output files and task
 * reporting, then exports channel 1. When that export ends, its callback starts channel 2. When
 * channel 2 ends, its callback records both files in the database, tells the file lists to refresh
 * and opens the main screen. The progress dialog, cancel flag, current VirtualAudio and output
 * list hold the state of one run, and a failed, empty or cancelled export ends in reportResult,
 * which deletes both outputs.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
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
import com.alvaza.Music
import com.alvaza.VirtualAudio
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig

import dagger.hilt.android.qualifiers.ActivityContext

import java.io.File

import javax.inject.Inject

class AudioStereoSeparationModel @Inject constructor(
    @ActivityContext _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog,
) {

    /**
     * The lazy delegate returns the activity context given to the constructor, so every string
     * lookup, toast and export below uses that activity.
     */
    private val context by lazy { _context }
    /**
     * startSeparation replaces this with its hdName argument, and it is then passed to every
     * statistics event of the run.
     */
    var statisticNameRes = R.string.statistic_external_audio
        private set
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }
    private var taskReporter: HdTaskReporter = HdTaskReporter("立体声分离")
    var titleRes: Int = R.string.statistic_title_audio_stereo_separation
        private set
    var taskName: String = "立体声分离"
        private set
    var statisticTag = "AUDIO_STEREO_SEPARATION"
        private set

    /**
     * startSeparation clears this flag and the cancel dialog's confirm button sets it. Both export
     * callbacks read it, so it stays set until the next run begins.
     */
    private var exportCancelled = false
    /**
     * separateChannel replaces this with a new instance for each channel, so cancelExport in the
     * dialog reaches only the export that is currently running.
     */
    private var virtualAudio: VirtualAudio? = null
    /**
     * Set by startSeparation and then used by the statistics calls that end the run.
     */
    var sourceFile: File = File("")
        private set
    /**
     * Index 0 receives channel 1 and index 1 receives channel 2. The callbacks read both indexes,
     * so the list built in startSeparation must hold at least two files.
     */
    var destFiles: ArrayList<File> = ArrayList()
        private set

    /**
     * Exports one channel of srcPath to outPath. Called with 1 from startSeparation and with 2
     * from the end callback of channel 1, so the two exports never overlap.
     */
    private fun separateChannel(
        channel: Int,
        srcPath: String,
        outPath: String
    ) {
        virtualAudio = VirtualAudio(context)
        val config = AudioConfig()
        // Both channel exports use the same fixed encoding settings, whatever the source's own
        // parameters are.
        config.setAudioEncodingParameters(
            1,
            44100,
            128000
        )
        // If createMusic or the build step throws, the exception is only printed, and the export
        // call below still runs on the instance.
        try {
            virtualAudio?.reset()
            val music: Music = BaseVirtual.createMusic(srcPath)
            // The channel number is passed through as given: 1 for the first pass and 2 for the
            // second.
            music.selectChannel(channel)

            virtualAudio?.addMusic(music)
            virtualAudio?.build()
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
        }
        virtualAudio?.export(
            context, outPath, config,
            object : ExportListener {
                override fun onExportStart() {
                    // Only the first export resets the progress bar. The cancel flag is cleared
                    // when the run starts, so a cancel confirmed before this callback still counts.
                    if (channel == 1) {
                        if (mProgressDialogB.isDialogShowing()) {
                            mProgressDialogB.setProgress(0)
                        }
                    }
                }

                override fun onExportEnd(
                    result: Int,
                    extra: Int,
                    extraMessage: String?
                ) {
                    // A cancel confirmed in the dialog ends here, after it is reported as a cancel.
                    if (exportCancelled) {
                        reportResult(taskName, titleRes, sourceFile, true)
                        return
                    }
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        // Picks the output that matches the export that just ended: destFiles[0]
                        // for channel 1, destFiles[1] for channel 2.
                        var file = destFiles[0]
                        if (channel == 2) {
                            file = destFiles[1]
                        }
                        // A success code is not enough. An output that is missing or empty is
                        // treated as a failure, and reportResult then deletes both files.
                        if (file.isNonEmptyFile()) {
                            // The run finishes only after channel 2, so the database rows, toast,
                            // broadcasts and navigation happen once, after both files exist.
                            if (channel == 2) {
                                mProgressDialogB.dismissDialogSafely()
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Success)
                                trackHdEventFileWithDuration(
                                    context, titleRes,
                                    statisticNameRes,
                                    HdIO.Input,
                                    sourceFile,
                                    sourceFile.getDurations(),
                                    HdTaskResult.Success
                                )
                                // One row per output, both with the same tag and the value 20, and
                                // each with its own duration read from the written file.
                                FileExtItem().insertToDb(
                                    null,
                                    destFiles[0].absolutePath,
                                    statisticTag,
                                    20,
                                    destFiles[0].getDurationMs()
                                )
                                FileExtItem().insertToDb(
                                    null,
                                    destFiles[1].absolutePath,
                                    statisticTag,
                                    20,
                                    destFiles[1].getDurationMs()
                                )
                                ToastUtils.showText(context.getString(R.string.toast_saved_to_file_lib))
                                LocalBroadCastUtil.sendUpdateFileListBroadCast()
                                LocalBroadCastUtil.sendFileFragmentBroadCast()
                                // Leaving for the main screen is the last step, after the file
                                // list broadcasts have been sent.
                                gotoMainActivityWithArg(context, null)
                            } else {
                                // Starts the second pass from inside the first pass's end
                                // callback. This replaces virtualAudio and keeps the same srcPath.
                                separateChannel(
                                    2,
                                    srcPath,
                                    destFiles[1].absolutePath
                                )
                            }
                        } else {
                            reportResult(taskName, titleRes, sourceFile, false)
                        }
                    } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        reportResult(taskName, titleRes, sourceFile, true)
                    } else {
                        reportResult(taskName, titleRes, sourceFile, false)
                    }
                }

                override fun onExporting(
                    cur: Int,
                    total: Int
                ): Boolean {
                    // Each channel export fills one half of the progress bar
                    if (mProgressDialogB.isDialogShowing() && total != 0) {
                        when (channel) {
                            // Integer arithmetic. With cur 30 and total 60, channel 1 shows
                            // 30*100/2/60 = 25 and channel 2 shows 25 + 50 = 75. The total != 0
                            // check above prevents division by zero.
                            1 -> mProgressDialogB.setProgress(cur * 100 / 2 / total)
                            2 -> mProgressDialogB.setProgress(cur * 100 / 2 / total + 50)
                        }
                    }
                    // Once a cancel is confirmed this returns false, in addition to the
                    // cancelExport call in the dialog.
                    return !exportCancelled
                }
            })

    }

    /**
     * Ends a run that did not succeed. Cancel and fail report different task results and
     * statistics. Only a failure shows an error toast. In every call hdAName is titleRes.
     */
    private fun reportResult(
        taskName: String,
        hdAName: Int,
        srcFile: File,
        isCancel: Boolean
    ) {
        when (isCancel) {
            true -> {
                taskReporter.onTaskCancel()
                MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Cancelled)
                trackHdEventFileWithDuration(
                    context, hdAName,
                    statisticNameRes,
                    HdIO.Input,
                    srcFile,
                    srcFile.getDurations(),
                    HdTaskResult.Cancelled
                )
            }
            false -> {
                taskReporter.onTaskFail()
                MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Fail)
                trackHdEventFileWithDuration(
                    context, hdAName,
                    statisticNameRes,
                    HdIO.Input,
                    srcFile,
                    srcFile.getDurations(),
                    HdTaskResult.Fail
                )
                ToastUtils.showTextRes(R.string.toast_not_to_separation_err)
            }
        }
        // Deletes both outputs, including a channel 1 file that was written fine when channel 2
        // then fails.
        destFiles.forEach { f ->
            f.deleteFileQuietly()
        }
        mProgressDialogB.dismissDialogSafely()
    }

    /**
     * Called on every start, so the listener and callback are set again each time, and the latest
     * ones close over this instance's state.
     */
    private fun setupDialogs() {
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                // The cancel button on the progress dialog only asks for confirmation. The export
                // keeps running until the right button is pressed.
                mCancelDialog.showDialogSafely()
            }
        })
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
            override fun onRightClick() {
                // The flag is set before cancelExport so that the end callback, which may follow,
                // sees it and reports the cancel.
                exportCancelled = true
                virtualAudio?.cancelExport()
                mProgressDialogB.dismissDialogSafely()
            }

            // Declining the cancel closes only the confirm dialog, and the export continues.
            override fun onLeftClick() {
                mCancelDialog.dismissDialogSafely()
            }
        })
    }

    /**
     * Entry point. The source is probed first. A file whose info cannot be read, or one with fewer
     * than two channels, ends with a toast before any dialog, state or task report is touched.
     */
    fun startSeparation(
        srcFilePath: String,
        hdName: Int
    ) {
        val config = AudioConfig()
        val result: Float =
            VirtualAudio.getMediaInfo(
                srcFilePath,
                config
            )
        // A positive return from getMediaInfo is taken to mean the probe filled config.
        if (result > 0) {
            if (config.audioNumChannels < 2) {
                val msg: String =
                    context.getString(R.string.toast_not_to_separation)
                ToastUtils.showText(msg)
                return
            }
            setupDialogs()
            // The flag is cleared before any export starts, so a cancel from an earlier run does
            // not stop this one.
            exportCancelled = false
            // setProgress returns the dialog, so the reset and the show are chained here, and the
            // next line sets zero again after the dialog is shown.
            mProgressDialogB.setProgress(0).showDialogSafely()
            mProgressDialogB.setProgress(0)
            statisticNameRes = hdName
            sourceFile = File(srcFilePath)
            // The output names are built from the source name without its extension, with the
            // statistics tag, in MP3 format.
            destFiles = fileNameBuilder.createFileList(
                sourceFile.nameWithoutExtension,
                statisticTag,
                AudioFormat.MP3
            )
            // The task start is reported with only the channel 1 output as its target.
            taskReporter.onTaskStart(sourceFile, destFiles[0])
            MainFunctionReporter.getInstance().onStart(taskName)
            separateChannel(1, srcFilePath, destFiles[0].absolutePath)
        } else {
            val msg: String =
                context.getString(R.string.toast_not_to_separation_err)
            ToastUtils.showText(msg)
        }
    }

    companion object
}
