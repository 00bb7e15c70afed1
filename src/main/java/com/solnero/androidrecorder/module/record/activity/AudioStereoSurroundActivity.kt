/*
 * Previews an audio file and lets the user pick a surround strength, then hands the player and an
 * output path to AudioStereoSurroundModel to write a new file. onCreate inflates the binding and
 * reads the intent extras. The methods marked for ON_CREATE then wire the player, controls, title
 * editing and keyboard listener, and they read that binding and sourceFile. HdPlayer reports
 * positions in seconds, while audioDuration is kept in milliseconds. Seek bar and clip-frame
 * positions travel as fractions from 0 to 1, and wasPlaying lets playback resume after either kind
 * of drag.
 */
package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ActivityAudioStereoSurroundBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.function.music.secondsToMillisFloat
import com.solnero.androidrecorder.function.record.recorder.fixAudioRecordNoVoice
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.audio.AudioSelectListener
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.toast.ToastUtils

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.regex.Pattern

import kotlinx.coroutines.launch

/**
 * Serves both as the clip frame's seek listener (onSeekStart/Progress/End) and as the model's
 * callback (onCutFail, onPlayProgressSet).
 */
@AndroidEntryPoint
class AudioStereoSurroundActivity : Hilt_AudioStereoSurroundActivity(), AudioSelectListener,
    AudioStereoSurroundModel.AudioCutModelCallback {

    companion object {
        private const val LOCAL_TAG = "AudioStereoSurroundActivity"
    }

    /**
     * Output name without extension. initViews sets it from the generated unique file, and it
     * changes only when checkFileName accepts an edited title. startSurround joins it with
     * destFile's extension.
     */
    private var baseName: String = ""
    /**
     * Stays 0 until the player's onPrepared fires, so any seek computed before then multiplies by
     * zero and lands at position 0.
     */
    private var audioDuration: Long = 0 //音频总时长
    private var wasPlaying = false //调节进度条前是否在播放样，调节完后是否需要自动播放

    /**
     * Latest title text that passed the illegal-character check. It starts empty, so losing focus
     * without typing makes checkFileName see "" and restore baseName.
     */
    private var editedName = ""
    private lateinit var binding: ActivityAudioStereoSurroundBinding
    private val waveViewModel: WaveViewModel by viewModels()
    private val audioStereoSurroundModel: AudioStereoSurroundModel by viewModels()

    /**
     * 0 means no effect; otherwise 0.05 to 0.5. updateConfirmState mirrors it into
     * btnCancel.isEnabled, which startSurround and onBackPressed read as "an effect is set".
     */
    private var effectStrength = 0.0f


    private var hdNameRes: Int = R.string.statistic_empty
    /**
     * Placeholder until initData builds it from the intent path.
     */
    private var sourceFile: File = File("")
    private var filePath: String = ""
    private var player = HdPlayer()

    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }
    /**
     * Unique file chosen in initViews; startSurround uses only its parent directory and extension.
     */
    private var destFile: File = File("")

    /**
     * Needs sourceFile already set by initData, since the player path is taken from it here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        player.setMusicPath(sourceFile.absolutePath)

        player.setCallback(object : HdPlayerCallback {
            override fun onCurrentPosition(currentTime: Float) {
                // lifecycleScope runs this on the main dispatcher and drops it once the activity
                // is destroyed, so views are touched only while they exist.
                lifecycleScope.launch {
                    // Seconds are scaled to milliseconds before dividing, e.g. 15 s into a 60000
                    // ms track gives 0.25.
                    if (audioDuration > 0) {
                        binding.layoutClipsFrame.setPlayingProgress(
                            currentTime.secondsToMillisFloat() / audioDuration
                        )
                    }
                    binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(currentTime.secondsToMillis())
                    binding.tvStartTime.text = binding.tvPlayTime.text
                }
            }

            override fun onCompletion() {
                // On completion playback goes back to 0, paused, with the labels zeroed.
                resetPlayback()
            }


            override fun onPrepared() {
                // Converts the player's seconds into the milliseconds used everywhere else in this
                // class.
                audioDuration = player.getDuration().secondsToMillis() //毫秒
                binding.tvEndTime.text =
                    AudioTimeFormatUtil.formatDurationMillisClamped(audioDuration)
                binding.tvPlayDuration.text = binding.tvEndTime.text
            }
        })

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {

        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivFastBackward.setOnClickListener {
            rewind()
        }
        binding.ivFastForward.setOnClickListener {
            fastForward()
        }
        binding.btnPlay.setOnClickListener {
            //区分当前播放状态
            togglePlayback() // 播放 暂停
        }
        binding.btnCancel.setOnClickListener {
            // 如果当前设置过保存参数了则需要重置 还原默认
            binding.seekBarEffect.progress = 0
            ToastUtils.showTextResource(R.string.audio_edit_reset_tips)
        }
        binding.btnCut.setOnClickListener {
            startSurround() //开始
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Kept between callbacks so onStopTrackingTouch seeks to the last dragged fraction;
            // before any drag it is 0.
            private var selectProgress = 0f
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    this.selectProgress = progress / 100f
                    // Track seconds times the fraction in thousandths gives milliseconds, e.g. 60
                    // s × (0.25 → 250) = 15000 ms shown.
                    binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(audioDuration.millisToSeconds() * selectProgress.secondsToMillis())
                    binding.tvStartTime.text = binding.tvPlayTime.text
                    binding.layoutClipsFrame.setPlayingProgress(selectProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Remembers whether audio was playing, then pauses so the drag does not fight the
                // playback callback.
                wasPlaying = player.isPlaying()
                pausePlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Fraction of the millisecond duration, converted to the seconds the player
                // expects.
                player.seekTo((audioDuration * selectProgress).millisToSeconds())

                if (wasPlaying) {
                    togglePlayback()
                }
            }
        })

        binding.seekBarEffect.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvSurroundEffectValue.text = String.format("%s%%",progress)
                // Maps the percentage to a strength: 0 → 0 (off), 1 → 0.0545, 50 → 0.275, 100 →
                // 0.5, so any non-zero setting starts at 0.05 or more.
                effectStrength = if (progress == 0) {
                    0f
                } else {
                    0.05f + (progress / 100f) * 0.45f
                }
                updateConfirmState()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Logged once on release rather than on every step of the drag.
                trackHdEventButtonClick(R.string.statistic_title_audio_stereo_surround, R.string.statistic_steteo_surround_effect)
            }

        })

        // Sets the initial disabled look, since effectStrength starts at 0.
        updateConfirmState()
    }

    /**
     * btnCancel's enabled state doubles as the "effect is set" flag for startSurround and
     * onBackPressed.
     */
    private fun updateConfirmState() {
        binding.btnCancel.isEnabled = effectStrength != 0f
        if (effectStrength != 0f) {
            binding.btnCut.setBackgroundResource(R.drawable.bg_default_button)
            binding.btnCancel.setTextColor(Color.parseColor("#1675FE"))
        } else {
            binding.btnCut.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
            // Same colour as the enabled case with an alpha prefix, so the disabled text shows
            // faded.
            binding.btnCancel.setTextColor(Color.parseColor("#301675FE"))
        }
    }

    private fun refreshPlayTime() {
        // Converts the player's seconds to milliseconds before updating the labels and frame.
        updatePlayTime(player.getPosition().secondsToMillisFloat())
    }

    private fun updatePlayTime(millionSecond: Float) {
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(millionSecond.toLong())
        binding.tvStartTime.text = binding.tvPlayTime.text
        // Divides by the millisecond duration to get the 0–1 fraction the clip frame expects.
        binding.layoutClipsFrame.setPlayingProgress(millionSecond / audioDuration)
    }

    /**
     * Built on first use. Button1 replays the Save click, which runs startSurround. Button2 exits
     * without saving, and Button3 dismisses the dialog.
     */
    private val exitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this, ThreeButtonDialogArg(
                R.string.exit_dialog_audiostereo_surround_not_save,
                R.array.text2voice_exit_dialog
            )
        ) {
            when (it) {
                EnThreeButtonDialogButton.Button1 -> {
                    binding.btnCut.performClick()
                }
                EnThreeButtonDialogButton.Button2 -> {
                    onExitPress()
                }
                EnThreeButtonDialogButton.Button3 -> {
                    showThreeButtonDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Dismisses the exit dialog and leaves the user on this screen.
     */
    private fun showThreeButtonDialog() {
        exitDialog.dismissDialogSafely()
    }


    override fun initData() {
        // The !! throws if "key.data" is missing, so callers must always supply the file path.
        filePath = intent.getStringExtra("key.data")!!
        hdNameRes =
            intent.getIntExtra("key.hdname", R.string.statistic_empty)
        sourceFile = File(filePath)
        // Passes the statistics title on to the model used by startCrop.
        audioStereoSurroundModel.statisticTitle = hdNameRes
    }

    private fun startSurround() {
        // Cancel is enabled only while effectStrength is non-zero, so this rejects a save with no
        // effect chosen.
        if (!binding.btnCancel.isEnabled) {
            ToastUtils.showFilteredText(getString(R.string.please_set_surround_effect))
            return
        }
        trackHdEventButtonClick(R.string.statistic_title_audio_stereo_surround, R.string.statistic_start_surround)
        pausePlayback()
        // Runs only when the player holds an underlying player. The strength goes onto the
        // player's music first. The output then goes next to destFile, e.g. dir/Rec_1.mp3 with
        // baseName "Song" becomes dir/Song.mp3.
        player.player?.let {
            player.music.setSurround(effectStrength)
            audioStereoSurroundModel.startCrop(
                this,
                filePath,
                File(destFile.parentFile, baseName + "." + destFile.extension).absolutePath,
                it,
                hdNameRes
            )
        }
    }

    override fun onCutFail() {
    }

    override fun onPlayProgressSet(progress: Float) {
        LOG.e(LOCAL_TAG, "onAudioPlayProgress $progress mAudioDuration $audioDuration")
        // Fraction to bar position, e.g. 0.42 → 42. Since fromUser is false, the seek bar listener
        // leaves the labels unchanged.
        binding.seekBar.progress = (progress * 100).toInt()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        binding.layoutClipsFrame.enableTouch()

        binding.layoutClipsFrame.setAudioSelectListener(this)
        // The unique name is produced in a coroutine, so destFile and baseName keep their empty
        // initial values until this block runs.
        lifecycleScope.launch {
            destFile = fileNameBuilder.getUniqueMp3File(
                sourceFile.nameWithoutExtension
            )
            baseName = destFile.nameWithoutExtension
            binding.titleBar.titleBarText.setText(baseName)
            binding.titleBar.titleBarText.hint = baseName
            // The title stays read-only until enterTitleEditMode unlocks it.
            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            binding.titleBar.titleBarText.isFocusable = true
            EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)

            binding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    var textResult = editable.toString()
                    val length = editable.length
                    val trimResult = binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
                    // Strips leading and trailing characters up to space, e.g. " abc" → "abc".
                    // setText re-fires this watcher with the trimmed text.
                    if (length > trimResult.length) {
                        textResult = binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
                        binding.titleBar.titleBarText.setText(textResult)
                    }
                    // Removes control characters, the listed symbols and whole-name reserved
                    // device names. It returns without updating editedName, because the setText
                    // below re-enters the watcher with the cleaned text.
                    if (textResult.isNotEmpty() && PatternUtils.containsIllegalFileChars(textResult)) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                        var selectionStart = binding.titleBar.titleBarText.selectionStart
                        val matcher = Pattern.compile(
                            "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
                        ).matcher(textResult)
                        val textString = matcher.replaceAll("")
                        binding.titleBar.titleBarText.setText(textString)
                        val newStringCount = textString.length
                        // Moves the cursor back one place to where the removed character was, e.g.
                        // typing "a:" with the cursor at 2 leaves "a" with the cursor at 1.
                        selectionStart -= 1
                        // Skips the selection when it would be negative or past the new end.
                        if (selectionStart >= 0 && newStringCount >= selectionStart) {
                            binding.titleBar.titleBarText.setSelection(
                                selectionStart
                            )
                        }
                        return
                    }
                    editedName = binding.titleBar.titleBarText.text.toString()
                }
            })

            binding.titleBar.titleBarText.onFocusChangeListener = object : View.OnFocusChangeListener {

                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Gaining focus puts the cursor at the end. Losing it shows the edit button,
                    // validates editedName and locks the field again.
                    if (hasFocus) {
                        binding.titleBar.titleBarText.setSelection(
                            binding.titleBar.titleBarText.text
                                .toString().length
                        )
                    } else {
                        // 失去焦点，执行相关操作
                        binding.titleBar.btnEdit.visibility = View.VISIBLE
                        checkFileName(editedName)
                        EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
                    }
                }
            }
        }

        // Both the edit icon and a tap on the title open edit mode.
        binding.titleBar.btnEdit.setOnDebouncedClickListener {
            enterTitleEditMode()
        }
        binding.titleBar.titleBarText.setOnDebouncedClickListener {
            enterTitleEditMode()
        }

        binding.setViewModel(waveViewModel)

        waveViewModel.waveLiveData.observe(this) {
            // Redraws the waveform each time the view model publishes new data.
            binding.waveView.setWaveData(it.getWaveData(), it.getMaxValue())
        }

        lifecycleScope.launch {
            val itemData = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
            // Uses the stored audio info when the database has a record for this path. Otherwise
            // it passes a blank AudioInfoItem and an item holding only the path.
            if (itemData != null) {
                waveViewModel.loadWaveViewData(filePath, itemData.audioInfoItem, itemData)
            } else {
                waveViewModel.loadWaveViewData(
                    filePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(filePath)
                )
            }
        }
    }

    /**
     * Unlocks the field before requestFocus so the focus listener and soft keyboard act on an
     * editable title.
     */
    private fun enterTitleEditMode() {
        EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, true)
        val startButton = binding.titleBar.btnEdit
        startButton.visibility = View.GONE
        EditTextUtil.setReadOnly(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, binding.titleBar.titleBarText)
    }

    /**
     * Rejects an empty name, or one that FileExtItemDbUtil already records as .mp3 in the music
     * directory or in filesDir; a rejected name is replaced by baseName. Each check can show its
     * own toast. An accepted name is read from the field, not from text.
     */
    private fun checkFileName(text: String) {
        var mHasExit = TextUtils.isEmpty(text)
        val tempPath = FileConfigManager.getMusicDir() + File.separator + text + ".mp3"

        if (FileExtItemDbUtil.isFileDbExist(tempPath)) {
            ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            mHasExit = true
        }

        val privatePath = "${filesDir}${File.separator}$text.mp3"
        if (FileExtItemDbUtil.isFileDbExist(privatePath)) {
            ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            mHasExit = true
        }

        if (mHasExit) {
            binding.titleBar.titleBarText.setText(baseName)
        } else {
            baseName = binding.titleBar.titleBarText.text.toString()
            binding.titleBar.titleBarText.hint = baseName
        }
    }

    /**
     * 退出或者点击取消按钮
     */
    fun onExitPress() {
        // finish() only schedules the close, so the audio-record fix and model cancellation below
        // still run.
        finish()
        fixAudioRecordNoVoice()
        audioStereoSurroundModel.cancelProcessing()
        LOG.e(LOCAL_TAG, "onExitPress ")
    }

    override fun onSeekStart(progress: Float) {
        //seek click get the progress
        LOG.e(LOCAL_TAG, "onSeekAudio $progress")
        // A tap on the clip frame seeks at once; the label is then read back from the player's
        // actual position.
        player.seekTo((audioDuration * progress).millisToSeconds())
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(player.getPosition().secondsToMillis())
        binding.tvStartTime.text = binding.tvPlayTime.text
    }

    // 播放进度拖动中
    private var readPlayingState = true
    override fun onSeekProgress(progress: Float) {
        if (readPlayingState) {
            wasPlaying = player.isPlaying()
            readPlayingState = false
        }
        pausePlayback()
        binding.tvStartTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
            (audioDuration * progress).toLong()
        )
        binding.tvPlayTime.text = binding.tvStartTime.text
        binding.seekBar.progress = (progress * 100).toInt()
    }

    override fun onSeekEnd(progress: Float) {
        LOG.e(LOCAL_TAG, "onStopMovePlayLine $progress")
        // Re-arms capture for the next drag, then seeks and resumes only if audio was playing when
        // the drag began.
        readPlayingState = true
        player.seekTo((audioDuration * progress).millisToSeconds())
        if (wasPlaying) {
            togglePlayback()
        }
    }

    /**
     * 监听软键盘改变
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // Hiding the keyboard hides the title cursor; the field keeps its focus.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) = Unit

            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
            }
        })
    }

    fun openAudioReview(item: AudioReviewArgItem) {
        // Applies the same audio-record fix as onExitPress before switching to the main activity.
        fixAudioRecordNoVoice()
        gotoMainActivityWithArg(this, item)
    }

    fun togglePlayback() {
        if (player.isPlaying()) {
            pausePlayback()
        } else {
            LOG.e(LOCAL_TAG, "播放 ")
            // Only the play branch is handled here; pausing goes through pausePlayback so the icon
            // logic stays in one place.
            binding.btnPlay.setImageResource(R.drawable.ic_aea_player_playing)
            player.play()
        }
    }

    private fun rewind() {
        // Jumps back 10 s, never below 0, e.g. 4000 ms → 0.
        val iCurrentPosition =
            (player.getPosition().secondsToMillis() - 10000).coerceAtLeast(0)
        player.seekTo(iCurrentPosition.millisToFloatSeconds())
        refreshPlayTime()
    }

    private fun fastForward() {
        // Jumps ahead 10 s, never past the duration, e.g. 55000 ms of 60000 → 60000.
        val currentTime = audioDuration.coerceAtMost(player.getPosition().secondsToMillis() + 10000)
        player.seekTo(currentTime.millisToFloatSeconds())
        refreshPlayTime()
    }

    private fun pausePlayback() {
        LOG.e(LOCAL_TAG, "暂停 ")
        player.pause()
        binding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
    }

    private fun resetPlayback() {
        // Seeks before pausing so the next play starts from the beginning.
        player.seekTo(0f)
        player.pause()
        binding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(0L)
        binding.tvStartTime.text = binding.tvPlayTime.text
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Hides the keyboard only when the title has focus and the press lands outside the
            // title bar. The event is always passed on afterwards.
            if (binding.titleBar.titleBarText.hasFocus() && v != null) {
                if (EditTextUtil.isTouchOutside(binding.titleBar.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        // The binding and intent data are set here; lifecycle ON_CREATE observers are dispatched
        // after onCreate returns, so the annotated methods can use them.
        binding = ActivityAudioStereoSurroundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    override fun onDestroy() {
        LOG.e(LOCAL_TAG, "onDestroy ")
        // Stops playback and cancels the waveform view model's compress work before teardown.
        player.stop()
        waveViewModel.cancelCompress()
        super.onDestroy()
    }

    override fun onBackPressed() {
        LOG.e(LOCAL_TAG, "onBackPressed ")
        pausePlayback()
        // Asks for confirmation only when an effect is set; otherwise exits directly.
        if (binding.btnCancel.isEnabled) {
            showExitDialog()
        } else {
            onExitPress()
        }
    }

    private fun showExitDialog() {
        exitDialog.showDialogSafely()
    }

    override fun onPause() {
        super.onPause()
        // Pauses whenever the screen leaves the foreground; it does not resume on return.
        pausePlayback()
    }
}
