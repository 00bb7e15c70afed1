/*
 * Concatenates a list of audio files into one MP3 with an FFmpeg runner, showing a progress dialog
 * and a cancel-confirmation dialog while it runs. mergeFileList gathers paths and sums durations,
 * shows the progress dialog on the main thread, then calls mergeAudios on the IO dispatcher.
 * Runner callbacks update the dialog and, when the runner ends, take a cancel, success or failure
 * branch. The success branch saves the result to the database and passes it to the caller's
 * callback. The cancelled flag, destFile, totalLength and stringResId are shared between these
 * steps, so a merge must start through mergeFileList for them to be set.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileList
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudiosMergeModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialog: FfmpegProgressDialog
) : BaseViewModel() {

    private var startMergeText: String? = null
    /**
     * Set to true by the confirmation dialog's right button or by cancelMerge, read by the
     * progress and end callbacks, and reset to false when a merge ends or a new one starts.
     */
    private var cancelled: Boolean = false
    private var mProgressJob: Job? = null
    private var mMergeJob: Job? = null
    /**
     * Assigned in mergeAudios before the runner starts, and deleted on cancel or failure so no
     * partial output is left behind.
     */
    private var destFile: File? = null
    /**
     * Only passed through to trackHdEventFileList as the statistics label for the current merge.
     */
    private var stringResId = 0

    init {
        initDialogs(_context)
    }

    private fun initDialogs(context: Context) {
        startMergeText = context.getString(R.string.file_name_start_merge)
        mProgressDialog.let { dialog ->
            dialog.setCancelListener(object : CancelListener {
                // Tapping cancel on the progress dialog does not stop anything; it only opens the
                // confirmation dialog.
                override fun onCancelClick() {
                    mCancelDialog.apply { showDialogSafely() }
                }
            })
        }
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // The left button just closes the confirmation and lets the merge keep running.
                override fun onLeftClick() {
                    mCancelDialog.let {
                        it.apply {
                            it.dismissDialogSafely()
                        }
                    }
                }

                // The flag is set before the runner is stopped, so when the runner ends it takes
                // the cancel branch instead of reporting a failure.
                override fun onRightClick() {
                    cancelled = true
                    FfmpegRunnerManager.getInstance().cancel()
                    mProgressJob?.cancel()
                    mMergeJob?.cancel()
                    mProgressDialog.dismissDialogSafely()
                    mCancelDialog.dismissDialogSafely()
                    destFile.deleteFileQuietly()
                }

            })
    }

    /**
     * appContext returns the injected activity context and is used for strings and statistics
     * after the merge ends.
     */
    private val contextLazy = lazy { _context }
    private val appContext
        get() = contextLazy.value

    /**
     * Both methods are called from a viewModelScope coroutine, that is, on the main thread.
     */
    interface AudiosMergeModelCallback {
        fun onAudioReviewReady(audio: AudioReviewArgItem)
        fun onMergeError(msg: String)
    }

    /**
     * Requires a non-empty list, because the output name is built from the first path;
     * mergeFileList checks this. It also reads totalLength, which mergeFileList sets first.
     */
    private fun mergeAudios(callback: AudiosMergeModelCallback, fileListJson: List<String>) {
        val destFilePath = fileNameBuilder.createNewFile(File(fileListJson[0]), "AUDIO_MERGE", AudioFormat.MP3).absolutePath
        taskReporter.onTaskStart(fileListJson)
        MainFunctionReporter.getInstance().onStart("主功能_音频合并")
        val totalSeconds: Float = totalLength.millisToFloatSeconds()
        destFile = File(destFilePath)
        FfmpegRunnerManager.getInstance()
            .start(FFmpegExUtil.concatAudio(fileListJson, destFilePath),
                object : FFmpegCmd.OnCmdListener {
                    override fun onFfmpegHandlerBegin() {

                    }

                    // Each progress event launches a new main-thread coroutine, and mProgressJob
                    // keeps only the latest one. The percentage is curSecond * 100 divided by the
                    // total duration in seconds: 30 s into a 120 s total gives 3000 / 120 = 25.
                    override fun onProgress(curSecond: Int, total: Int) {
                        mProgressJob = MainScope().launch {
                            if (cancelled) {
                                mProgressDialog.setProgress(0)
                                return@launch
                            }
                            mProgressDialog.setProgress(
                                (curSecond * 100 / totalSeconds).toInt()
                            )
                        }
                    }

                    override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                        LOG.e(
                            "AudiosMergeModel",
                            "onEnd :$resultCode resultMsg:$resultMsg"
                        )
                        LOG.e("AudiosMergeModel", "destFilePath $destFilePath")
                        // Dialogs, the database write and the callback run on the view model's
                        // main scope, not on the runner's thread.
                        viewModelScope.launch {
                            // A confirmed cancel ends here. The files, duration and a Cancelled
                            // result are reported, and the flag is reset before returning, so the
                            // reset at the end of this block is not reached.
                            if (cancelled) {
                                mProgressDialog.dismissDialogSafely()
                                mCancelDialog.dismissDialogSafely()
                                destFile.deleteFileQuietly()
                                cancelled = false
                                taskReporter.onTaskCancel()
                                trackHdEventFileList(appContext, R.string.statistic_audio_merge, stringResId, HdIO.Input, fileListJson, totalSeconds.toInt(), HdTaskResult.Cancelled)
                                MainFunctionReporter.getInstance().onStop("主功能_音频合并", HdTaskResult.Cancelled)
                                return@launch
                            }
                            // Success is judged by a zero resultCode and the output being a
                            // non-empty file.
                            val success = resultCode == 0 && destFile.isNonEmptyFile()
                            if (success) {
                                taskReporter.onTaskComplete()
                                trackHdEventFileList(appContext, R.string.statistic_audio_merge, stringResId, HdIO.Input, fileListJson, totalSeconds.toInt(), HdTaskResult.Success)
                                MainFunctionReporter.getInstance().onStop("主功能_音频合并", HdTaskResult.Success)
                                // The merged file is recorded with the same "AUDIO_MERGE" type
                                // used to name it, and the current time as its creation time.
                                val fileItem =
                                    FileExtItem().setFilePath(destFilePath).setFileType("AUDIO_MERGE")
                                        .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis())
                                // The record is marked as highlighted before insertOrReplace, so a
                                // stored entry with the same key is overwritten.
                                fileItem.setFileHighLightState(true).insertOrReplace()
                                mProgressDialog.dismissDialogSafely()
                                mCancelDialog.dismissDialogSafely()
                                callback.onAudioReviewReady(AudioReviewArgItem()
                                    .setFilePath(destFilePath)
                                    .setFirstEnter(true)
                                    .setPage(EnPage.FILE_FRAGMENT_PAGE))
                            } else {
                                taskReporter.onTaskFail()
                                trackHdEventFileList(appContext, R.string.statistic_audio_merge, stringResId, HdIO.Input,  fileListJson, totalSeconds.toInt(), HdTaskResult.Fail)
                                MainFunctionReporter.getInstance().onStop("主功能_音频合并", HdTaskResult.Fail)
                                mProgressDialog.dismissDialogSafely()
                                mCancelDialog.dismissDialogSafely()
                                destFile.deleteFileQuietly()
                                callback.onMergeError(
                                    appContext.getString(R.string.error_audio_merge_fail)
                                )
                            }
                            // Reached after both success and failure, so the next merge starts
                            // with the flag cleared.
                            cancelled = false
                        }
                    }
                }
            )
    }

    /**
     * Total duration in milliseconds of the files being merged. It is -1 until mergeFileList first
     * runs and is converted to seconds for progress and statistics.
     */
    private var totalLength = -1L

    /**
     * Entry point. It sums the durations and collects the paths, rejects an empty selection, then
     * runs the merge in the background with the progress dialog showing.
     */
    fun mergeFileList(
        callback: AudiosMergeModelCallback,
        audios: List<FileExtItem>,
        @StringRes stringResId: Int
    ) {
        this.stringResId = stringResId
        cancelled = false
        // Reset so that durations from an earlier merge are not added to this one.
        totalLength = 0
        val fileList: MutableList<String> = ArrayList()
        for (a in audios) {
            totalLength += a.audioLength
            fileList.add(a.filePath)
        }
        // An empty selection is reported through the callback right away; no dialog is shown and
        // no job is started.
        if (ListUtils.isEmpty(fileList)) {
            callback.onMergeError(appContext.getString(R.string.select_choose_file))
            return
        }
        // The dialog is shown and reset to 0 on the main thread before mergeAudios is called on
        // the IO dispatcher.
        mMergeJob = GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mProgressDialog.let { dialog ->
                    dialog.show()
                    dialog.setProgress(0)
                }
            }
            withContext(Dispatchers.IO) {
                mergeAudios(callback, fileList)
            }
        }
    }

    /**
     * This sets cancelled before stopping the runner, so the end callback takes the cancel path and
     * deletes the partial output.
     */
    fun cancelMerge() {
        // This only stops the runner. Closing the dialogs, deleting the file and reporting are
        // left to the end callback's cancel branch.
        cancelled = true
        FfmpegRunnerManager.getInstance().cancel()
    }

    /**
     * Receives start, complete, fail and cancel events for each merge.
     */
    private val taskReporter = HdTaskReporter("音频合并")

    /**
     * FileNameBuilder is created on first use, the first time mergeAudios builds an output name.
     */
    private val fileNameBuilderLazy = lazy { FileNameBuilder() }
    private val fileNameBuilder by fileNameBuilderLazy

    companion object

}
