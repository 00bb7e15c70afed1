/*
 * Splits one audio file into consecutive MP3 segments of at most two hours each, running one
 * ffmpeg split command at a time. autoSplitAudio resets the shared state on a background coroutine
 * and reads the duration; splitAudio then fills pendingQueue with one AutoSplitBean per segment.
 * encodeSegment runs one bean, and its end callback starts the next queued bean or, once the queue
 * is empty, records every output and posts SUCCESS. Progress flows through showProgress to the
 * dialog, and cancel sets the cancelled flag that the ffmpeg callbacks check before doing anything
 * else.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getFolderPath
import com.solnero.androidrecorder.function.db.utils.ext.insertToDb
import com.solnero.androidrecorder.function.record.ffmpeg.FFmpegExUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.util.file.FfmpegRunnerManager
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.mediakits.fftools.FFmpegCmd
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AutoSplitModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {
    /**
     * Set by cancel; once true, ffmpeg callbacks stop reporting progress and the end callback
     * posts CANCEL.
     */
    private var cancelled: Boolean = false
    private val cancelDialog = mCancelDialog
    private val progressDialog = mProgressDialogB
    private val logTag = "AutoSplitModel"
    /**
     * Two hours is 7,200,000 ms; this is both the segment length and the divisor for per-segment
     * progress.
     */
    private val maxSegmentDuration = TimeUnit.HOURS.toMillis(2)
    private var segmentCount = 1L
    /**
     * Beans whose encoding has started; deleted on failure or cancel, inserted into the database
     * on success.
     */
    private var resultList = ArrayList<AutoSplitBean>()
    /**
     * Segments not yet started, taken in order by poll.
     */
    private val pendingQueue = LinkedBlockingDeque<AutoSplitBean>()
    private var outputPrefix = ""
    private var folderName: String? = null
    private var job: Job? = null


    private val progressLiveData = MutableLiveData<Float>()
    val resultLiveData = MutableLiveData<OperateResult>()
    val currentBeanLiveData = MutableLiveData<AutoSplitBean>()

    /**
     * Returns a format pattern, not a final name: "%02d" is later filled with the 1-based segment
     * number. Any "%" in the source name is doubled so String.format keeps it literal. For a
     * source "meeting_recording" with segment 3, the name starts "03meeting_rec" (first 11
     * characters), followed by the server-time stamp and the MP3 extension.
     */
    private fun generateFileName(file: File): String {
        val now = Calendar.getInstance()
        now.timeInMillis = TimeUnit.SECONDS.toMillis(PublicBeanManager.getInstance().serverTimeSeconds)
        val simpleDateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
        val timeStr = simpleDateFormat.format(now.time)
        val fileName = file.nameWithoutExtension
        val maxSize = 11
        return "%02d" + fileName.subSequence(0, maxSize.coerceAtMost(fileName.length)).toString().replace("%", "%%") + timeStr + "." + AudioFormat.MP3.format
    }

    private val taskReporter = HdTaskReporter("音频自动分割")

    /**
     * The progress dialog's cancel button only opens a confirmation. Its right button cancels the
     * task, and its left button just closes the confirmation.
     */
    init {
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                cancelDialog.showDialogSafely()
            }
        })

        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onLeftClick() {
                    cancelDialog.dismissDialogSafely()
                }

                override fun onRightClick() {
                    cancel()
                }

            })
    }

    /**
     * i is a fraction from 0 to 1, shown as a percentage. Any value of 1 or more closes the
     * dialog, so callers pass 100f or 1f to end it.
     */
    private fun showProgress(i: Float) {
        progressLiveData.postValue(i)
        viewModelScope.launch {
            progressDialog.setProgress((i * 100).toInt())
            if (i >= 1f) {
                progressDialog.dismissDialogSafely()
            } else {
                progressDialog.showDialogSafely()
            }
        }
    }

    private fun splitAudio(srcFile: File, duration: Long) {
        LOG.e(logTag, "splitAudio ${srcFile.absolutePath} $duration")
        // Full two-hour segments come first. A remainder of one minute or more adds a segment,
        // while a shorter remainder is folded into the last segment, which always ends at
        // duration. For example, 4h00m30s gives 2 segments and 4h05m gives 3.
        segmentCount = duration / maxSegmentDuration
        val last = duration % maxSegmentDuration
        if (last != 0L) {
            if (last >= 60 * 1000) {
                segmentCount++
            }
        }
        // Durations under one minute give zero full segments, so they still get one.
        if (segmentCount == 0L) {
            segmentCount += 1
        }
        LOG.e(logTag, "splitAudios $segmentCount")
        val timePrefix = generateFileName(srcFile)

        for (i in 0L until segmentCount) {
            // Only the last segment ends exactly at the file's end. Every other segment ends 100
            // ms after the next one starts.
            val bean = if (i == (segmentCount - 1)) {
                AutoSplitBean(
                    i,
                    srcFile.absolutePath,
                    outputPrefix + String.format(timePrefix, i + 1),
                    i * maxSegmentDuration,
                    duration
                )
            } else {
                AutoSplitBean(
                    i,
                    srcFile.absolutePath,
                    outputPrefix + String.format(timePrefix, i + 1),
                    i * maxSegmentDuration,
                    (i + 1) * maxSegmentDuration + 100
                )
            }
            LOG.e(logTag, "splitAudios $bean")

            pendingQueue.add(bean)
        }

        // The queue holds at least one bean here, so the first segment always starts.
        val poll = pendingQueue.poll()
        encodeSegment(srcFile, poll)
    }

    private fun encodeSegment(
        srcFile: File,
        bean: AutoSplitBean
    ) {
        LOG.e(logTag, "splitAudio $bean")
        // The bean is recorded before ffmpeg runs, so a failed or cancelled run also deletes its
        // partial output.
        resultList.add(bean)
        FfmpegRunnerManager.getInstance().start(
            FFmpegExUtil.buildSplitCommand(
                srcFile.absolutePath, bean.destPath, bean.startTime, bean.endTime
            ),
            object : FFmpegCmd.OnCmdListener {
                override fun onProgress(curSecond: Int, resultCode: Int) {
                    if (cancelled) {
                        return
                    }
                    // Overall progress is (finished segments + elapsed time / two hours) /
                    // segmentCount. With 3 segments, bean id 1 and curSecond 3600, this gives 1/3
                    // + 0.5/3 = 0.5.
                    val percent = bean.id / segmentCount.toFloat()
                    val milli = TimeUnit.SECONDS.toMillis(curSecond.toLong())
                    val curItemPercent = milli.toFloat() / maxSegmentDuration / segmentCount

                    val percent1 = percent + curItemPercent
                    LOG.e(
                        logTag,
                        "onProgress percent:$percent curItemPercent:$percent1 percent $percent1"
                    )
                    showProgress(percent1)
                }

                override fun onFfmpegHandlerBegin() {

                }

                override fun onFfmpegHandlerEnd(resultCode: Int, message: String?) {
                    if (cancelled) {
                        // 100f is at least 1, so showProgress closes the dialog.
                        resultLiveData.postValue(OperateResult(EnResultType.CANCEL))
                        showProgress(100f)
                        return
                    }
                    // A failed segment fails the split: the segments written are deleted and none
                    // is listed.
                    if (resultCode != 0) {
                        resultList.forEach {
                            File(it.destPath).deleteFileQuietly()
                        }
                        resultLiveData.postValue(OperateResult(EnResultType.FAIL))
                        showProgress(100f)
                        taskReporter.onTaskFail()
                        viewModelScope.launch { ToastUtils.showTextRes(R.string.error_audio_split_fail) }
                        return
                    }
                    // A successful segment starts the next queued one from this callback, so
                    // segments run strictly one after another.
                    val poll = pendingQueue.poll()
                    if (poll == null) {
                        showProgress(1f)
                        // 插入要到全部分割完了
                        resultList.forEach {
                            FileExtItem().insertToDb(folderName, it.destPath, "ADD_FILE", 20)
                        }
                        resultLiveData.postValue(OperateResult(EnResultType.SUCCESS))
                        // The first segment's bean is posted as the current item.
                        currentBeanLiveData.postValue(resultList[0])
                        taskReporter.onTaskComplete()
                    } else {
                        encodeSegment(srcFile, poll)
                    }
                }
            })
    }

    /**
     * Runs on viewModelScope. It stops the ffmpeg runner and the launch job, then deletes every
     * output recorded so far.
     */
    fun cancel() {
        viewModelScope.launch {
            taskReporter.onTaskCancel()
            cancelled = true
            cancelDialog.dismissDialogSafely()
            progressDialog.dismissDialogSafely()
            FfmpegRunnerManager.getInstance().cancel()
            job?.cancel()
            resultList.forEach {
                File(it.destPath).deleteFileQuietly()
            }
        }
    }

    /**
     * Resets the flag, paths and lists before splitting, so a repeated call does not mix in
     * results from an earlier run. The job is kept so cancel can stop it.
     */
    fun autoSplitAudio(srcFile: File, folderName: String?) {
        job = GlobalScope.launch {
            taskReporter.onTaskStart(AudioFormat.MP3.format)
            cancelled = false
            outputPrefix = FileExtItem().getFolderPath(folderName) + File.separator
            this@AutoSplitModel.folderName = folderName
            resultList.clear()
            pendingQueue.clear()
            val duration = srcFile.getDurationMs()
            splitAudio(srcFile, duration)
        }
    }

}
