/*
 * Runs a stereo-surround export of one audio file through a VirtualAudio instance while a progress
 * dialog is shown, then records how it ended. The constructor wires the two injected dialogs
 * together: the progress dialog's cancel button opens a confirm dialog, and that dialog's right
 * button stops the export. startCrop stores the VirtualAudio and the statistic title in fields,
 * checks the source file and starts the export. The export's end callback then takes one of three
 * paths. A success with a non-empty output saves a file record and opens the review screen, a
 * cancel deletes the output, and any other result goes to reportCutFail. Each path reports the
 * outcome to the task reporter, the main-function reporter and the duration statistic.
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
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurations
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
import kotlinx.coroutines.launch
import java.io.File

/**
 * The activity context is kept through the lazy context property below; it is used for string
 * lookups and is passed to the export call and the statistic calls.
 */
class AudioStereoSurroundModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    private val cancelDialog: OkCancelDialog,
    private val progressDialog: FfmpegProgressDialog
) : BaseViewModel() {

    /**
     * Stays null until startCrop runs, so the cancel handlers reach it with a safe call and do
     * nothing if no export has been started.
     */
    private var virtualAudio: VirtualAudio? = null

    /**
     * 统计数据的模块标题常量
     */
    var statisticTitle = R.string.statistic_empty

    /**
     * A single reporter is shared by every startCrop call on this model, so a second export reuses
     * the same instance.
     */
    private val taskReporter = HdTaskReporter("立体声环绕")

    /**
     * The dialogs are configured once, before any export starts, so their callbacks must read
     * virtualAudio from the field rather than capture a value.
     */
    init {
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // The left button only closes the confirm dialog; the export keeps running and the
                // progress dialog stays up.
                override fun onLeftClick() {
                    cancelDialog.dismissDialogSafely()
                }

                // Stops the export, resets the bar to 0 so a later export starts from an empty
                // bar, and closes both dialogs; the cancel result still reaches onExportEnd, which
                // deletes the partial output.
                override fun onRightClick() {
                    virtualAudio?.cancelExport()
                    progressDialog.setProgress(0)
                    progressDialog.dismissDialogSafely()
                    cancelDialog.dismissDialogSafely()
                }
            })

        // Tapping cancel on the progress bar does not stop anything by itself; it only asks for
        // confirmation.
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                cancelDialog.showDialogSafely()
            }
        })
        progressDialog.setProgress(0)
    }

    /**
     * 上下文
     */
    private val context: Context by lazy { context }

    /**
     * Shared by every failure path; it launches on viewModelScope so the dialog and toast calls
     * run on the main dispatcher even when the caller runs on the library's thread.
     */
    private fun reportCutFail(callback: AudioCutModelCallback) {
        viewModelScope.launch {

            progressDialog.dismissDialogSafely()
            ToastUtils.showTextRes(R.string.error_audio_stereo_surround_fail)
            callback.onCutFail()
        }
    }

    /**
     * Does the same as the confirm button, except that it leaves the progress value as it is.
     */
    fun cancelProcessing() {
        virtualAudio?.cancelExport()
        progressDialog.dismissDialogSafely()
        cancelDialog.dismissDialogSafely()
    }

    /**
     * startCrop passes the activity as this callback, so AudioStereoSurroundActivity has to
     * implement this interface as well as openAudioReview.
     */
    interface AudioCutModelCallback {

        /**
         * 切割失败
         */
        fun onCutFail()
    }

    /**
     * The statisticTitle parameter shadows the field of the same name, which is why the
     * assignments below and the later reads use the this@ qualifier.
     */
    fun startCrop(
        callback: AudioStereoSurroundActivity,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        statisticTitle: Int
    ) {

        this@AudioStereoSurroundModel.virtualAudio = virtualAudio
        this@AudioStereoSurroundModel.statisticTitle = statisticTitle

        viewModelScope.launch {

            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            // The start is reported before the source check, so even an empty source gets a
            // matching onStop with Fail.
            MainFunctionReporter.getInstance().onStart("立体声环绕")

            progressDialog.setProgress(0)
            progressDialog.showDialogSafely()
            taskReporter.onTaskStart(srcFile)

            // A missing or empty source skips build and export entirely and goes straight to the
            // failure branch below.
            if (srcFile.isNonEmptyFile()) {
                val audioConfig = AudioConfig()
                audioConfig.setAudioEncodingParameters(
                    2, 44100, 128000
                )
                // build is called just before export on the same instance, so the VirtualAudio
                // passed in has to be fully configured by the caller.
                virtualAudio.build()
                virtualAudio.export(
                    context, destFilePath, audioConfig, object : ExportListener {
                        override fun onExportStart() {}
                        // The max argument is ignored, and the progress is divided by 10 with
                        // integer division, so a progress of 505 shows as 50; returning true lets
                        // the export go on.
                        override fun onExporting(progress: Int, max: Int): Boolean {
                            progressDialog.setProgress(progress / 10)
                            return true
                        }

                        override fun onExportEnd(result: Int, extra: Int, errMsg: String?) {
                            // The result is handled inside a new coroutine, so the UI and
                            // reporting work below runs on the main dispatcher.
                            viewModelScope.launch {

                                // Any result at or above RESULT_SUCCESS counts as success, and the
                                // cancel value is checked only after that test fails.
                                if (result >= BaseVirtual.RESULT_SUCCESS) {
                                    // A success result alone is not enough, because an empty or
                                    // missing output file is still treated as a failure.
                                    if (destFile.isNonEmptyFile()) {

                                        taskReporter.onTaskComplete()
                                        MainFunctionReporter.getInstance()
                                            .onStop(
                                                "立体声环绕",
                                                HdTaskResult.Success
                                            )
                                        trackHdEventFileWithDuration(
                                            context,
                                            R.string.statistic_title_audio_stereo_surround,
                                            this@AudioStereoSurroundModel.statisticTitle,
                                            HdIO.Input,
                                            srcFile,
                                            srcFile.getDurations(),
                                            HdTaskResult.Success
                                        )

                                        // The output is stored as a highlighted record of type
                                        // AUDIO_STEREO_SURROUND with state "20", before the
                                        // broadcast is sent and the review screen opens.
                                        FileExtItem()
                                            .setFilePath(destFilePath)
                                            .setFileType("AUDIO_STEREO_SURROUND")
                                            .setTasktag("")
                                            .setState("20")
                                            .setCreateTime(System.currentTimeMillis())
                                            .setFileHighLightState(true)
                                            .insertOrReplace()

                                        progressDialog.dismissDialogSafely()
                                        ToastUtils.showText(
                                            this@AudioStereoSurroundModel.context.getString(
                                                R.string.toast_saved_to_file_lib
                                            )
                                        )
                                        LocalBroadCastUtil.sendCreateNewItemBroadCast()

                                        val args = AudioReviewArgItem()
                                            .setFilePath(destFilePath)
                                            .setFirstEnter(true)
                                            .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                        // The review screen opens on the output path and returns
                                        // to the file page.
                                        callback.openAudioReview(args)
                                    } else {
                                        taskReporter.onTaskFail()

                                        MainFunctionReporter.getInstance()
                                            .onStop(
                                                "立体声环绕",
                                                HdTaskResult.Fail
                                            )

                                        trackHdEventFileWithDuration(
                                            context,
                                            R.string.statistic_title_audio_stereo_surround,
                                            this@AudioStereoSurroundModel.statisticTitle,
                                            HdIO.Input,
                                            srcFile,
                                            srcFile.getDurations(),
                                            HdTaskResult.Fail
                                        )

                                        reportCutFail(callback)
                                    }
                                } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                    taskReporter.onTaskCancel()
                                    MainFunctionReporter.getInstance()
                                        .onStop(
                                            "立体声环绕",
                                            HdTaskResult.Cancelled
                                        )

                                    trackHdEventFileWithDuration(
                                        context,
                                        R.string.statistic_title_audio_stereo_surround,
                                        this@AudioStereoSurroundModel.statisticTitle,
                                        HdIO.Input,
                                        srcFile,
                                        srcFile.getDurations(),
                                        HdTaskResult.Cancelled
                                    )

                                    // The cancel path neither dismisses the dialog nor calls the
                                    // callback; the confirm handler has already closed the
                                    // dialogs, and only the partial output is removed here.
                                    destFile.deleteFileQuietly()
                                } else {
                                    taskReporter.onTaskFail()
                                    MainFunctionReporter.getInstance()
                                        .onStop(
                                            "立体声环绕",
                                            HdTaskResult.Fail
                                        )

                                    trackHdEventFileWithDuration(
                                        context,
                                        R.string.statistic_title_audio_stereo_surround,
                                        this@AudioStereoSurroundModel.statisticTitle,
                                        HdIO.Input,
                                        srcFile,
                                        srcFile.getDurations(),
                                        HdTaskResult.Fail
                                    )

                                    reportCutFail(callback)
                                }
                            }
                        }
                    })
            } else {
                // The source check failed, so no export ever ran and no end callback will arrive;
                // reportCutFail below is what closes the progress dialog that was opened above.
                taskReporter.onTaskFail()

                trackHdEventFileWithDuration(
                    context,
                    R.string.statistic_title_audio_stereo_surround,
                    this@AudioStereoSurroundModel.statisticTitle,
                    HdIO.Input,
                    srcFile,
                    srcFile.getDurations(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance()
                    .onStop(
                        "立体声环绕",
                        HdTaskResult.Fail
                    )
                reportCutFail(callback)
            }
        }
    }
}
