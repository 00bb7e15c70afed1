/*
 * Splits one audio file into two parts at a chosen time by running two FFmpeg cut commands one
 * after another, shows progress with a confirm-to-cancel prompt, and on success stores both
 * outputs and publishes the result. startOperate puts two AudioSplitArg jobs (0 to centerTime,
 * then centerTime to duration) into pendingArgs and calls advanceQueue. advanceQueue hands the
 * head job to startSplit. Each FFmpeg end callback either records the output in fileItems and
 * advances the queue, or fails or cancels and deletes what was produced. isCancelled, fileItems,
 * pendingArgs, mProcessLength and mDurationMs are shared by the queue, the FFmpeg callbacks and
 * both cancel paths, and startOperate resets them at the start of a run.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.main.util.args.AudioSplitArg
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.util.ArrayList
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The two dialogs are injected and wired once in init. Per-run state lives in fields, so the
 * callbacks of a running split read whatever startOperate last set.
 */
class AudioSplitModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    private val mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    companion object {
        private const val TAG = "AudioSplitModel"
    }


    /**
     * Read in onFfmpegHandlerEnd to choose between saving the part and the cancel cleanup. Both
     * cancel paths set it, and startOperate clears it.
     */
    var isCancelled = false

    private var mProgressTask: Job? = null
    private var mOperateTask: Job? = null
    /**
     * Total source length in ms, set by startOperate. It is the denominator of the progress
     * percentage and the duration reported to statistics.
     */
    private var mDurationMs: Long = 0
    /**
     * Sum of the measured lengths of parts already finished, so progress for the second part
     * continues from where the first ended.
     */
    private var mProcessLength: Long = 0

    private val mProgressDialog: FfmpegProgressDialog = mProgressDialogB


    @StringRes
    var statisticTitleRes: Int = R.string.statistic_empty
    val operateResult = MutableLiveData<OperateResult>()
    val outputItem = MutableLiveData<FileExtItem>()

    /**
     * One item per successful part, added in queue order, so index 0 is the 0 to centerTime part.
     * deleteOutputFiles removes exactly these files.
     */
    private val fileItems: MutableList<FileExtItem> = ArrayList(2)

    /**
     * Capacity 2 fits the two jobs. add throws IllegalStateException when the deque is full, which
     * is why startOperate clears it before adding.
     */
    private val pendingArgs: BlockingQueue<AudioSplitArg> = LinkedBlockingDeque(2)


    private var taskReporter = HdTaskReporter("音频分割")

    //固定mp3
    private val mCurrentFileFormat: AudioFormat = AudioFormat.MP3


    /**
     * Created on first use inside startOperate.
     */
    private val fileNameBuilder by lazy { FileNameBuilder() }


    init {
        setupDialogs(context)
    }

    /**
     * Configures the confirmation dialog and then, inside let, routes the progress dialog's cancel
     * button to that confirmation. The expression evaluates to this model.
     */
    private fun setupDialogs(context: Context) =
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onRightClick() {
                    mCancelDialog.dismissDialogSafely()
                }

                // The left button confirms the cancel; the right button just closes the prompt and
                // lets the split continue.
                override fun onLeftClick() {
                    // Set before FFmpeg is cancelled so that the end callback the cancel triggers
                    // takes the cancelled branch instead of the failure branch.
                    isCancelled = true
                    //取消任务执行
                    FfmpegRunnerManager.getInstance().cancel()
                    // Stops the current progress coroutine and the startOperate coroutine as well,
                    // not only the FFmpeg run.
                    mProgressTask?.cancel()
                    mOperateTask?.cancel()
                    //重置进度
                    mProgressDialog.setProgress(0)
                    mProgressDialog.dismissDialogSafely()
                    mCancelDialog.dismissDialogSafely()

                    //取消任务时删除所有临时文件
                    deleteOutputFiles()
                }
            })
            .let {
                // The progress dialog's cancel button stops nothing itself; it only asks for
                // confirmation.
                mProgressDialog.setCancelListener(object : CancelListener {
                    override fun onCancelClick() {
                        mCancelDialog.showDialogSafely()
                    }
                })
                mProgressDialog.setProgress(0)
                this
            }

    /**
     * 所有任务都执行结束
     */
    private fun onOperateComplete(input: File) {
        // Reached only from advanceQueue once both jobs have produced non-empty outputs.
        val context = AppContext.instance.getContext()
        LOG.e(TAG, "onOperateComplete ")

        taskReporter.onTaskComplete()

        MainFunctionReporter.getInstance().onStop("主功能_音频分割", HdTaskResult.Success)

        trackHdEventFileWithDuration(
            context,
            R.string.statistic_title_audio_split,
            statisticTitleRes,
            HdIO.Input,
            input,
            mDurationMs.millisToFloatSeconds().toInt(),
            HdTaskResult.Success
        )



        //插入数据库
        fileItems.forEach {
            // Records are written only here, so a failed or cancelled run leaves no database
            // entries for its parts.
            it.insertOrReplace()
        }


        mProgressDialog.dismissDialogSafely()
        mCancelDialog.dismissDialogSafely()
        ToastUtils.showTextResId(R.string.toast_saved_to_file_lib)
        LocalBroadCastUtil.sendUpdateFileListBroadCast()
        //刷新root页面
        LocalBroadCastUtil.sendFileFragmentBroadCast()
        // postValue delivers to observers on the main thread; outputItem exposes the first part.
        operateResult.postValue(OperateResult(EnResultType.SUCCESS))
        outputItem.postValue(fileItems[0])
    }


    //使用队列处理 返回下一个任务 没有任务了则整体结束
    private fun advanceQueue(input: File) = if (pendingArgs.isEmpty()) {
        //队列任务都执行完毕
        onOperateComplete(input)
    } else {
        // FIFO removal, so the first part is cut before the second.
        val job = pendingArgs.remove()
        // The next job starts only from the previous job's end callback, so the two FFmpeg runs
        // never overlap.
        startSplit(job)
    }

    /**
     * 任务执行失败
     */
    private fun onOperateFail(input: File, @StringRes msg: Int) {
        val context = AppContext.instance.getContext()

        taskReporter.onTaskFail()

        MainFunctionReporter.getInstance().onStop("主功能_音频分割", HdTaskResult.Fail)
        trackHdEventFileWithDuration(
            context,
            R.string.statistic_title_audio_split,
            statisticTitleRes,
            HdIO.Input,
            input,
            mDurationMs.millisToFloatSeconds().toInt(),
            HdTaskResult.Fail
        )

        mProgressDialog.dismissDialogSafely()
        mCancelDialog.dismissDialogSafely()
        ToastUtils.showTextRes(msg)
    }

    /**
     * Deletes every part recorded so far. An output still being written is not in the list and is
     * deleted separately in the cancel branch.
     */
    private fun deleteOutputFiles() =
        fileItems.forEach { File(it.filePath).deleteFileQuietly() }

    private fun startSplit(arg: AudioSplitArg) {
        val input = File(arg.srcFilePath)


        // Called once per part, so a full run reports two task starts.
        taskReporter.onTaskStart(input)
        MainFunctionReporter.getInstance().onStart("主功能_音频分割")


        // A missing or empty source skips FFmpeg and fails immediately, also removing any part
        // already produced.
        if (input.isNonEmptyFile()) {
            FfmpegRunnerManager.getInstance().start(
                FFmpegExUtil.buildSplitCommand(
                    arg.srcFilePath,
                    arg.destFilePath,
                    arg.startTime,
                    arg.endTime
                ), object : FFmpegCmd.OnCmdListener {

                    override fun onFfmpegHandlerBegin() {
                        LOG.e(TAG, "onBegin")
                    }

                    override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                        LOG.e(TAG, "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                        // viewModelScope runs on the main dispatcher, so the LiveData, dialog and
                        // queue work below happens on the main thread.
                        viewModelScope.launch {
                            val dest = File(arg.destFilePath)
                            if (!isCancelled) {
                                //文件生成成功
                                if (resultCode == 0 && dest.isNonEmptyFile()) {

                                    // Uses the measured length of the written file, not endTime
                                    // minus startTime, for both the item and the progress offset.
                                    val length = dest.getDurationMs()
                                    mProcessLength += length
                                    val item =
                                        FileExtItem().setFilePath(arg.destFilePath)
                                            .setFileType("AUDIO_SPLIT")
                                            .setAudioLength(length)
                                            .setState("20")
                                            .setTasktag("")
                                            .setCreateTime(System.currentTimeMillis())

                                    //设置文件高亮
                                    val updateItem = item.setFileHighLightState(true)


                                    fileItems.add(updateItem)
                                    advanceQueue(input)

                                } else {
                                    // A failed second part also deletes the first, so no partial
                                    // split is left behind.
                                    deleteOutputFiles()
                                    operateResult.postValue(OperateResult(EnResultType.FAIL))
                                    onOperateFail(input, R.string.error_audio_split_fail)
                                }
                            } else { //任务已取消

                                // The cancel path reports statistics here, when FFmpeg finishes,
                                // not when the user confirms.
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_音频分割", HdTaskResult.Cancelled)

                                trackHdEventFileWithDuration(
                                    AppContext.instance.getContext(),
                                    R.string.statistic_title_audio_split,
                                    statisticTitleRes,
                                    HdIO.Input,
                                    input,
                                    mDurationMs.millisToFloatSeconds().toInt(),
                                    HdTaskResult.Cancelled
                                )


                                operateResult.postValue(OperateResult(EnResultType.CANCEL))
                                deleteOutputFiles()
                                // The part being written when cancel happened is not yet in
                                // fileItems, so it is deleted by its own path.
                                dest.deleteFileQuietly()
                            }
                        }
                    }

                    override fun onProgress(curSecond: Int, resultCode: Int) {
                        // Each progress tick launches a new IO coroutine and overwrites
                        // mProgressTask, so cancellation only reaches the latest one.
                        mProgressTask = viewModelScope.launch(Dispatchers.IO) {
                            LOG.e(
                                TAG,
                                "onProgress curSecond:$curSecond mProcessLength:$mProcessLength mDurationMs:$mDurationMs"
                            )
                            //finalProgress：（当前进度+已处理的长度）/总长度
                            //finalProgress*100.0f：计算进度百分比
                            val finalProgress =
                                ((mProcessLength + curSecond.secondsToMillis()) * 100.0f / mDurationMs).toInt()
                            LOG.e(TAG, "onProgress finalProgress:$finalProgress  ")
                            mProgressDialog.setProgress(finalProgress.coerceAtMost(100))
                        }
                    }
                })
        } else {
            deleteOutputFiles()
            operateResult.postValue(OperateResult(EnResultType.FAIL))
            onOperateFail(input, R.string.error_audio_split_fail)
        }
    }


    /**
     * centerTime and duration are in ms. The parts keep the source's extension, which is taken
     * after its last dot.
     */
    fun startOperate(fileName: String, srcFile: File, centerTime: Long, duration: Long) {
        isCancelled = false
        mDurationMs = duration
        mProcessLength = 0

        mOperateTask = viewModelScope.launch {

            // Progress is reset before the dialog is shown so it does not start from a previous
            // run's value.
            mProgressDialog.setProgress(0).showDialogSafely()
            mProgressDialog.setProgress(0)


            val originName = srcFile.name
            // Indexes 0 and 1 are read below, so this list must hold at least two files.
            val uniqueFileList = fileNameBuilder.createFileListFromFormat(
                fileName,
                "AUDIO_SPLIT", originName.substringAfterLast(".")
            )

            // Both collections are cleared first: fileItems so the earlier outputs are not deleted
            // or saved again, and pendingArgs so the two adds fit its capacity.
            fileItems.clear()
            pendingArgs.clear()
            pendingArgs.add(
                AudioSplitArg(
                    srcFile.absolutePath,
                    uniqueFileList[0].absolutePath,
                    0,
                    centerTime
                )
            )
            pendingArgs.add(
                AudioSplitArg(
                    srcFile.absolutePath,
                    uniqueFileList[1].absolutePath,
                    centerTime, duration
                )
            )

            // A split point of 0 would give an empty first part, so the run fails with a tip
            // before any FFmpeg command or output file.
            if (centerTime == 0L) { //头部为0

                onOperateFail(srcFile, R.string.audio_split_tip1)

            } else {

                advanceQueue(srcFile)

            }

        }


    }


    /**
     * Performs the same shutdown as the confirmed cancel, without the prompt and without resetting
     * progress. The CANCEL result is posted later by the FFmpeg end callback, if one fires.
     */
    fun cancelOperate() {
        isCancelled = true
        FfmpegRunnerManager.getInstance().cancel()
        mProgressTask?.cancel()
        mOperateTask?.cancel()
        mProgressDialog.dismissDialogSafely()
        mCancelDialog.dismissDialogSafely()
        deleteOutputFiles()
    }

}
