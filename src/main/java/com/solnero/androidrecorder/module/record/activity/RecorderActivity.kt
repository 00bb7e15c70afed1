/*
 * Records audio through AudioRecorderModel and saves it under the music directory, while
 * RecorderServiceModel keeps a foreground service and its notification in step with the recorder.
 * Toggling the record button's checkLivedata drives recorderObserver, which checks permissions and
 * then calls startRecording or pauseRecording. Recorder callbacks feed volume into the wave view
 * and time into the view model and the service. The save button runs saveRecording, which stores
 * the file on a background coroutine and then calls finishWithResult. The finish override tears
 * down the service, the recorder, the forever-observer and the PCM temp files, and it is reached
 * from save, from back and from the notification's exit action.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.databinding.ActivityRecorderBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.millisToIntSeconds
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.function.recorder.AudioRecorderModel
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.activity.showSingleToastRes
import com.solnero.androidrecorder.module.base.activity.showToastRes
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.broadcast.NotificationStatusBarReceiver
import com.solnero.androidrecorder.module.record.dialog.RecorderSaveDialog
import com.solnero.androidrecorder.module.record.presenter.RecordDataSaveUtil
import com.solnero.androidrecorder.module.record.presenter.RecorderServiceModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.hideFocusAndHideCursor
import com.solnero.androidrecorder.util.ext.requestFocusAndShowCursor
import com.solnero.androidrecorder.util.ext.setEndSelection
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.androidrecorder.view.dialog.EnDialogButton
import com.solnero.androidrecorder.view.edittext.SpecialCharTextWatcher
import com.solnero.androidrecorder.view.edittext.showSoftKeyboard
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Each AudioRecorderModelCallback method below moves to the main thread, through runOnUiThread or
 * a Main-dispatcher launch, before it touches views or the view model.
 */
@AndroidEntryPoint
class RecorderActivity : Hilt_RecorderActivity(), AudioRecorderModelCallback {

    private lateinit var binding: ActivityRecorderBinding
    private val viewModel by viewModels<RecorderViewModel>()

    @Inject
    lateinit var profileRecorder: ProfileRecorder

    /**
     * Built lazily on first use, so it needs profileRecorder, which is injected during
     * super.onCreate; touching it earlier would fail on the lateinit field.
     */
    private val audioRecorderModel by lazy {
        AudioRecorderModel(this, true, profileRecorder.getOutputFormat())
    }

    private val recorderServiceModel by lazy { RecorderServiceModel() }
    private val exitDialog by lazy { RecorderSaveDialog(this) }
    private val notificationStatusBarReceiver by lazy { NotificationStatusBarReceiver() }

    // Set once a save has been started, so a repeated save request is ignored.
    private var isSaving = false

    /**
     * Teardown runs on the UI thread in a fixed order: it stops the waveform, the service and the
     * recorder, then drops recorderObserver, then deletes the PCM temp files, and only then calls
     * super.finish. The observer is removed by hand because initViews adds it with observeForever,
     * which is not tied to the lifecycle.
     */
    override fun finish() {
        LOG.e(TAG, "finish")
        runOnUiThread {
            binding.volumeView.stopRecording()
            recorderServiceModel.stopRecorderService(this@RecorderActivity)
            audioRecorderModel.stopRecord()
            val hasObservers = binding.audioRecorderBtn.checkLivedata.hasObservers()
            if (hasObservers) {
                binding.audioRecorderBtn.checkLivedata.removeObserver(recorderObserver)
            }
            PcmFileUtils.deletePcmRecordFiles()
            super.finish()
        }
    }

    // Stores the typed title as file name, falling back to the hint when the title is blank
    private fun updateRecordTitle() {
        // Nothing is stored until a recording has been started at least once. A title of only
        // spaces trims to empty, so the hint is used instead; the edit button sets the hint to the
        // current file name.
        val text = binding.titleLayout.titleBarText.text
        if (text.trim().isEmpty()) {
            if (viewModel.isClicked()) {
                viewModel.setFileName(binding.titleLayout.titleBarText.hint.toString())
            }
        } else {
            if (viewModel.isClicked()) {
                viewModel.setFileName(binding.titleLayout.titleBarText.text.toString())
            }
        }
    }

    /**
     * Guards run in order: an ongoing save, then a duration under 1000 ms, then a missing name,
     * then an existing file. The button is unchecked before these checks, so a rejected save still
     * leaves recording paused.
     */
    private fun saveRecording() {
        if (isSaving) {
            return
        }
        binding.audioRecorderBtn.setCheck(false)
        if (viewModel.duration < TimeUnit.SECONDS.toMillis(1)) {
            showSingleToastRes(this, R.string.save_recorder_fail_too_short)
            return
        }
        val fileName = viewModel.fileName
        // With a music dir of /x, a name of Memo and an output format of m4a, this builds
        // /x/Memo.m4a; the same format string is handed to the recorder.
        val file = File("${FileConfigManager.getMusicDir()}${File.separator}$fileName.${profileRecorder.getOutputFormat()}")
        if (fileName.isNullOrEmpty()) {
            showToastRes(this, R.string.input_file_name)
            return
        }

        if (file.exists()) {
            showToastRes(this, R.string.file_name_exist)
            return
        }

        // Set before the launch, so a second tap while the background save runs returns at the
        // first check.
        isSaving = true
        // GlobalScope keeps the save running off the main thread and independent of this
        // activity's lifecycle. finishWithResult switches back to the UI thread at the end.
        GlobalScope.launch {
            audioRecorderModel.stopRecord()
            trackHdEventFileWithDuration(
                this@RecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_empty,
                HdIO.Input, file, viewModel.duration.millisToIntSeconds(), HdTaskResult.Success
            )
            // The waveform's volume history and tag positions are passed to RecordDataSaveUtil
            // along with the recorder's output file.
            val voiceVolume = binding.volumeView.voiceVolume
            val tags = binding.volumeView.tags
            val saverInfo = RecordDataSaveUtil.save(
                this@RecorderActivity, audioRecorderModel.outputFile,
                file, fileName, voiceVolume, tags
            )
            finishWithResult(saverInfo)
        }

    }

    override fun onAudioRecorderModelVolumeChange(db: Double) {
        runOnUiThread {
            binding.volumeView.addVolume(db)
            viewModel.onVolumeChanged(db)
        }

    }

    /**
     * Raw audio bytes are ignored here; only volume, time, state and abnormal events are used.
     */
    override fun onAudioRecorderModelBytes(bytes: ByteArray) {
    }

    /**
     * A true value marks the first start: the view model is flagged and the edit button appears.
     * Each check is tracked and then runs through the permission request. Success sets ico_zanting
     * and starts recording, and denial unchecks the button. A false value pauses.
     */
    private val recorderObserver = Observer<Boolean> {
        if (it) {
            if (!viewModel.isClicked()) {
                viewModel.setClicked(true)
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
            }
            trackRecordStart()
            if (!PermissionUtil.areAllPermissionsGranted(
                    this@RecorderActivity,
                    PermissionCheckModel.recordPermissions
                )
            ) {
                // When permissions are still missing, the button shows ico_kaishi while the
                // request is pending.
                binding.audioRecorderBtn.setBackgroundResource(R.drawable.ico_kaishi)

            }
            permissionCheckModel.checkAndRequestPermissions(
                this,
                successCallback = {
                    binding.audioRecorderBtn.setBackgroundResource(R.drawable.ico_zanting)
                    startRecording()
                }, failureCallback = {
                    binding.audioRecorderBtn.setCheck(false)
                }, dataArray = PermissionCheckModel.recordPermissions
            )
        } else {
            pauseRecording()
        }
    }

    /**
     * Silence tracking is reset and the service is told status 1 before the recorder starts, so
     * the notification matches the screen.
     */
    private fun startRecording() {
        viewModel.resetSilence()
        recorderServiceModel.updateStatus(1)
        binding.timeText.visibility = View.VISIBLE
        binding.volumeView.startRecording()
        binding.startRecordTip.text = "正在录音"
        audioRecorderModel.startRecord()
    }

    /**
     * The time text stays visible after a pause, so the elapsed time remains on screen.
     */
    private fun pauseRecording() {
        viewModel.resetSilence()
        recorderServiceModel.updateStatus(2)
        binding.volumeView.stopRecording()
        audioRecorderModel.pauseRecord()
        binding.startRecordTip.text = "录音已暂停"
    }

    override fun isSwipeBackEnabled() = false

    /**
     * The state value is used directly as a string resource id for the toast.
     */
    override fun onAudioRecorderState(recorderState: Int) {
        runOnUiThread {
            showToastRes(this, recorderState)
        }
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only DEFAULT unchecks the record button, which leads into pauseRecording; any other
            // type and null do nothing.
            if (type == RecordAbnormalType.DEFAULT) {
                binding.audioRecorderBtn.setCheck(false)
            }
        }
    }

    override fun onAudioRecorderTime(millionSeconds: Long) {
        lifecycleScope.launch(Dispatchers.Main) {
            // This duration feeds both the one-second checks in saveRecording and
            // hasDurationOverSecond on back.
            viewModel.updateDuration(millionSeconds)
            recorderServiceModel.updateCurrentMs(millionSeconds)

        }
    }

    override fun onBackPressed() {
        // Any open dialog is dismissed first, so pressing back repeatedly does not stack dialogs.
        exitDialog.dismissCurrentDialog()
        val hasPermission =  viewModel.hasDurationOverSecond()
        // Recordings over a second ask first. Cancel keeps the screen, Ok finishes and discards
        // the PCM temp files, and Other goes through the save button with all its checks. Shorter
        // recordings finish at once.
        if (hasPermission) {
            // "Other" saves the recording through the save button
            exitDialog.showDialog(true) {
                when (it) {
                    EnDialogButton.Cancel -> {
                    }
                    EnDialogButton.Ok -> finish()

                    EnDialogButton.Other -> {
                        binding.tipTextSecond.callOnClick()
                    }
                }
            }
        } else {
            finish()
        }
    }

    private fun trackRecordStart() {
        trackHdEventButtonClick(
            this,
            getString(R.string.statistic_recorder),
            getString(R.string.statistic_start_record),
            getString(R.string.statistic_start_record)
        )
        trackTask(this, R.string.statistic_recorder_record_btn)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(TAG, "onCreate")
        WindowUtil.keepScreenOn(window)
        // The binding must be set here, because the ON_CREATE-annotated init methods all read
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // The view model observes this lifecycle too, so it gets the same lifecycle events as the
        // screen.
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroy() {
        LOG.e(TAG, "onDestroy")
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        // Re-checked on every resume, so the notification shows the permission error or clears it
        // after the user returns from settings.
        if (!PermissionUtil.areAllPermissionsGranted(this, PermissionCheckModel.recordPermissions)) {
            recorderServiceModel.showError(getString(R.string.notification_tips_storage_and_recorder))
        } else {
            recorderServiceModel.refreshErrorTips()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents delivered from the notification are handed to the receiver, which dispatches
        // them to the callback registered in initNotification.
        notificationStatusBarReceiver.handleNewIntent(intent)
    }

    /**
     * The foreground service keeps the notification while this screen records; its buttons come
     * back as action strings and act as the record button, the save button and back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        recorderServiceModel.startRecorderService(this)
        // TYPE_RECORD flips the button's state: a null or false value counts as unchecked and
        // becomes checked, and true becomes unchecked, just like a tap.
        notificationStatusBarReceiver.register(this) {
            when (it) {
                "TYPE_RECORD" -> binding.audioRecorderBtn.setCheck(binding.audioRecorderBtn.checkLivedata.value != true)
                "TYPE_SAVE" -> binding.tipTextSecond.callOnClick()
                "TYPE_EXIT" -> finish()
            }
        }
    }

    companion object {
        private const val TAG = "RecorderActivity"
    }

    fun finishWithResult(arg: AudioReviewArgItem) {
        runOnUiThread {
            // The broadcast tells other screens that a new item exists before the toast is shown
            // and the activity closes with result code 10.
            LocalBroadCastUtil.sendCreateNewItemBroadCast()
            ToastUtils.showTextRes(R.string.toast_saved_to_file_lib)
            setResult(10)
            finish()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initClick() {
        LOG.e(TAG, "initClick ")
        // Tags are capped at 99: with 98 tags a tap adds the 99th, and the next tap shows the
        // limit toast.
        binding.tipTextFirst.setOnClickListener {
            trackHdEventButtonClick(
                this@RecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_tag
            )
            if (binding.volumeView.tags.size < 99) {
                binding.volumeView.addTag(object : VoiceLineWaveView.AddTagCallback {
                    override fun onTagAdded() {
                        showToastRes(this@RecorderActivity, R.string.add_tag_done)
                    }
                })
            } else {
                showToastRes(this@RecorderActivity, R.string.add_tag_to_limit)
            }
        }

        binding.tipTextSecond.setOnClickListener {
            trackHdEventButtonClick(
                this@RecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_save
            )
            trackTask(this@RecorderActivity, R.string.statistic_recorder_save_btn)
            // Saving is allowed only after recording has been started at least once; otherwise a
            // toast explains that it has not begun.
            if (viewModel.isClicked()) {
                saveRecording()
            } else {
                showToastRes(this@RecorderActivity, R.string.record_record_not_start)
            }
        }

        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        LOG.e(TAG, "initFileNameEditView")
        // Starts with the default title, and the edit button is hidden until a recording begins.
        binding.titleLayout.titleBarText.setText(resources.getString(R.string.record_local_title))
        binding.titleLayout.btnEdit.visibility = View.GONE
        // The watcher reports special characters with a toast; its effect on the text is left to
        // SpecialCharTextWatcher.
        val specialTextWatcher = SpecialCharTextWatcher(binding.titleLayout.titleBarText) {
            if (it)
                showToastRes(this@RecorderActivity, R.string.file_name_contains_special_char)
        }
        binding.titleLayout.titleBarText.addTextChangedListener(specialTextWatcher)
        // While the field has focus the edit button is hidden and the cursor moves to the end;
        // losing focus shows the button again.
        binding.titleLayout.titleBarText.setOnFocusChangeListener { v, hasFocus ->
            LOG.e(TAG, "setOnFocusChangeListener  " + hasFocus)
            if (hasFocus) {
                binding.titleLayout.btnEdit.visibility = View.GONE
                binding.titleLayout.titleBarText.setEndSelection()
            } else {
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
            }
        }
        // File name changes reach the title only after recording has started; before that the edit
        // button stays hidden.
        viewModel.fileNameLive.observe(this) {
            if (viewModel.isClicked()) {
                binding.titleLayout.titleBarText.setText(it)
            } else {
                binding.titleLayout.btnEdit.visibility = View.GONE
            }
        }
        binding.titleLayout.btnEdit.setOnClickListener {
            // The name is copied into both the text and the hint, so clearing the field and
            // closing the keyboard falls back to the same name.
            binding.titleLayout.titleBarText.setText(viewModel.fileName)
            binding.titleLayout.titleBarText.setHint(viewModel.fileName)
            binding.titleLayout.titleBarText.requestFocusAndShowCursor()
            binding.titleLayout.titleBarText.showSoftKeyboard()
            it.visibility = View.GONE
        }
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Hiding the keyboard clears focus, clicks the wave view and then commits the title
            // through updateRecordTitle.
            override fun onKeyboardHidden(height: Int) {
                binding.titleLayout.titleBarText.hideFocusAndHideCursor()
                binding.volumeView.callOnClick()
                updateRecordTitle()
            }

            override fun onKeyboardShown(height: Int) {
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        LOG.e(TAG, "initViews ")
        // Once recording is first started, the title field shows the view model's file name.
        viewModel.clickedLive.observe(this) {
            LOG.e(TAG, "liveIsRecordClick  " + it)
            if (it) {
                binding.titleLayout.titleBarText.setText(viewModel.fileName)
            }
        }
        // Paired with the removeObserver call in finish.
        binding.audioRecorderBtn.checkLivedata.observeForever(recorderObserver)
        binding.volumeView.setVoiceType(VoiceLineWaveView.EnVoiceType.RECORDER)
        binding.volumeView.stopRecording()
        binding.startRecordTip.text = "点击下方按钮开始录音"
        binding.titleLayout.btnTitleBarRight.setOnDebouncedClickListener {
            trackHdEventButtonClick(
                this@RecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_noise_suppression
            )
            // The noise-suppression flag in profileApp is flipped and stored before the toast.
            // postValue then updates enabledLive, whose observer below swaps the icon.
            val enable = !profileApp.isNsEnabled()
            profileApp.setNsEnable(enable)
            if (enable) {
                showToastRes(this@RecorderActivity, R.string.ns_enable)
            } else {
                showToastRes(this@RecorderActivity, R.string.ns_disable)
            }
            viewModel.enabledLive.postValue(enable)
        }
        viewModel.enabledLive.observe(this@RecorderActivity) {
            if (it) {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
            }
        }
    }

}
