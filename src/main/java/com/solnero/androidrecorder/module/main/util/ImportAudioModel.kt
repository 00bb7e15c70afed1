/*
 * Imports a batch of audio files by converting each one in turn with an FFmpeg command while a
 * progress dialog shows overall percent. importFiles resets the queue and counters and calls
 * importFile. importFile takes one source from pendingFiles and hands it to doDefaultImport. That
 * method's end callback records the output and calls importFile again, so conversions run strictly
 * one after another until the queue is empty. On success the outputs are saved to the database and
 * results are posted through the LiveData fields; on cancel or failure the outputs made so far are
 * deleted. The importing flag is shared by cancelImport and the FFmpeg callbacks so that results
 * arriving after a cancel are dropped.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.music.secondsToMillisFloat
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.getDurations
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Gets the activity context and both dialogs by injection. Both init blocks run at construction,
 * so the dialogs are wired and the reporter is named before any import can start.
 */
class ImportAudioModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val mCancelDialog: OkCancelDialog,
    val mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {

    companion object

    private val contextLazy = lazy { _context }
    private val context: Context by contextLazy
    val outputFileLiveData = MutableLiveData<File>()
    var resultLiveData = MutableLiveData<AudioOperateResult>()
    /**
     * True from importFiles until a cancel or a failed conversion. The FFmpeg end callback checks
     * it to tell a real result from one caused by cancelling.
     */
    private var importing = false
    var allAudioStringRes = R.string.statistic_all_audio
    var emptyStringRes = R.string.statistic_empty
    /**
     * Number of files in the current batch, used as the divisor that spreads the 0 to 100 progress
     * range across all files.
     */
    private var totalCount = 1

    /**
     * Must stay below contextLazy, because property initialisers and init blocks run in source
     * order; moved earlier, it would read a delegate that is not yet initialised.
     */
    init {
        setupDialogs(context)
    }

    private fun setupDialogs(context: Context) {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // Confirm only closes the prompt, and the import keeps running. Only
                // the left button (double-confirm cancel) stops it.
                override fun onRightClick() = mCancelDialog.dismissDialogSafely()

                override fun onLeftClick() {
                    cancelImport()
                }
            })

        // Cancel on the progress dialog does not stop work by itself; it only opens the confirm
        // dialog.
        mProgressDialogB.setCancelListener(object : CancelListener {
            override fun onCancelClick() = mCancelDialog.showDialogSafely()
        })
    }

    val taskReporter = HdTaskReporter("导入文件")

    /**
     * Must follow the taskReporter declaration for the same source-order reason as the first init
     * block.
     */
    init {
        val hdTaskName = context.getString(R.string.statistic_import_file)
        taskReporter.hdAName = hdTaskName
    }

    /**
     * 待导入的文件
     */
    private val pendingFiles = LinkedBlockingDeque<File>()

    /**
     * 已导入的文件
     */
    private var importedFiles: ArrayList<File> = ArrayList()

    /**
     * 调用方传入的 folderName
     */
    private var folderName: String? = null

    private val fileNameBuilderLazy = lazy { FileNameBuilder() }
    private val fileNameBuilder: FileNameBuilder by fileNameBuilderLazy

    fun importSingleFile(folderName: String?, file: File) {
        importFiles(folderName, ArrayList<File>().apply {
            add(file)
        })
    }

    /**
     * Starts a new batch. The queue and the imported list are cleared first, so files from a
     * previous batch are neither converted again nor saved; the reporter gets every source path
     * before the first conversion begins.
     */
    fun importFiles(folderName: String?, list: ArrayList<File>) {
        importing = true
        this.folderName = folderName
        pendingFiles.clear()
        importedFiles.clear()
        pendingFiles.addAll(list)
        totalCount = list.size
        mProgressDialogB.setProgress(0)
        mProgressDialogB.showDialogSafely()

        taskReporter.onTaskStart(pendingFiles.map { it.absolutePath }.toMutableList())

        importFile(folderName)
    }

    private var importJob: Job? = null
    private var progressJob: Job? = null

    /**
     * Stops a running conversion when the observed lifecycle is destroyed; it does not clear
     * importing or post any result.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        FfmpegRunnerManager.getInstance().cancel()
    }

    /**
     * importing is cleared before the runner is cancelled, so an end callback raised by the cancel
     * returns early instead of counting the file as failed.
     */
    fun cancelImport() {
        LOG.e("ImportAudioModel", "cancel  ")
        importing = false
        FfmpegRunnerManager.getInstance().cancel()
        mProgressDialogB.dismissDialogSafely()
        onOperateCancel()
        progressJob?.cancel()
    }

    /**
     * One step of the chain. With three files it runs four times: three conversions, then the
     * empty-queue check that reports success.
     */
    private fun importFile(folderName: String?) {
        LOG.e("ImportAudioModel", "importFile  ")
        importJob = viewModelScope.launch {
            if (pendingFiles.isEmpty()) {
                LOG.e("ImportAudioModel", "importFile  所有源文件均已导入，任务成功")
                onOperateSuccess()
                return@launch
            }

            LOG.e("ImportAudioModel", "importFile  从任务队列取出文件并删除")
            val srcFile = pendingFiles.remove()

            val destFile = fileNameBuilder.createNewFileName(
                srcFile,
                "ADD_FILE",
                srcFile.extension
            )
            doDefaultImport(folderName, srcFile, destFile)
        }
    }

    /**
     * Cancelled events are sent for each converted file before clearCacheFiles deletes them, since
     * the durations are read from those files. The CANCEL result is posted last.
     */
    private fun onOperateCancel() {
        LOG.e("ImportAudioModel", "onOperateCancel ")
        taskReporter.onTaskCancel()

        mCancelDialog.dismissDialogSafely()
        mProgressDialogB.dismissDialogSafely()

        //导入文件取消打点
        importedFiles.forEach {
            trackHdEventFileWithDuration(
                context, emptyStringRes,
                allAudioStringRes,
                HdIO.Input,
                it,
                it.getDurations(),
                HdTaskResult.Cancelled
            )
        }

        clearCacheFiles()
        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.CANCEL, "用户取消"))
    }

    /**
     * The failing output was already added to importedFiles, so clearCacheFiles removes it
     * together with the earlier outputs.
     */
    private fun onOperateFail(errorMsg: String) {
        LOG.e("ImportAudioModel", "onOperateFail $errorMsg ")
        taskReporter.onTaskFail()

        mCancelDialog.dismissDialogSafely()
        mProgressDialogB.dismissDialogSafely()

        clearCacheFiles()
        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.FAIL, errorMsg))
    }

    /**
     * Reached from the importFile coroutine once the queue is empty. importedFiles[0] is the first
     * file converted in this batch.
     */
    private fun onOperateSuccess() {
        LOG.e("ImportAudioModel", "onOperateSuccess ")
        taskReporter.onTaskComplete()
        mCancelDialog.dismissDialogSafely()
        mProgressDialogB.dismissDialogSafely()

        saveListToDb(folderName)
        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.SUCCESS, "Success"))
        outputFileLiveData.postValue(importedFiles[0])
    }

    /**
     * Writes one record per converted file with the batch folder name, type ADD_FILE, a fixed
     * state and highlighting on; each record reads the clock separately for its creation time.
     */
    private fun saveListToDb(folderName: String?) {
        LOG.e("ImportAudioModel", "saveListToDb folderName:$folderName ")
        importedFiles.forEach {
            FileExtItem()
                .setFilePath(it.absolutePath)
                .setFolderName(folderName)
                .setFileType("ADD_FILE")
                .setTasktag("")
                .setState("20")
                .setCreateTime(System.currentTimeMillis())
                .setFileHighLightState(true)
                .insertOrReplace()
        }
    }

    private fun clearCacheFiles() {
        LOG.e("ImportAudioModel", "clearCacheFiles ")
        importedFiles.forEach {
            it.deleteFileQuietly()
        }
    }

    private fun doDefaultImport(folderName: String?, srcFile: File, destFile: File) {
        LOG.e(
            "ImportAudioModel",
            "doDefaultImport folderName:$folderName srcFile:${srcFile.absolutePath} destFile:${destFile.absolutePath}"
        )
        // Source duration is measured up front because the progress formula below divides by it.
        val durationMs = srcFile.getDurationMs()

        val command = FFmpegExUtil.buildAudioConvertCommand(srcFile.absolutePath, destFile.absolutePath)
        FfmpegRunnerManager.getInstance().start(command, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                LOG.e("ImportAudioModel", "onBegin")
            }

            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                LOG.e("ImportAudioModel", "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                if (!importing) {
                    // 正在取消导入任务
                    return
                }

                // Added before the result check, so even a failed or empty output is later deleted
                // by clearCacheFiles.
                importedFiles.add(destFile)
                if (resultCode == 0 && destFile.isNonEmptyFile()) {
                    //导入文件成功打点
                    trackHdEventFileWithDuration(
                        context, emptyStringRes,
                        allAudioStringRes,
                        HdIO.Input,
                        destFile,
                        destFile.getDurations(),
                        HdTaskResult.Success
                    )
                    // Calling importFile from this callback is what serialises the batch: the next
                    // file starts only after this one has ended.
                    importFile(folderName)
                } else {

                    //导入文件失败打点
                    trackHdEventFileWithDuration(
                        context, emptyStringRes,
                        allAudioStringRes,
                        HdIO.Input,
                        destFile,
                        destFile.getDurations(),
                        HdTaskResult.Fail
                    )

                    onOperateFail("目标文件${destFile.absolutePath}不存在")
                    // Cleared after the failure is reported, so any later end callback is ignored.
                    importing = false
                    progressJob?.cancel()
                }
            }

            override fun onProgress(curSecond: Int, resultCode: Int) {
                // Each progress callback launches a Main coroutine to update the dialog.
                // progressJob keeps only the latest one, which the cancel and failure paths stop.
                progressJob = viewModelScope.launch(Dispatchers.Main) {
                    // Finished files plus the fraction of the current file, in percent, divided by
                    // the batch size. Example: totalCount 4, two files done, curSecond 30 and
                    // durationMs 60000; if the conversion gives 30000 ms, (2 + 0.5) * 100 / 4 =
                    // 62.5, shown as 62.
                    val curProgress = (importedFiles.size + curSecond.toFloat().secondsToMillisFloat() / durationMs) * 100F / totalCount
                    LOG.e(
                        "ImportAudioModel",
                        "onProgress $curProgress size:${importedFiles.size}  " +
                                "curSecond:$curSecond durationMs:$durationMs"
                    )
                    // The cap keeps the bar at 100 when the reported second runs past the measured
                    // duration.
                    mProgressDialogB.setProgress(curProgress.toInt().coerceAtMost(100))
                }
            }
        })
    }

}
