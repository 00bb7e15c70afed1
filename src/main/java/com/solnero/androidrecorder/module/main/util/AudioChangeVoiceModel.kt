/*
 * View model for a voice-changing screen. It loads a grid of preset sound effects from resource
 * arrays, ties a cancel-confirmation dialog to the export progress dialog, and exports a
 * VirtualAudio to a destination file while reporting start, outcome and statistics. cropAudio
 * stores the audio and statistic id that the dialog callbacks and result branches later read. The
 * cancelled flag is set by the confirmation dialog, read by the progress listener, and cleared
 * once the export ends.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.solnero.androidrecorder.R
import com.alvaza.models.MusicFilterType
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.file.adapter.DefaultSoundEffectAdapter
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerConverter
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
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
import java.io.File
import kotlinx.coroutines.launch

/**
 * Constructed by Hilt with the activity context, two dialogs and two providers. The activity
 * context is used only during init. After that, only its application context is kept.
 */
class AudioChangeVoiceModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog,
    transientDataProvider: TransientDataProvider,
    resourceProvider: ResourceProvider,
) : BaseViewModel() {

    var selectedIndex = 0
    /**
     * Grid Layout Manager, four columns. A new one on each read: a screen recreated around this
     * model cannot take the one its old list still holds.
     */
    val layoutManager: GridLayoutManager
        get() = GridLayoutManager(mContext, 4)
    /**
     * 是否取消保存
     */
    var cancelled = false

    /**
     * lazyOf wraps an already computed value, so mContext always returns the same application
     * context.
     */
    private val contextLazy = lazyOf(context.applicationContext)

    /**
     * Null until cropAudio runs. The cancel dialog's confirm button reaches the running export
     * through this field; before any export, confirming only resets and closes the dialogs.
     */
    private var audio : VirtualAudio? = null

    private val mContext: Context
        get() = contextLazy.value

    /**
     * One reporter for the model's whole life, reused by every export; each run starts it once and
     * ends it with complete, fail or cancel.
     */
    private var taskReporter = HdTaskReporter("变声变调")

    /**
     * 二次确认退出时候确认的dialog
     */
    private val cancelDialog: OkCancelDialog = mCancelDialog

    /**
     * 裁剪时候的进度条
     */
    private val progressDialog: FfmpegProgressDialog = mProgressDialogB

    private val transientData: TransientDataProvider = transientDataProvider

    private val resources: ResourceProvider = resourceProvider

    /**
     * viewModel列表得adapter
     */
    val soundEffectAdapter = DefaultSoundEffectAdapter()

    /**
     * 这里的items实际上位加到soundEffectAdapter中，也就是dataSource
     */
    val items: MutableList<AudioChangeVoiceItemViewModel> = mutableListOf()

    /**
     * Dialogs are wired before the presets are loaded, and both use the activity context passed in
     * here.
     */
    init {
        setupDialogs(context)
        initSoundEffects(context)
    }

    /**
     * 初始化原始音效的数据（设置）
     */
    private fun initSoundEffects(main: Context) {
        // Items are cleared before being handed to the adapter, so calling this again never
        // duplicates entries.
        items.clear()
        // tone, speed and config are parallel arrays read with the same index. config drives the
        // loop, so a shorter tone or speed array throws an index error, and a speed entry that is
        // not a number throws when parsed.
        val tone = main.resources.getIntArray(R.array.preset_sound_effect_tone)
        val speed = main.resources.getStringArray(R.array.preset_sound_effect_speed)
        val config = main.resources.getStringArray(R.array.default_sound_effect)
        // Each preset's filter is the one whose effect name it shows.
        val converter = VoiceChangerConverter()
        // The two excluded filter types can never be matched to a preset.
        val filters = MusicFilterType.values().filter { it != MusicFilterType.MUSIC_FILTER_ELECTRI && it != MusicFilterType.MUSIC_FILTER_CUSTOM }
        config.forEachIndexed { i, name ->
            val filter = filters.first { main.getString(converter.getEffectNameRes(it)) == name }
            // The preset's position in config becomes its index, and speed is parsed from text,
            // e.g. "1.5" gives 1.5f.
            items.add(AudioChangeVoiceItemViewModel(i, name, speed[i].toFloat(), tone[i], filter, transientData))
        }
        // The adapter is given the whole list and fully redrawn, since the list is rebuilt from
        // scratch each time.
        soundEffectAdapter.setViewModels(items)
        soundEffectAdapter.notifyDataSetChanged()
    }

    private fun setupDialogs(context: Context) = apply {
        // The left button only closes this dialog and leaves the export running; the right button
        // confirms cancellation.
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onLeftClick() {
                    cancelDialog.dismissDialogSafely()
                }

                override fun onRightClick() {
                    // The flag is set before cancelExport, so any further progress callbacks show
                    // 0 instead of real progress.
                    cancelled = true
                    /**
                     * 取消剪辑的时候直接将flag设为true
                     */
                    audio?.cancelExport()
                    progressDialog.setProgress(0)
                    progressDialog.dismissDialogSafely()
                    cancelDialog.dismissDialogSafely()
                }
            })

        // Tapping cancel on the progress dialog does not stop the export; it only opens the
        // confirmation dialog.
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                cancelDialog.showDialogSafely()
            }
        })
        progressDialog.setProgress(0)
    }

    /**
     * Set from hn by each cropAudio call and reported with every outcome of that export; starts as
     * the empty statistic string.
     */
    var statisticId = R.string.statistic_empty
        private set


    /**
     * Receives the outcome of cropAudio. Success carries the arguments for reviewing the new file;
     * failure carries nothing, and cancellation calls neither method.
     */
    interface AudioCutModelCallback {
        fun onCutSucceeded(item: AudioReviewArgItem)
        fun onCutFailed()
    }

    /**
     * Each call launches its own coroutine in viewModelScope that closes the progress dialog,
     * shows the failure toast and then tells the callback. It is shared by the empty-source,
     * empty-output and error-code paths.
     */
    private fun reportCutFailure(callback: AudioCutModelCallback) {
        viewModelScope.launch {
            progressDialog.dismissDialogSafely()
            ToastUtils.showTextRes(R.string.error_audio_edit_fail)
            callback.onCutFailed()
        }
    }

    /**
     * Starts a voice-change export from srcFilePath to destFilePath. The audio and hn are stored
     * first so the cancel dialog and every result branch can use them. The result arrives later in
     * onExportEnd, not as a return value.
     */
    fun cropAudio(
        callback: AudioCutModelCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        hn: Int,
    ) {
        this.audio = virtualAudio
        this.statisticId = hn

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)
            // Every exit path below ends this with a matching onStop of Success, Fail or
            // Cancelled.
            MainFunctionReporter.getInstance().onStart("主功能_变声变调")
            progressDialog.setProgress(0)
            progressDialog.showDialogSafely()
            taskReporter.onTaskStart(srcFile)


            // A missing or empty source fails at once: statistics and failure are reported, and
            // the audio is never built or exported.
            if (!srcFile.isNonEmptyFile()) {
                taskReporter.onTaskFail()
                trackHdEventFileWithDuration(
                    mContext,
                    R.string.statistic_title_audio_change_voice,
                    this@AudioChangeVoiceModel.statisticId,
                    HdIO.Input,
                    srcFile,
                    srcFile.getDurations(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_变声变调", HdTaskResult.Fail)
                reportCutFailure(callback)
                return@launch
            }
            val config = AudioConfig()
            config.setAudioEncodingParameters(2, 44100, 128000)
            //init
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, config, object : ExportListener {
                override fun onExportStart() {
                }

                // Progress is divided by ten with integer division, e.g. 537 shows as 53. After a
                // confirmed cancel it stays at 0. Returning true is the same for every call.
                override fun onExporting(progress: Int, max: Int): Boolean {
                    if (cancelled) {
                        progressDialog.setProgress(0)
                    } else {
                        progressDialog.setProgress(progress / 10)
                    }
                    return true
                }

                // The result is handled in a new viewModelScope coroutine. A code at or above
                // RESULT_SUCCESS is checked first, so the cancel branch is reached only for codes
                // below it; any other code counts as failure.
                override fun onExportEnd(what: Int, arg2: Int, obj: String?) {
                    viewModelScope.launch {
                        when {
                            what >= BaseVirtual.RESULT_SUCCESS -> {
                                // A success code alone is not enough: the output file must exist
                                // and be non-empty, otherwise the run is reported as failed.
                                if (destFile.isNonEmptyFile()) {
                                    taskReporter.onTaskComplete()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_变声变调", HdTaskResult.Success)
                                    trackHdEventFileWithDuration(
                                        mContext,
                                        R.string.statistic_title_audio_change_voice,
                                        this@AudioChangeVoiceModel.statisticId,
                                        HdIO.Input,
                                        srcFile,
                                        srcFile.getDurations(),
                                        HdTaskResult.Success,
                                    )

                                    // The output is saved to the database as a highlighted entry
                                    // of type AUDIO_CHANGE_VOICE, stamped with the current time;
                                    // insertOrReplace overwrites an entry already stored for it.
                                    val item =
                                        FileExtItem().setFilePath(destFilePath).setFileType("AUDIO_CHANGE_VOICE")
                                            .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis())
                                    item.setFileHighLightState(true).insertOrReplace()
                                    progressDialog.dismissDialogSafely()
                                    ToastUtils.showText(mContext.getString(R.string.toast_saved_to_file_lib))
                                    // The progress dialog is closed and a toast and local
                                    // broadcast announce the new file before the callback runs.
                                    LocalBroadCastUtil.sendCreateNewItemBroadCast()
                                    // The callback receives the new file path, marked as a first
                                    // entry from the file fragment page.
                                    val reviewArg =
                                        AudioReviewArgItem()
                                            .setFilePath(destFilePath)
                                            .setFirstEnter(true)
                                            .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    callback.onCutSucceeded(reviewArg)
                                } else {
                                    taskReporter.onTaskFail()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_变声变调", HdTaskResult.Fail)
                                    trackHdEventFileWithDuration(
                                        mContext,
                                        R.string.statistic_title_audio_change_voice,
                                        this@AudioChangeVoiceModel.statisticId,
                                        HdIO.Input,
                                        srcFile,
                                        srcFile.getDurations(),
                                        HdTaskResult.Fail,
                                    )
                                    reportCutFailure(callback)
                                }
                            }
                            // Neither callback method is called here, and the progress dialog is
                            // not closed in this branch. When cancellation comes from the confirm
                            // button, that button has already closed it.
                            what == BaseVirtual.WHAT_EXPORT_CANCEL -> {

                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_变声变调", HdTaskResult.Cancelled)
                                trackHdEventFileWithDuration(
                                    mContext,
                                    R.string.statistic_title_audio_change_voice,
                                    this@AudioChangeVoiceModel.statisticId,
                                    HdIO.Input,
                                    srcFile,
                                    srcFile.getDurations(),
                                    HdTaskResult.Cancelled,
                                )
                                // Removes any partial output left by the cancelled export.
                                destFile.deleteFileQuietly()
                            }
                            else -> {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_变声变调", HdTaskResult.Fail)
                                trackHdEventFileWithDuration(
                                    mContext,
                                    R.string.statistic_title_audio_change_voice,
                                    this@AudioChangeVoiceModel.statisticId,
                                    HdIO.Input,
                                    srcFile,
                                    srcFile.getDurations(),
                                    HdTaskResult.Fail,
                                )
                                reportCutFailure(callback)
                            }
                        }
                        // Runs after every branch, so the next export starts with live progress
                        // instead of a stuck 0.
                        cancelled = false
                    }
                }
            })
        }
    }
}
