/*
 * Runs one stereo synthesis export for a set of audio files and reports how it ended.
 * doStereoSYnthesis stores the caller's VirtualAudio and title resource, shows the progress dialog
 * and starts an export with fixed encoding settings. The export listener feeds progress into that
 * dialog and, when the export ends, goes down a success, cancel or failure branch. Cancelling goes
 * from the progress dialog to the confirm dialog to its right button, which sets isExporting,
 * calls cancelExport on the stored audio and closes both dialogs. Each outcome is sent to the task
 * reporter, MainFunctionReporter and trackHdEventFileList before the callback is told.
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
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity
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

/**
 * The two dialogs are injected and wired once in init, so every cancel path below uses these same
 * instances.
 */
class AudioStereoSyntheisiModel @ViewModelInject constructor(
        @ActivityContext context: Context,
        mCancelDialog: OkCancelDialog,  mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {
    //标识用户已取消合成，进度显示为0
    private var exporting = false
    /**
     * True from the moment the user confirms cancelling until onExportEnd finishes; while it is
     * true, onExporting shows 0 instead of the real progress.
     */
    var isExporting: Boolean
        get() = exporting
        set(value) {
            exporting = value
        }
    //合成类
    private var audio: VirtualAudio? = null
    private val cancelDialog = mCancelDialog
    private val progressDialog = mProgressDialogB
    //详细描述
    var titleResId = R.string.statistic_empty
        private set
    //神策任务上报
    private val taskReporter = HdTaskReporter("立体声合成")

    /**
     * Application context, used for the export, strings and statistics inside the listener
     * callbacks.
     */
    private val mContext by lazyOf(context.applicationContext)

    /**
     * The progress dialog's cancel button only opens the confirm dialog; the export is stopped
     * only from the confirm dialog's right button.
     */
    init {
        //取消合成文件回调
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    // The left button leaves the export running and just closes the confirm
                    // dialog.
                    override fun onLeftClick() {
                        cancelDialog.dismissDialogSafely()
                    }

                    // The flag is set before cancelExport, so any progress callback arriving
                    // afterwards already shows 0.
                    override fun onRightClick() {
                        isExporting = true
                        audio?.cancelExport()
                        progressDialog.setProgress(0)
                        progressDialog.dismissDialogSafely()
                        cancelDialog.dismissDialogSafely()
                    }
                })
        //进度条回调取消合成
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                cancelDialog.showDialogSafely()
            }
        })
        //设置进度条默认为0
        progressDialog.setProgress(0)
    }


    /**
     * 合成失败
     */
    private fun onAudioMixingFail(callback: AudioMixingCallback) {
        // Closes the progress dialog, shows the failure toast, then lets the caller react; both
        // failure branches of onExportEnd end here.
        viewModelScope.launch {
            progressDialog.dismissDialogSafely()
            ToastUtils.showTextRes(R.string.error_audio_synthesis_fail)
            callback.onSynthesisFail()
        }
    }


    /**
     * 开始合成立体声
     *  list 合成的音频文件
     */
    fun doStereoSYnthesis(callback: AudioStereoSynthesisActivity, list: List<FileExtItem>, destFile: File, virtualAudio: VirtualAudio, hn: Int) {

        // hn becomes the detail title passed to every trackHdEventFileList call for this run.
        titleResId = hn
        audio = virtualAudio
        // Paths and the summed audioLength are gathered up front, so every outcome reports the
        // same input list and total; for example, items of 30000 and 45000 give 75000.
        var durations = 0L
        var filePathList = ArrayList<String>()
        for (item in list) {
            filePathList.add(item.filePath)
            durations += item.audioLength
        }
        viewModelScope.launch {
            MainFunctionReporter.getInstance().onStart("立体声合成")
            // Progress is reset before the dialog is shown, so a value from a previous run, or the
            // 0 pinned after a cancel, is not left on screen.
            progressDialog.setProgress(0)
            progressDialog.showDialogSafely()
            //任务上送
            taskReporter.onTaskStart(filePathList)
            // Output is encoded as 2 channels at 44100 Hz with a bit rate of 128000.
            val config = AudioConfig()
            config.setAudioEncodingParameters(
                    2, //通道数
                    44100, //采样率
                    128000 ) //码率
            audio?.export(mContext, destFile.absolutePath, config, object : ExportListener {
                // Returns true for every callback, and max is not used.
                override fun onExporting(progress: Int, max: Int): Boolean {
                    if (isExporting) {
                        progressDialog.setProgress(0)
                    } else {
                        // The shown value is the raw progress divided by 10 with integer division,
                        // so 557 becomes 55.
                        progressDialog.setProgress(progress / 10)
                    }
                    return true
                }
                // Work is relaunched on viewModelScope, so the dialogs, database insert and
                // navigation run there; isExporting is reset after whichever branch runs.
                override fun onExportEnd(result: Int, type: Int, outputPath: String?) {
                    viewModelScope.launch {
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            // A success code alone is not enough: an empty or missing output file
                            // is handled as a failure.
                            if (destFile.isNonEmptyFile()) {
                                //任务上送
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("立体声合成", HdTaskResult.Success)
                                trackHdEventFileList(mContext, R.string.statistic_title_audio_stereo_synthesis,  titleResId, HdIO.Input, filePathList, durations.toInt(), HdTaskResult.Success)
                                // 加入素材库
                                val item = FileExtItem()
                                        .setFilePath(destFile.absolutePath) // 完整文件地址
                                        .setFileType("AUDIO_STEREO_SYNTHESIS") // 文件类型
                                        .setTasktag("") // 标签
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis()) // 当前系统时间,注意精度
                                // Registers the result in the file library as highlighted, before
                                // the toast and the broadcast that announces the new item.
                                item.setFileHighLightState(true).insertOrReplace()

                                // 关闭进度弹窗
                                progressDialog.dismissDialogSafely()
                                ToastUtils.showText(mContext.getString(R.string.toast_saved_to_file_lib))
                                LocalBroadCastUtil.sendCreateNewItemBroadCast()
                                //跳转到文件界面
                                val audioReviewArgItem = AudioReviewArgItem()
                                        .setFilePath(destFile.absolutePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                // Opens a review of the new file from the file page, marked as a
                                // first entry.
                                callback.openAudioReview(audioReviewArgItem)
                            } else {
                                //任务上送
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance()
                                        .onStop("立体声合成", HdTaskResult.Fail)
                                trackHdEventFileList(mContext, R.string.statistic_title_audio_stereo_synthesis,  titleResId, HdIO.Input, filePathList, durations.toInt(), HdTaskResult.Fail)
                                onAudioMixingFail(callback)
                            }
                        }else if(result == BaseVirtual.WHAT_EXPORT_CANCEL){
                            callback.onSynthesisCancelled()
                            //任务上送
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("立体声合成", HdTaskResult.Cancelled)
                            trackHdEventFileList(mContext, R.string.statistic_title_audio_stereo_synthesis, titleResId, HdIO.Input, filePathList, durations.toInt(), HdTaskResult.Cancelled)
                            destFile.deleteFileQuietly()
                        } else {
                            //任务上送
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance()
                                    .onStop("立体声合成", HdTaskResult.Fail)
                            trackHdEventFileList(mContext, R.string.statistic_title_audio_stereo_synthesis,  titleResId, HdIO.Input, filePathList, durations.toInt(), HdTaskResult.Fail)
                            onAudioMixingFail(callback)
                        }
                        // Cleared so the next run shows real progress again.
                        isExporting = false
                    }
                }

                override fun onExportStart() {

                }
            })
        }

    }


    /**
     * The callback passed to doStereoSYnthesis is typed as the activity but is handed to
     * onAudioMixingFail as this interface, so the activity has to implement it.
     */
    interface AudioMixingCallback {
        fun onSynthesisFail()
        fun onSynthesisCancelled()
        fun openAudioReview(item: AudioReviewArgItem)
    }
}
