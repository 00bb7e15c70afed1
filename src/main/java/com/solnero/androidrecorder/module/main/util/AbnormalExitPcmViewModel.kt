/*
 * Recovers audio left after an abnormal exit by converting a cached PCM file to an MP3 in the
 * music folder through FfmpegRunnerManager, then registering it as a new highlighted recorder
 * item. doOperate shows the progress dialog, forwards ffmpeg progress to it and calls onComplete
 * on a zero result code. init wires the two injected dialogs: the progress dialog's cancel opens
 * the confirm dialog, whose right button sets the shared cancelled flag and stops the runner and
 * the latest progress job. onComplete checks that flag before touching files or the database.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.bytesToMillis
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getSubFilePathList
import com.solnero.androidrecorder.util.file.isPcm
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AbnormalExitPcmViewModel @ViewModelInject constructor(@ActivityContext _context: Context, private val mCancelDialog: OkCancelDialog, private val mProgressDialogB: FfmpegProgressDialog) : BaseViewModel() {

    /**
     * Holds only the most recent progress-update coroutine, because each onProgress call replaces
     * it; cancelling it stops just that pending update.
     */
    private var job: Job?=null

    /**
     * 在异常情况下遍历本地pcm文件夹的文件以获取一个pcm文件用于转码
     */
    private fun findPcmFile(): File? {
        // Returns the first listed entry that passes isPcm, in listing order. It returns null when
        // there is none, and then doOperate does nothing.
        val subFilePathList = (File(FileConfigManager.getPcmDir())).getSubFilePathList()
        if (subFilePathList.isNotEmpty()) {
            subFilePathList.forEach {
                if (it.isPcm()) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Volatile so that a write from the confirm dialog is seen by the progress and completion
     * coroutines. doOperate resets it to false at the start of each run.
     */
    @Volatile
    private var cancelled: Boolean = false

    private fun setupDialogs(context: Context) {
        // Cancelling from the progress dialog only asks for confirmation; nothing stops until the
        // confirm dialog's right button is pressed.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })
        mCancelDialog.setContent(context.getString(R.string.do_you_want_to_cancel_abnormal_file))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // The left button only closes the confirm dialog, so the conversion and the
                // progress dialog keep running.
                override fun onLeftClick() {
                    mCancelDialog.dismissDialogSafely()
                }

                override fun onRightClick() {
                    // The flag is set before the runner is stopped, so a completion that arrives
                    // later skips the cleanup and insert in onComplete.
                    cancelled = true
                    mCancelDialog.dismissDialogSafely()
                    mProgressDialogB.dismissDialogSafely()
                    FfmpegRunnerManager.getInstance().cancel()
                    job?.cancel()
                }

            })
    }

    private fun onComplete(destFile: File) {
        LOG.i("AbnormalExitPcmViewModel", "onComplete")
        // Dismissal and the insert run in viewModelScope, so they are dropped if the view model is
        // cleared first.
        viewModelScope.launch {
            mCancelDialog.dismissDialogSafely()
            mProgressDialogB.dismissDialogSafely()
            if (cancelled) {
                return@launch
            }
            // PCM cache files are removed once the run ends uncancelled with a successful ffmpeg
            // result code.
            PcmFileUtils.deletePcmRecordFiles()

            //文件合并转换完成
            val fileExtItem = FileExtItem()
            // Stores the MP3 as a RECORDER item with no folder, state "20" and an empty task tag.
            // It is then highlighted, written, and a broadcast is sent so lists pick up the new
            // item.
            fileExtItem.filePath = destFile.absolutePath
            fileExtItem.folderName = null
            fileExtItem.fileType = "RECORDER"
            fileExtItem.setState("20")
            fileExtItem.tasktag = ""
            fileExtItem.createTime = System.currentTimeMillis()
            fileExtItem.setFileHighLightState(true).insertOrReplace()
            LocalBroadCastUtil.sendCreateNewItemBroadCast()
        }
    }

    fun doOperate() {
        LOG.i("AbnormalExitPcmViewModel", "doOperate")
        viewModelScope.launch {
            cancelled = false
            // Without a PCM file the coroutine ends before any dialog is shown.
            val pcmFile = findPcmFile() ?: return@launch
            val destFileName = "异常"+FileConfigManager.getTimeFileName()
            val destFile = File(FileConfigManager.getMusicDir() + File.separator + destFileName + "." + AudioFormat.MP3.format)
            // The duration comes from the PCM byte length through bytesToMillis. Below one second
            // the PCM file is deleted and no conversion starts, e.g. 800 ms is under the
            // threshold.
            val secDuration = bytesToMillis(pcmFile.length()) / 1000
            if (secDuration < 1) {
                pcmFile.deleteFileQuietly()
                return@launch
            }
            mProgressDialogB.setProgress(0)
            mProgressDialogB.showDialogSafely()
            // Conversion starts only 500 ms after the progress dialog is shown.
            delay(500)

            LOG.i("AbnormalExitPcmViewModel", "secDuration：$secDuration")
            FfmpegRunnerManager.getInstance().start(
                FFmpegExUtil.mergePcmToMp3(
                    pcmFile.absolutePath,
                    destFile.absolutePath
                ), object : FFmpegCmd.OnCmdListener {
                    override fun onFfmpegHandlerBegin() {

                    }

                    override fun onFfmpegHandlerEnd(resultCode: Int, message: String) {
                        LOG.i("AbnormalExitPcmViewModel", "onFfmpegHandlerEnd：$resultCode-$message")
                        // A non-zero result deletes the partial MP3 and closes both dialogs, but
                        // leaves the PCM file in place.
                        if (resultCode != 0) {
                            destFile.deleteFileQuietly()
                            viewModelScope.launch {
                                mCancelDialog.dismissDialogSafely()
                                mProgressDialogB.dismissDialogSafely()
                            }
                            return
                        }
                        onComplete(destFile)
                    }

                    override fun onProgress(curSecond: Int, resultCode: Int) {
                        // The percent is curSecond scaled by the total seconds, e.g. 30 of 120
                        // seconds shows 25. Updates are skipped once cancelled is set.
                        job=GlobalScope.launch(Dispatchers.Main) {
                            if (!cancelled) {
                                mProgressDialogB.setProgress(
                                    (curSecond * 100 / secDuration).toInt()
                                )
                            }
                        }
                    }

                })

        }

    }

    init {
        // The dialogs are wired once at construction with the activity context, before doOperate
        // can show them.
        setupDialogs(_context)
    }
}
