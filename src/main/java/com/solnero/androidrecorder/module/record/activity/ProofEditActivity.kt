/*
 * Lets the user proofread recognized subtitle text while replaying the matching audio, one
 * selected subtitle span at a time. It reads the audio and SRT paths from the intent. `init`,
 * marked for ON_CREATE, then wires views, clicks and the player event subscription, and starts a
 * one-minute autosave loop. View-model observers seek the player to the selected span's start, and
 * player progress events pause playback once the span's duration is reached. Edits set a dirty
 * flag that `saveSubtitles` clears when it rewrites the SRT file. Going back hands the `ColorSpan`
 * subtitles to the transient data provider and returns the playback position as the result.
 */
package com.solnero.androidrecorder.module.record.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.EditDetailResultCase
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.databinding.ActivityProofEditBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.record.activity.editDetailActivity.ColorSpan
import com.solnero.androidrecorder.module.record.activity.editDetailActivity.LinkedMoveClickMethod
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.hideMenuActions
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.file.getDurationMs
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 描述：识别校对
 */
@AndroidEntryPoint class ProofEditActivity : Hilt_ProofEditActivity() {

    /**
     * Assigned in `onCreate` before `setContentView`; every other method reads views through it.
     */
    private lateinit var binding: ActivityProofEditBinding

    /**
     * 播放起始时间
     */
    private var startTime: Long = 0L

    /**
     * Last progress value from a type 0 player event; `onBackPressed` clamps it to `duration`
     * before returning it as "Cur_Time".
     */
    private var playPosition = 0.0

    /**
     * Length of the selected span in seconds, derived from milliseconds: a span of 2500 ms gives
     * 2.5. Progress events and the replay button compare against it.
     */
    var duration = 0.0

    private var audioDuration = 0L

    /**
     * 是否更改过
     */
    private var dirty = false

    /**
     * 播放器
     */
    val player: HdPlayer = HdPlayer()

    companion object{
    }

    /**
     * 音频路径
     */
    private var audioPath: String = ""
    /**
     * SRT file that `saveSubtitles` overwrites; an empty value makes `initData` finish the
     * activity.
     */
    private var srtFilePath: String = ""

    /**
     * 因为计算原因 回调执行 5 次才执行一次
     */
    private var tickCount = 0

    /**
     * Also added as a lifecycle observer in `onCreate`, so it receives the activity's lifecycle
     * events.
     */
    private val viewModel: ProofEditViewModel by viewModels()

    /**
     * Finishes when the audio path is empty or its file is missing, or when the SRT path is empty.
     * `init` checks `isFinishing` right after this call and skips the rest of setup.
     */
    override fun initData() {
        super.initData()
        audioPath = intent.getStringExtra("Audio_Path").nullToEmpty()
        srtFilePath = intent.getStringExtra("srt_file_path").nullToEmpty()
        if (audioPath.isEmpty() || !File(audioPath).exists() || srtFilePath.isEmpty()) {
            finish()
            return
        }
        // Start position in milliseconds; type 0 player events never use it, only type 1 events
        // (converted to seconds).
        startTime = intent.getLongExtra("Cur_Time", 0)
        audioDuration = File(audioPath).getDurationMs()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        binding.titleBar.titleBarText.isEnabled = false
        binding.titleBar.titleBarText.setText(getString(R.string.proofreading))
        binding.editText.movementMethod = LinkedMoveClickMethod.getInstance()
        // Edits flow to the view model, which posts `textChangedData`; that marks the content
        // dirty.
        binding.editText.addTextChangedListener(viewModel.createTextWatcher())
        // Acts only on ACTION_DOWN, so holding the button moves the caret a single step. Returning
        // true consumes every touch event on this view.
        binding.layoutToLeft.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_proofreading,
                        R.string.statistic_proofreading,
                        R.string.statistic_previous_word
                    )
                    moveCursorBackward()
                }

                else -> {
                }
            }
            true
        }
        binding.layoutToRight.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_proofreading,
                        R.string.statistic_proofreading,
                        R.string.statistic_next_word
                    )
                    moveCursorForward()
                }
                else -> {
                }
            }
            true
        }
    }

    /**
     * 编辑框文字改变
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.textChangedData.observe(this) {
            dirty = true
        }
        // Replaces the text and recomputes the span times in seconds. It seeks only when the
        // selected span start differs from the previous one. Example: previous 1000 ms, selected
        // 3000 ms gives a seek to 3.0 and then a toggle.
        viewModel.editableData.observe(this) {
            binding.editText.setText(it)
            val curPosition = viewModel.selectedSpanStartTime / 1000.0
            val previousPosition = viewModel.previousSpanStartTime / 1000.0
            duration = viewModel.selectedSpanDuration / 1000.0
            binding.editText.requestFocus()
            if (curPosition != previousPosition) {
                // Restarting the tick counter makes the end-of-span check count from a fresh cycle
                // after the seek.
                tickCount = 0
                player.seekTo(curPosition.toFloat())
                togglePlayback()
            }
        }
        // Unlike the `editableData` observer, this one always starts playback rather than
        // toggling. It re-sets the text to its own editable to refresh the span display.
        viewModel.selectedSpanData.observe(this) {
            val curPosition = viewModel.selectedSpanStartTime / 1000.0
            val previousPosition = viewModel.previousSpanStartTime / 1000.0
            duration = viewModel.selectedSpanDuration / 1000.0
            if (curPosition != previousPosition) {
                tickCount = 0
                player.seekTo(curPosition.toFloat())
                binding.editText.setText(binding.editText.editableText)
                binding.btnReplay.text = getString(R.string.pause)
                startPlayer()
            }
        }
        viewModel.cursorPositionData.observe(this) {
            it ?: return@observe
            // Scrolls so the top of the line holding the cursor offset is at the top of the scroll
            // view; a null offset is ignored.
            binding.scrollViewRecognize.scrollTo(0, binding.editText.layout.getLineTop(binding.editText.layout.getLineForOffset(it)))
        }
        // Text menu actions are hidden for users who are not VIP.
        binding.editText.hideMenuActions(!ProfileUserInfo.getInstance().isVip)
    }

    /**
     * Starts playback when stopped. When playing, it pauses only if a subtitle is selected;
     * otherwise it changes nothing.
     */
    private fun togglePlayback() {
        if (!player.isPlaying()) {
            startPlayer()
            binding.btnReplay.text = getString(R.string.pause)
        } else if (viewModel.selectedSubtitle != null) {
            player.pause()
            binding.btnReplay.text = getString(R.string.play)
        }
    }

    /**
     * Moves the caret one character left but never before the view model's `selectionStart`.
     * Example: bound 10 and caret 11 gives 10; caret 10 would give 9, so it stays. A null bound
     * means no movement.
     */
    private fun moveCursorBackward() {
        val start = viewModel.selectionStart
        if (start != null) {
            val newSelectionPosition = binding.editText.selectionStart - 1
            if (newSelectionPosition >= start) binding.editText.setSelection(newSelectionPosition)
        }
    }

    /**
     * Mirror of the backward move: one character right, never past `selectionEnd`, with no
     * movement when it is null.
     */
    private fun moveCursorForward() {
        val end = viewModel.selectionEnd
        if (end != null) {
            val newSelectionPosition = binding.editText.selectionStart + 1
            if (newSelectionPosition <= end) binding.editText.setSelection(newSelectionPosition)
        }
    }

    private fun startPlayer() {
        LOG.e("ProofEditActivity", "onStartPlayer ")
        if (!player.isPlaying()) {
            player.play()
        }
    }

    private fun initClick() {
        binding.btnReplay.setOnClickListener {
            val startCurTime = viewModel.selectedSpanStartTime / 1000.0
            trackHdEventButtonClick(
                this,
                R.string.statistic_proofreading,
                R.string.statistic_proofreading,
                R.string.statistic_pause
            )
            // Once playback has reached the span's end, it rewinds to the span start before
            // toggling, so replay starts the span over instead of pausing.
            if (playPosition >= duration) {
                tickCount = 0
                player.seekTo(startCurTime.toFloat())
            }
            togglePlayback()
        }
        binding.btnFinish.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.statistic_proofreading,
                R.string.statistic_proofreading,
                R.string.statistic_complete
            )
            // Pauses and resets the label before leaving, so the back path returns a settled
            // position.
            player.pause()
            binding.btnReplay.text = getString(R.string.play)
            onBackPressed()
        }
        binding.layoutToLeft.setOnClickListener {
            moveCursorBackward()
        }
        binding.layoutToRight.setOnClickListener {
            moveCursorForward()
        }
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initPlayer() {
        // Event type 1 seeks to the intent's start time in seconds. Type 0 delivers progress that
        // is stored and checked against the span end.
        val subscribe = transientDataProvider.useCaseObservable(PlayerUseCase::class.java).subscribe { puc ->
            val (type, progress) = puc
            // 1: 跳转到起始时间, 0: 播放进度回调
            when (type) {
                1 -> {
                    val startCurTime = (startTime) / 1000.0F
                    player.seekTo(startCurTime)
                }
                0 -> {
                    val curTime = progress.toDouble()
                    playPosition = curTime
                    if (viewModel.selectedSubtitle != null) {
                        // The counter wraps at 5, so the end check runs only on every fifth
                        // callback. Ticks 1 to 4 skip the check; tick 5 resets to 0 and allows it.
                        tickCount++
                        if (tickCount % 5 == 0) {
                            tickCount = 0
                        }
                        if (curTime >= duration && tickCount == 0) {
                            // Playback stops, the position is set to the `duration` value, and the
                            // button offers play again.
                            player.pause()
                            player.seekTo(duration.toFloat())
                            binding.btnReplay.text = getString(R.string.play)
                        }
                    }
                }
            }
        }
        // Registers the subscription for disposal alongside the activity's other disposables.
        addDisposable(subscribe)
        player.setMusicPath(audioPath)
    }

    /**
     * Writes only when an edit happened since the last save. The flag is cleared first, so a new
     * edit during the write triggers the next save. Subtitles are collected from every `ColorSpan`
     * over the whole text, in the order `getSpans` returns them.
     */
    fun saveSubtitles() {
        LOG.e("ProofEditActivity", "saveSubTitleList $dirty")
        if (dirty) {
            dirty = false
            val subtitles = ArrayList<Subtitle>()
            val spans = binding.editText.text.getSpans(0, binding.editText.text.length, ColorSpan::class.java)
            for (span in spans) {
                subtitles.add(span.subtitle)
            }
            SRTUtils.writeSrt(subtitles, 1L, File(srtFilePath))
        }
    }

    /**
     * Cancels the pending autosave message so no save runs after the activity starts finishing.
     */
    override fun finish() {
        autoSaveHandler.cancelAutoSave()
        super.finish()
    }

    /**
     * When the keyboard appears, the caret is put at the selection start. When it hides, playback
     * pauses and the activity leaves through `onBackPressed`.
     */
    private class ListenerSoftKeyBoardChange(private val activity: ProofEditActivity) : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
        override fun onKeyboardShown(height: Int) {
            val start = activity.viewModel.selectionStart
            if (start != null) {
                activity.binding.editText.setSelection(start)
            }
        }

        override fun onKeyboardHidden(height: Int) {
            activity.player.pause()
            activity.binding.btnReplay.text = activity.getString(R.string.play)
            activity.onBackPressed()
        }
    }

    /**
     * `initData` must run first because it may finish the activity. Autosave is scheduled last,
     * after the views it reads from are set up.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        initData()
        if (isFinishing) return
        initView()
        initClick()
        initPlayer()
        autoSaveHandler.scheduleAutoSave()
    }

    /**
     * Clamps the position to the span duration: 3.2 with duration 2.5 returns 2.5. The current
     * span subtitles go to the provider as `EditDetailResultCase` before `RESULT_OK` is set.
     */
    override fun onBackPressed() {
        val data = Intent()
        if (playPosition >= duration) {
            playPosition = duration
        }
        data.putExtra("Cur_Time", playPosition)
        val subtitles = ArrayList<Subtitle>()
        for (mySpan in binding.editText.text.getSpans(0, binding.editText.text.length, ColorSpan::class.java)) {
            subtitles.add(mySpan.subtitle)
        }
        transientDataProvider.putUseCase(EditDetailResultCase(subtitles))
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProofEditBinding.inflate(layoutInflater)
        lifecycle.addObserver(viewModel)
        setContentView(binding.root)
    }

    /**
     * Stops the player and drops any queued autosave before the activity is destroyed.
     */
    override fun onDestroy() {
        player.stop()
        autoSaveHandler.cancelAutoSave()
        super.onDestroy()
    }

    /**
     * 定时保存
     */

    private class NewHandler(private val activity: ProofEditActivity) : Handler() {
        /**
         * handler 定的参数
         */
        private val what: Int = 1

        /**
         * Handles only message 1: it saves, then queues the next save, forming a repeating
         * one-minute loop on the handler's looper.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                what -> {
                    activity.saveSubtitles()
                    // 循环任务
                    scheduleAutoSave()
                }
            }
        }

        /**
         * Removes any queued message before posting, so repeated calls leave at most one pending
         * save, 60000 ms out.
         */
        fun scheduleAutoSave() {
            removeMessages(what)
            sendEmptyMessageDelayed(what, TimeUnit.MINUTES.toMillis(1))
        }

        /**
         * Removes queued saves only; a save already running still finishes and may reschedule.
         */
        fun cancelAutoSave() {
            removeMessages(what)
        }
    }

    /**
     * 自動保存
     */
    private val autoSaveHandler by lazy { NewHandler(this) }
}
