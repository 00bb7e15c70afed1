/*
 * Runs an audio-mix export through a VirtualAudio instance, with a progress dialog that can be
 * cancelled through a confirmation dialog. setupDialogs runs from init, so both dialogs are wired
 * before any call to doMixing. doMixing gathers the input paths and total length, shows progress,
 * builds the VirtualAudio and exports it to the destination file. The ExportListener's onExportEnd
 * handles three outcomes: success with a non-empty file, cancellation, and failure. Each outcome
 * reports statistics, and success saves the file record and opens review. The cancelled flag is
 * shared by the confirm dialog, onExporting and onExportEnd.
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
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileList
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import kotlinx.coroutines.launch

class AudioMixingModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {
    /**
     * The lazy delegate only returns the constructor's activity context, so this ViewModel keeps a
     * reference to that activity.
     */
    private val mContext by lazy { context }
    /**
     * Set true by the confirm dialog's right button, read by onExporting to pin progress at 0, and
     * reset to false at the end of every onExportEnd.
     */
    private var cancelled = false
    /**
     * Stays null until doMixing runs, so a cancel confirmed before then skips cancelExport.
     */
    private var virtualAudio: VirtualAudio? = null

    init {
        setupDialogs(context)
    }

    /**
     * The progress dialog's cancel button only opens the confirmation dialog. The left button
     * closes the confirmation and the export continues. The right button stops the export. The
     * returned this is not used by init.
     */
    private fun setupDialogs(context: Context): AudioMixingModel {
        val content = context.getString(R.string.dialog_confirm)
        val leftBtnText = context.getString(R.string.dialog_double_confirm_cancel)
        mCancelDialog.setContent(content)
            .setLeftBtnText(leftBtnText).setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onLeftClick() {
                    mCancelDialog.dismissDialogSafely()
                }

                override fun onRightClick() {
                    // The flag is set before cancelExport, so progress callbacks that still arrive
                    // show 0 rather than jumping back up.
                    setCancelled(true)
                    virtualAudio?.cancelExport()
                    mProgressDialogB.setProgress(0)
                    mProgressDialogB.dismissDialogSafely()
                    mCancelDialog.dismissDialogSafely()
                }
            })
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })
        mProgressDialogB.setProgress(0)
        return this
    }

    /**
     * One reporter serves every doMixing call made on this ViewModel.
     */
    private var reporter = HdTaskReporter("音频混合")

    /**
     * Holds a string resource id passed on to trackHdEventFileList, and stays statistic_empty
     * until doMixing stores hn.
     */
    private var mixMode = R.string.statistic_empty

    /**
     * Starts its own coroutine, even when called from inside onExportEnd's coroutine. It dismisses
     * progress, shows the error toast, then calls onFailure, in that order.
     */
    private fun onAudioMixingFail(callback: AudioMixingCallback) {
        viewModelScope.launch {
            mProgressDialogB.dismissDialogSafely()
            ToastUtils.showTextRes(R.string.error_audio_edit_fail)
            callback.onFailure()
        }
    }

    /**
     * callback is handed to onAudioMixingFail, which takes an AudioMixingCallback, so
     * AudioMixingActivity must implement that interface.
     */
    fun doMixing(
        callback: AudioMixingActivity,
        list: List<FileExtItem>,
        destFile: File,
        virtualAudio: VirtualAudio,
        hn: Int
    ) {
        mixMode = hn
        this.virtualAudio = virtualAudio
        val filePathList = ArrayList<String>()
        // Sums audioLength over the inputs; for example, lengths 3000 and 4500 give 7500. It is
        // later narrowed with toInt, which wraps if the sum exceeds Int range.
        var durations = 0L
        for (audio in list) {
            filePathList.add(audio.filePath)
            durations += audio.audioLength
        }

        viewModelScope.launch {
            MainFunctionReporter.getInstance().onStart("主功能_音频混合")
            // Progress is reset before the dialog is shown, so a previous run's value is not
            // displayed.
            mProgressDialogB.setProgress(0)
            mProgressDialogB.showDialogSafely()
            reporter.onTaskStart(filePathList)

            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(
                2,
                44100,
                128000
            )
            // build is called before export on the same instance that the cancel button later
            // reaches through the field.
            virtualAudio.build()
            virtualAudio.export(mContext, destFile.absolutePath, audioConfig, object : ExportListener {
                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    // Export callbacks may arrive off the main thread; launching on viewModelScope
                    // runs the dialog, toast and callback work on its main dispatcher.
                    viewModelScope.launch {
                        // Any result at or above RESULT_SUCCESS counts as success only if the
                        // output file also exists with content; an empty file takes the failure
                        // path.
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            if (destFile.isNonEmptyFile()) {
                                reporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Success)
                                trackHdEventFileList(
                                    mContext, R.string.statistic_title_audio_mixing,
                                    getMixMode(),
                                    HdIO.Input,
                                    filePathList,
                                    durations.toInt(),
                                    HdTaskResult.Success
                                )

                                /*成功*/
                                var fileExtItem =
                                    FileExtItem().setFilePath(destFile.absolutePath)
                                        .setFileType("AUDIO_MIXING")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                // The new record is marked highlighted before insertOrReplace
                                // stores it.
                                fileExtItem.setFileHighLightState(true).insertOrReplace()

                                mProgressDialogB.dismissDialogSafely()
                                ToastUtils.showText(mContext.getString(R.string.toast_saved_to_file_lib))

                                // Announces the newly created item through a local broadcast
                                // before the review screen opens.
                                LocalBroadCastUtil.sendCreateNewItemBroadCast()

                                val args = AudioReviewArgItem()
                                    .setFilePath(destFile.absolutePath)
                                    .setFirstEnter(true)
                                    .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                // Review opens with firstEnter true and the file-fragment page as
                                // its origin.
                                callback.openAudioReview(args)
                            } else {
                                reporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Fail)
                                trackHdEventFileList(
                                    mContext, R.string.statistic_title_audio_mixing,
                                    getMixMode(),
                                    HdIO.Input,
                                    filePathList,
                                    durations.toInt(),
                                    HdTaskResult.Fail
                                )
                                onAudioMixingFail(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // This branch does not dismiss dialogs or call the callback; the
                            // cancel confirmation already closed both dialogs.
                            reporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Cancelled)
                            trackHdEventFileList(
                                mContext, R.string.statistic_title_audio_mixing,
                                getMixMode(),
                                HdIO.Input,
                                filePathList,
                                durations.toInt(),
                                HdTaskResult.Cancelled
                            )

                            // The partial output is removed so a cancelled mix leaves no file
                            // behind.
                            destFile.deleteFileQuietly()
                        } else {
                            // Every other result code, including failures below RESULT_SUCCESS,
                            // reports failure and shows the error.
                            reporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音频混合", HdTaskResult.Fail)
                            trackHdEventFileList(
                                mContext, R.string.statistic_title_audio_mixing,
                                getMixMode(),
                                HdIO.Input,
                                filePathList,
                                durations.toInt(),
                                HdTaskResult.Fail
                            )
                            onAudioMixingFail(callback)
                        }
                        // Reset after every outcome, so the next doMixing run reports progress
                        // normally instead of staying at 0.
                        setCancelled(false)
                    }
                }

                override fun onExportStart() {
                }

                // Reported progress is divided by 10 with integer division; for example, 555
                // becomes 55. The max argument is ignored, and true is returned in every case.
                override fun onExporting(progress: Int, max: Int): Boolean {
                    if (isCancelled()) {
                        mProgressDialogB.setProgress(0)
                    } else {
                        mProgressDialogB.setProgress(progress / 10)
                    }
                    return true
                }

            })
        }
    }

    /**
     * Implemented by the caller of doMixing, which receives either a failure notice or arguments
     * for opening the review screen.
     */
    interface AudioMixingCallback {
        fun onFailure()
        fun openAudioReview(item: AudioReviewArgItem)
    }

    fun getMixMode(): Int {
        return mixMode
    }

    /**
     * Read from the export thread through onExporting, while the dialog callbacks write it.
     */
    fun isCancelled(): Boolean {
        return cancelled
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }
}
