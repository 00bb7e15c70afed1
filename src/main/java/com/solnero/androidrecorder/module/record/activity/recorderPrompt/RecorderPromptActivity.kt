/*
 * Runs a teleprompter-style recording screen: the user types a script, a touch control toggles
 * recording, and while recording the script auto-scrolls and a waveform view shows volume and
 * tags. The touch control's checkLivedata feeds observerRecorder, which copies the state into
 * viewModel.recordingLive; the recordingLive observer in initRecorder then starts or pauses the
 * recorder and the scroller. Saving goes through viewModel.onSave, and its result on reviewArgLive
 * broadcasts, opens the main screen and finishes. The ON_CREATE-annotated methods read binding, so
 * they must run after onCreate sets it, and initData must create mAudioRecorderModel before any
 * recording state arrives. A one-second duration threshold gates naming, saving and the exit
 * dialog.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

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
import com.solnero.androidrecorder.databinding.ActivityRecorderPromptBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.recorder.AudioRecorderModel
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter
import com.solnero.androidrecorder.module.base.activity.showSingleToastRes
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.base.activity.showToastRes
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.gotoPrompterSetActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.dialog.RecorderSaveDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.getTrimTextLength
import com.solnero.androidrecorder.util.ext.hideFocusAndHideCursor
import com.solnero.androidrecorder.util.ext.requestFocusAndShowCursor
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.ext.setEndSelection
import com.solnero.androidrecorder.util.ext.setSpecialHint
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.androidrecorder.view.setLayoutParamsHeightInConstraintLayout
import com.solnero.androidrecorder.view.dialog.EnDialogButton
import com.solnero.androidrecorder.view.dialog.createClearDialog
import com.solnero.androidrecorder.view.edittext.SpecialCharTextWatcher
import com.solnero.androidrecorder.view.edittext.SpecialTextWatcher
import com.solnero.androidrecorder.view.edittext.showSoftKeyboard
import com.solnero.androidrecorder.view.textView.measureTopLineStartNum
import com.solnero.androidrecorder.view.textView.setTextSizeSp
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as its own AudioRecorderModelCallback, so recorder events such as volume, time, state
 * messages and errors come back through the overrides below.
 */
@AndroidEntryPoint
class RecorderPromptActivity : Hilt_RecorderPromptActivity(), AudioRecorderModelCallback {
    @Inject
    lateinit var fontSizeSpSetter: RecorderPromptFontSizeSpSetter

    /**
     * Created in initData over binding.scrollView; started when recording turns on and stopped
     * when it turns off.
     */
    private lateinit var recorderAutoScroller: RecorderFastScroller

    private lateinit var binding: ActivityRecorderPromptBinding

    @Inject
    lateinit var profileRecorder: ProfileRecorder

    /**
     * Created in initData with this activity as its callback; finish, onBackPressed,
     * checkFileNameValid and the click handlers all read it, so initData must have run first or
     * the lateinit access throws.
     */
    private lateinit var mAudioRecorderModel: AudioRecorderModel

    /**
     * Becomes true the first time recording turns on. Before that, the lottie view follows the
     * layout's show/hide and title-name updates are ignored; after it, the script editor regains
     * focus on each pause.
     */
    private var titleInitialized = false

    private val viewModel: RecorderPromptViewModel by viewModels()

    /**
     * Built lazily, so the dialog exists only after the first back press that needs it.
     */
    private val exitDialog: RecorderSaveDialog by lazy {
        RecorderSaveDialog(this)
    }

    /**
     * On Ok, empties the script; the editor's text watcher then updates progress and the clear
     * button state.
     */
    private val clearDialog: BaseDialog by lazy {
        createClearDialog { button ->
            if (button == EnDialogButton.Ok) {
                binding.editText.setText("")
            }
        }
    }

    /**
     * Commits the title to liveNameWithoutExtension only once at least 1000 ms has been recorded;
     * a blank title falls back to its hint. For example, 800 ms stores nothing, while 1500 ms with
     * a blank title and hint "abc" stores "abc". In both branches a shorter recording leaves the
     * stored name unchanged.
     */
    private fun checkFileNameValid() {
        LOG.e(TAG, "checkFileNameValid")
        val titleView = binding.titleLayout.titleBarText
        val currentText = titleView.text
        if (currentText.trim().isEmpty()) {
            //检查是否有录音
            //录音超过一秒钟才会设置文件名
            val recorderDuration = mAudioRecorderModel.getDuration()
            if (recorderDuration >= TimeUnit.SECONDS.toMillis(1)) {
                // The hint holds viewModel.name, put there by the edit button, so clearing the
                // title restores that name.
                viewModel.liveNameWithoutExtension.value = titleView.hint.toString()
                return
            }
            return
        } else {
            val duration = mAudioRecorderModel.getDuration()
            if (duration >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.liveNameWithoutExtension.value = titleView.text.toString()
                return
            }
            return
        }
    }


    /**
     * Called when the keyboard appears: collapses layoutEdit to height 0 and hides the touch
     * control so recording cannot be toggled while typing. The lottie view is hidden only if it is
     * not GONE and recording has never started.
     */
    private fun hideLayout() {
        binding.layoutEdit.setLayoutParamsHeightInConstraintLayout(0F)
        binding.touchView.visibility = View.INVISIBLE
        if (binding.lottieView.visibility != View.GONE && !titleInitialized) {
            binding.lottieView.visibility = View.INVISIBLE
        }
    }

    /**
     * The selected state drives the clear button's look; any text, even whitespace only, enables
     * it.
     */
    private fun handleClearButtonStatus(enabled: Boolean) {
        binding.iconImage.isSelected = enabled
        binding.tvClear.isSelected = enabled
    }

    /**
     * Reverses hideLayout when the keyboard closes, restoring the 130 height and the touch
     * control.
     */
    private fun showLayout() {
        binding.layoutEdit.setLayoutParamsHeightInConstraintLayout(130F)
        binding.touchView.visibility = View.VISIBLE
        if (binding.lottieView.visibility != View.GONE && !titleInitialized) {
            binding.lottieView.visibility = View.VISIBLE
        }
    }

    /**
     * Unchecking the touch control pushes false through observerRecorder, which pauses recording
     * before stopRecord ends it. observerRecorder is removed here because observeForever is not
     * tied to the lifecycle. The PCM record files are deleted before the activity closes; this
     * also runs after a successful save.
     */
    override fun finish() {
        LOG.e(TAG, "finish")
        binding.editText.hideFocusAndHideCursor()
        binding.touchView.setCheck(false)
        mAudioRecorderModel.stopRecord()
        if (binding.touchView.checkLivedata.hasObservers()) {
            binding.touchView.checkLivedata.removeObserver(observerRecorder)
        }
        PcmFileUtils.deletePcmRecordFiles()
        super.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClicks() {
        LOG.e(TAG, "initClicks")
        binding.tipText.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_recorder_prompt, R.string.statistic_tag
            )
            // Caps tags at 99; once the waveform holds 99, a toast replaces adding another.
            if (binding.volumeView.tags.size >= 99) {
                showSingleToastRes(this, R.string.add_tag_to_limit)
            } else {
                binding.volumeView.addTag(object : VoiceLineWaveView.AddTagCallback {
                    override fun onTagAdded() {
                        showSingleToastRes(this@RecorderPromptActivity, R.string.add_tag_done)
                    }
                })
            }
        }
        // While recording, taps are ignored; otherwise the tap asks to confirm clearing the
        // script.
        binding.contentLayout.setOnClickListener {
            if (viewModel.isRecording) {
                return@setOnClickListener
            }
            clearDialog.showDialogSafely()
        }
        binding.bottomLayout.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_recorder_prompt, R.string.statistic_prompter_set
            )
            gotoPrompterSetActivity(this)
        }
        // hintText serves as the save button, and the exit dialog's Other button also triggers it.
        // Unchecking first pauses recording through the observer chain. Under one second it shows
        // a toast and stops; otherwise it passes the output file, script, volume samples, tags and
        // duration to onSave.
        binding.hintText.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_recorder_prompt, R.string.statistic_save
            )
            binding.touchView.setCheck(false)
            if (mAudioRecorderModel.getDuration() < TimeUnit.SECONDS.toMillis(1)) {
                showToastRes(this, R.string.save_recorder_fail_too_short)
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // The recorder is stopped before its outputFile and duration are read for onSave.
                mAudioRecorderModel.stopRecord()
                viewModel.onSave(
                    mAudioRecorderModel.outputFile,
                    binding.editText.text.toString(),
                    binding.volumeView.voiceVolume,
                    binding.volumeView.tags,
                    mAudioRecorderModel.getDuration()
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        // The scroller and the recorder must exist before observerRecorder is registered, because
        // its first value drives both.
        recorderAutoScroller = RecorderFastScroller(this, binding.scrollView)
        mAudioRecorderModel = AudioRecorderModel(
            this, true,
            profileRecorder.getOutputFormat()
        )
        // observeForever ignores the lifecycle; the hasObservers guard prevents a second
        // registration, and finish removes it.
        if (!binding.touchView.checkLivedata.hasObservers()) {
            binding.touchView.checkLivedata.observeForever(observerRecorder)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        LOG.e(TAG, "initFileNameEditView")
        // The title starts as a fixed label; observerRecorder replaces it with viewModel.name on
        // the first recording.
        binding.titleLayout.titleBarText.setText(R.string.recorder_prompt)
        // The watcher reports hasEdited as true when it has altered the input, which triggers the
        // special-character toast.
        binding.titleLayout.titleBarText.addTextChangedListener(SpecialCharTextWatcher(binding.titleLayout.titleBarText,
            textChanged = { hasEdited ->
                if (hasEdited) {
                    showToastRes(this, R.string.file_name_contains_special_char)
                }
            })
        )
        // Fills the title with viewModel.name as both its text and hint, so a title cleared during
        // editing falls back to that name in checkFileNameValid.
        binding.titleLayout.btnEdit.setOnClickListener {
            binding.titleLayout.titleBarText.apply {
                //将文件名作为提示词
                setText(viewModel.name)
                hint = viewModel.name
                requestFocusAndShowCursor()
                showSoftKeyboard()
            }
            it.visibility = View.GONE
        }

        // Losing focus brings back the edit button and commits the name; gaining focus hides the
        // button and moves the cursor to the end.
        binding.titleLayout.titleBarText.setOnFocusChangeListener { view, isFocused ->
            LOG.e(TAG, "setOnFocusChangeListener  $isFocused")
            if (isFocused) {
                binding.titleLayout.btnEdit.visibility = View.GONE
                binding.titleLayout.titleBarText.setEndSelection()
            } else {
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
                checkFileNameValid()
            }
        }
        // Keyboard shown sets saveEnabledLive to true and collapses the layout. Keyboard hidden
        // reverses that, drops title focus, clicks the waveform view and commits the name.
        // checkFileNameValid can thus run twice (focus loss plus keyboard hide), and the second
        // run writes the same value.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {
                LOG.e(TAG, "onSoftKeyBoardShow")
                viewModel.saveEnabledLive.value = true
                hideLayout()
            }

            override fun onKeyboardHidden(height: Int) {
                LOG.e(TAG, "onSoftKeyBoardHide")
                viewModel.saveEnabledLive.value = false
                showLayout()
                binding.titleLayout.titleBarText.hideFocusAndHideCursor()
                binding.volumeView.callOnClick()
                checkFileNameValid()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecorder() {
        binding.volumeView.setVoiceType(VoiceLineWaveView.EnVoiceType.RECORDER)
        // Runs the recorder from recordingLive, the value observerRecorder copies from the touch
        // control.
        viewModel.recordingLive.observe(this) {
            LOG.e(TAG, "liveRecording $it")
            if (it) {
                //自动向下翻
                recorderAutoScroller.startScroll(
                    recorderAutoScroller.getDelaySecond(),
                    recorderAutoScroller.getScrollHeightPx()
                )
                binding.editText.hideFocusAndHideCursor()
                // A repeated true while already recording restarts only the scroll, never the
                // recorder.
                if (mAudioRecorderModel.isRecording()) {
                    return@observe
                }
                // Storage permission is requested each time; only on success are the waveform and
                // recorder started and the start event tracked.
                permissionCheckModel.requestStoragePermissions(this) {
                    trackHdEventButtonClick(
                        this, R.string.statistic_recorder_prompt, R.string.statistic_start_record
                    )
                    binding.volumeView.startRecording()
                    mAudioRecorderModel.startRecord()
                }
            } else {
                // False pauses instead of stopping; the recorder stops only on save or finish.
                binding.volumeView.stopRecording()
                mAudioRecorderModel.pauseRecord()
                recorderAutoScroller.stopScroll()
                LOG.e(TAG, "initRecorder binding.editText.requestFocusAndShowCursor()")
                if (titleInitialized) {
                    binding.editText.requestFocusAndShowCursor()
                }
            }
        }
        // Emitted once onSave completes; the list is notified, the main screen opens with the
        // saved item and this screen finishes, which also runs the cleanup in finish.
        viewModel.reviewArgLive.observe(this) { arg: AudioReviewArgItem ->
            LocalBroadCastUtil.sendCreateNewItemBroadCast()
            ToastUtils.showTextRes(R.string.toast_saved_to_file_lib)
            gotoMainActivityWithArg(this, arg)
            finish()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        LOG.e(TAG, "initTitleBar")
        // Ignored until recording has started, so the title keeps its fixed label until then.
        viewModel.liveNameWithoutExtension.observe(this) {
            if (titleInitialized) {
                binding.titleLayout.titleBarText.setText(it)
            }
        }
        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        // Toggles noise suppression: flips the profileApp flag, shows a toast for the new state
        // and posts it to enabledLive, whose observer swaps the icon.
        binding.titleLayout.btnTitleBarRight.setOnDebouncedClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_recorder_prompt, R.string.statistic_noise_suppression
            )
            val miniEnable = !profileApp.isNsEnabled
            profileApp.setNsEnable(miniEnable)
            if (miniEnable) {
                showToastRes(this, R.string.ns_enable)
            } else {
                showToastRes(this, R.string.ns_disable)
            }
            viewModel.enabledLive.postValue(miniEnable)
        }
        viewModel.enabledLive.observe(this) {
            if (it) {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
            }

        }

        // Reads the offset of the first visible line before changing the size and spacing, then
        // selects that offset so the same text stays in view.
        viewModel.fontChangedLive.observe(this) {
            LOG.e(TAG, "liveTextSizeChanged ")
            //获得首行起始位置
            val firstLineStartPosition =
                binding.editText.measureTopLineStartNum()
            binding.editText.setTextSizeSp(fontSizeSpSetter.getFontSize())
            binding.editText.setLineSpacing(fontSizeSpSetter.getFontSpacing().toFloat(), 1.0F)
            binding.editText.setSelection(firstLineStartPosition)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        // Caps the script at 50000 characters. Each change tracks an edit, sets progressLive to
        // the trimmed length and updates the clear button; hitting the limit shows a toast with
        // maxLength.
        binding.editText.addTextChangedListener(SpecialTextWatcher(binding.editText, 50000, textChanged = {
            trackHdEventButtonClick(
                this@RecorderPromptActivity,
                R.string.statistic_recorder_prompt,
                R.string.statistic_edit
            )
            viewModel.progressLive.value = binding.editText.getTrimTextLength()
            handleClearButtonStatus(binding.editText.text.isNotEmpty())
        }).apply {
            callback = {
                showToast(
                    getString(R.string.input_is_to_limit_format).format(
                        maxLength
                    )
                )
            }
        })
        binding.editText.setSpecialHint(R.string.record_prompt_hint1, R.string.record_prompt_hint2)

        // The editor starts unfocused and takes focus and the keyboard only on a click made while
        // not recording.
        binding.editText.hideFocusAndHideCursor()
        binding.editText.setOnClickListener {
            if (viewModel.isRecording) {
                return@setOnClickListener
            }
            binding.editText.requestFocusAndShowCursor()
            binding.editText.showSoftKeyboard()
        }
    }

    /**
     * Any abnormal type unchecks the touch control on lifecycleScope, and the observer chain then
     * pauses recording.
     */
    override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
        lifecycleScope.launch {
            binding.touchView.setCheck(
                false
            )
        }
    }

    override fun onAudioRecorderState(msgId: Int) {
        lifecycleScope.launch {
            showToastRes(this@RecorderPromptActivity, msgId)
        }
    }

    /**
     * Each volume sample is appended to the waveform on lifecycleScope.
     */
    override fun onAudioRecorderModelVolumeChange(volume: Double) {
        lifecycleScope.launch {
            binding.volumeView.addVolume(volume)
        }
    }

    /**
     * Raw audio bytes are not used on this screen.
     */
    override fun onAudioRecorderModelBytes(bytes: ByteArray) {
    }

    /**
     * Unlike the other callbacks, this one uses postValue instead of launching on lifecycleScope.
     */
    override fun onAudioRecorderTime(millionSeconds: Long) {
        viewModel.durationLive.postValue(millionSeconds)
    }

    /**
     * Recordings of one second or more show the dialog with true; otherwise a non-blank script
     * shows it with false; otherwise the default back runs. Ok finishes without saving, and Other
     * saves via hintText. For example, 600 ms with the script "hi" shows the dialog with false.
     */
    override fun onBackPressed() {
        LOG.e(TAG, "onBackPressed")
        // Any dialog already shown is dismissed before a new one opens.
        exitDialog.dismissCurrentDialog()
        //语音超过1S
        val isRecorded: Boolean = mAudioRecorderModel.getDuration() >= TimeUnit.SECONDS.toMillis(1)
        val callback: (EnDialogButton) -> Unit = {
            when (it) {
                EnDialogButton.Ok ->
                    finish()
                EnDialogButton.Other -> {
                    binding.hintText.callOnClick()
                }
                else -> {
                }
            }
        }
        //有录音
        if (isRecorded) {
            exitDialog.showDialog(true, callback)
            //编辑过，保存弹窗
        } else if (binding.editText.text.trim().isNotEmpty()) {
            exitDialog.showDialog(false, callback)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Bridges checkLivedata to recordingLive. The first true marks the title as initialized, shows
     * the edit button and sets the title to viewModel.name. On true, record permissions are
     * checked: success hides the lottie view and re-checks the control if its value is false,
     * while failure unchecks it, which re-enters this observer with false.
     */
    private val observerRecorder = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            LOG.e(TAG, "observerRecorder $value")
            viewModel.recordingLive.value = value
            if (value && !titleInitialized) {
                titleInitialized = true
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
                binding.titleLayout.titleBarText.setText(viewModel.name)
            }
            if (!value) {
                return
            }
            permissionCheckModel.checkAndRequestPermissions(this@RecorderPromptActivity, successCallback = {
                binding.lottieView.visibility = View.INVISIBLE
                if (!binding.touchView.checkLivedata.value!!) {
                    binding.touchView.setCheck(true)
                }
            }, failureCallback = {
                binding.touchView.setCheck(false)
            }, dataArray = PermissionCheckModel.recordPermissions)
        }
    }

    /**
     * Keeps the screen on and inflates the data binding. The view model is registered as a
     * lifecycle observer and bound with this activity as lifecycle owner so its LiveData updates
     * the layout. indexLive emits string resource ids that are shown as single toasts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder_prompt)
        lifecycle.addObserver(viewModel)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this@RecorderPromptActivity
        viewModel.indexLive.observe(this, Observer {
            showSingleToastRes(this@RecorderPromptActivity, it)
        })
    }


    override fun onDestroy() {
        LOG.e(TAG, "onDestroy")
        super.onDestroy()
    }

    /**
     * Unchecking the touch control pauses any recording whenever the screen leaves the foreground.
     */
    override fun onPause() {
        binding.touchView.setCheck(false)
        super.onPause()
    }

    companion object {
        private const val TAG = "RecorderPromptActivity"
    }
}
