/*
 * Splits one audio file in two: it shows the file's waveform, plays it through HdPlayer, lets the
 * user place a cut marker as a fraction of the duration, and hands the accepted name, file, split
 * point in milliseconds and duration to AudioSplitModel, finishing when that model's output emits.
 * onCreate inflates mBinding and runs initData to read the intent path. The ON_CREATE-annotated
 * setup methods then read mBinding, mAudioFile and mHdName, so they depend on that step. Player
 * positions are seconds and are converted to and from milliseconds. mAudioDuration is the shared
 * scale for every fraction: it is zero until the player's first onPrepared sets it.
 */
package com.solnero.androidrecorder.module.record.activity

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityAudioSplitBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.function.music.secondsToMillisFloat
import com.solnero.androidrecorder.function.record.recorder.HdAudioManager
import com.solnero.androidrecorder.function.record.recorder.fixAudioRecordNoVoice
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioSplitModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.AudioWaveUtil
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
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.alvaza.VirtualAudio
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 分割音频的页面
 */
@AndroidEntryPoint
class AudioSplitActivity : Hilt_AudioSplitActivity(), AudioSelectListener {

    /**
     *分割的起始位置
     */
    private var mSplitPosition: Long = 0L

    /**
     * 总音频的时长
     */
    private var mAudioDuration: Long = 0

    /**
     * 播放器
     */
    private var mPlayer: HdPlayer = HdPlayer()

    /**
     * 文件地址和文件名
     */
    private var mAudioFile = File("")
    /**
     * Path taken from the "key.data" extra. It is also passed to VirtualAudio for the waveform
     * and, through mAudioFile, to the player.
     */
    private var mFilePath = ""


    /**
     * 进度窗口
     */
    private val mProgressDialog: ProgressDialogB by lazy { ProgressDialogB(this) }

    /**
     * 存在数据时弹出的退出弹窗
     */
    private val mExitDialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            ThreeButtonDialogArg(
                R.string.exit_dialog_audiosplit_not_save,
                R.array.text2voice_exit_dialog
            )
        ) {
            // Button1 clicks the cut button, so the split goes through splitAudio's checks and can
            // still be refused. Button2 leaves without saving, and Button3 only closes the dialog.
            when (it) {
                EnThreeButtonDialogButton.Button1 -> {
                    mBinding.btnCut.performClick()
                }
                EnThreeButtonDialogButton.Button2 -> {
                    exitPage()
                }
                EnThreeButtonDialogButton.Button3 -> {
                    dismissExitDialog()
                }
                else -> {
                }
            }
        }
    }

    /**
     * 统计用的标题资源 id
     */
    private var mHdName = R.string.statistic_empty


    /**
     * Latest typed title. It is set only when afterTextChanged finds no illegal characters and is
     * checked by validateAndApplyFileName when the field loses focus.
     */
    private var mFileName: String = ""
    /**
     * Last accepted title. It starts as the file's base name, is the value a rejected rename
     * reverts to, and is the name given to startOperate.
     */
    private var mEditName = ""


    /**
     * 页面的 ViewBinding
     */
    private lateinit var mBinding: ActivityAudioSplitBinding

    /**
     * 可播放范围的起止时间（毫秒）
     */
    private var mRangeEnd: Long = 0L
    /**
     * No code in this class changes mRangeStart, so rewinding and completion go back to 0.
     * mRangeEnd becomes the duration on the first prepare and caps fast-forward and the split
     * distance check.
     */
    private var mRangeStart: Long = 0L


    /**
     * Created lazily, on the first volume key press.
     */
    private val mAudioManager: HdAudioManager by lazy {
        HdAudioManager(applicationContext)
    }

    /**
     * Stays true until the first onPrepared, so duration and end labels are set once even if the
     * player prepares again.
     */
    private var mPendingPrepare: Boolean = true
    private val mViewModel: AudioSplitModel by viewModels()

    /**
     * Copies mHdName into the model. That value comes from the intent in initData, so it must run
     * first or the model keeps statistic_empty. Any emission of outputItem counts as a finished
     * split and closes the page.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioSplitModel() {
        LOG.e(TAG, "initAudioSplitModel")
        mViewModel.statisticTitleRes = mHdName

        // 观察数据
        mViewModel.outputItem.observe(this) {
            fixAudioRecordNoVoice()
            finish()
        }
    }

    /**
     * 用于按钮的禁用
     */
    private var mSplitDisabled: Boolean = true


    companion object {
        private const val TAG = "AudioSplitActivity"
        /**
         * Jump size in seconds for rewind and fast-forward, scaled by 1000 to milliseconds where
         * used.
         */
        private const val Seek_Audio_Time = 10
    }

    override fun initData() {
        // The !! throws if the extra is missing, so callers must always supply the path.
        mFilePath = intent.getStringExtra("key.data")!!
        mHdName =
            intent.getIntExtra("key.hdname", R.string.statistic_empty)
        //初始化数据
        mAudioFile = File(mFilePath)
        // The progress dialog is set to a maximum of 100 with its bar hidden. This class only
        // dismisses it, in onDestroy.
        mProgressDialog.setMax(100)
        mProgressDialog.setProgressVisible(false)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The keyboard is hidden and the title loses focus only when the title field has focus
        // and the touch lands outside the title edit layout.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (mBinding.titleBar.titleBarText.isFocused && v != null) {
                if (EditTextUtil.isTouchOutside(mBinding.titleBar.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                    mBinding.titleBar.titleBarText.clearFocus()
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // Only hiding matters here: the cursor is turned off, while focus is cleared by
        // dispatchTouchEvent.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, false)
            }
        })

    }


    /**
     * 初始化页面
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)

    fun initViews() {
        mBinding.layoutClipsFrame.setAudioSelectListener(this)
        // Runs on lifecycleScope, the main thread, so every view call below is made on the UI
        // thread.
        lifecycleScope.launch {
            //重命名部分的页面
            mEditName = mAudioFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(mEditName)
            mBinding.titleBar.titleBarText.hint = mEditName
            // The title starts read-only with no cursor. Only startTitleEditing unlocks it.
            EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            mBinding.titleBar.titleBarText.isFocusable = true
            EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, false)
            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                @SuppressLint("SetTextI18n", "WrongConstant")
                override fun afterTextChanged(s: Editable) {
                    // name starts as the raw text and is replaced by the trimmed text when
                    // trimming removes anything.
                    var name = s.toString()

                    val beforeLength = s.length
                    val text = mBinding.titleBar.titleBarText.text.toString()

                    //去除首位空格
                    var trimIndex1 = 0
                    // Two-phase trim on inclusive bounds: first advance trimIndex1 past chars with
                    // code at or below 32, then move trimIndex2 back. Example: "  ab " ends at
                    // 2..3, giving "ab". All blanks push trimIndex1 past trimIndex2, and empty
                    // text skips the loop, both giving an empty substring.
                    var trimIndex2 = text.length - 1
                    var startFound = false
                    while (trimIndex1 <= trimIndex2) {
                        val code = if (startFound) text[trimIndex2] else text[trimIndex1]
                        val isBlank = code.code <= 32
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true
                            } else {
                                trimIndex1++
                            }
                            continue
                        }
                        if (!isBlank) {
                            break
                        }
                        trimIndex2--
                    }

                    // 只有当检测到空格时，才更新名称
                    if (beforeLength > text.subSequence(trimIndex1, trimIndex2 + 1).toString().length) {
                        val text2 = mBinding.titleBar.titleBarText.text.toString()
                        //去除首位空格
                        var trimPointAheadIndex = 0
                        var trimPointBehindIndex = text2.length - 1
                        var frontTrimmed = false
                        while (trimPointAheadIndex <= trimPointBehindIndex) {
                            val code =
                                if (frontTrimmed) text2[trimPointBehindIndex] else text2[trimPointAheadIndex]
                            val isBlank = code.code <= 32
                            if (!frontTrimmed) {
                                if (!isBlank) {
                                    frontTrimmed = true
                                } else {
                                    trimPointAheadIndex++
                                }
                                continue
                            }
                            if (!isBlank) {
                                break
                            }
                            trimPointBehindIndex--
                        }

                        // 有可能删空了，名字为空
                        val newName = text2.subSequence(
                            trimPointAheadIndex,
                            trimPointBehindIndex + 1
                        ).toString()
                        name = newName
                        // 去掉首尾空白字符后写回输入框
                        mBinding.titleBar.titleBarText.setText(name)
                    }

                    // True when the name is non-empty. An empty name skips the illegal-char
                    // branch, so mFileName can become empty, which validateAndApplyFileName then
                    // rejects.
                    val nameLength = name.isNotEmpty()
                    // 有特殊字符
                    if (nameLength && PatternUtils.containsIllegalFileChars(name)) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                        // Caret index before the field is rewritten. After the rewrite the caret
                        // goes one place back, on the basis that one bad char was removed.
                        // Example: selectionStart 5 gives position 4, applied only if the cleaned
                        // text is at least 4 long.
                        val selectionIndex: Int = mBinding.titleBar.titleBarText.selectionStart

                        // Every match of this pattern is deleted. The first alternative is
                        // anchored at both ends, so it only matches when the whole name is one of
                        // the listed words.
                        val pattern = Pattern.compile(
                            "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$" +
                                "|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
                        )
                        val matcher = pattern.matcher(name)
                        val editName = matcher.replaceAll("")
                        // This setText fires the watcher again. If PatternUtils no longer flags
                        // the cleaned name, that pass stores it in mFileName.
                        mBinding.titleBar.titleBarText.setText(editName)
                        val newLength: Int = editName.length
                        val position = selectionIndex - 1

                        if (position >= 0 && newLength >= position) {
                            mBinding.titleBar.titleBarText.setSelection(position)
                        }
                    } else {
                        // Only recorded here. The name is validated and committed when the field
                        // loses focus.
                        mFileName = mBinding.titleBar.titleBarText.text.toString()
                    }
                }
            })
            // Gaining focus puts the caret at the end. Losing focus restores the edit button,
            // validates mFileName and locks the field again.
            mBinding.titleBar.titleBarText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                    } else {
                        mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                        validateAndApplyFileName(mFileName)
                        EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, true)
                    }
                }
            }
        }


        // Shared by the edit icon and the title text. The field is made writable and focused
        // before the keyboard is requested for it.
        val startTitleEditing: () -> Unit = {
            EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.GONE
            EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, false)
            mBinding.titleBar.titleBarText.requestFocus()
            SoftKeyboardUtil.showSoftKeyboardInBackground(this@AudioSplitActivity, mBinding.titleBar.titleBarText)
        }

        mBinding.titleBar.btnEdit.setOnDebouncedClickListener {
            startTitleEditing.invoke()
        }
        mBinding.titleBar.titleBarText.setOnDebouncedClickListener {
            startTitleEditing.invoke()
        }


        // The waveform is computed off the main thread. withContext suspends until waveList is
        // filled, so the list is complete before it is drawn.
        lifecycleScope.launch {
            val mVirtualAudio = VirtualAudio(this@AudioSplitActivity)
            mVirtualAudio.addMusic(mFilePath)
            val waveList = arrayListOf<Float>()
            withContext(Dispatchers.IO) {
                waveList.addAll(
                    AudioWaveUtil.getWaveformData(mVirtualAudio.addMusic(mFilePath))
                )
            }

            // Child coroutine on the main dispatcher that hands the finished list to the wave
            // view.
            launch(Dispatchers.Main) {
                mBinding.waveView.setWaveform(waveList)
            }
        }
    }

    /**
     * The name is rejected and the field reverts to mEditName when it is empty or when the
     * database already has an .mp3 of that name in the music dir or in filesDir. No toast is shown
     * when the taken path is the file being split.
     */
    private fun validateAndApplyFileName(s: String) {
        // An empty name starts out as taken, so it is always rejected.
        var isExist = TextUtils.isEmpty(s)

        // Candidate path in the music directory, with the .mp3 extension added.
        val modifiedFilePath =
            FileConfigManager.getMusicDir() + File.separator + s + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(modifiedFilePath)) {
            // No toast when the taken path is the file being split, but the name is still treated
            // as taken. Example: renaming a.mp3 back to "a" silently resets the field to "a".
            if (modifiedFilePath != mAudioFile.absolutePath) {
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
            isExist = true
        }
        if (FileExtItemDbUtil.isFileDbExist(
                filesDir.toString() + File.separator + s
                    + ".mp3"
            )
        ) {
            if (filesDir.toString() + File.separator + s + ".mp3" != mAudioFile.absolutePath) {
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
            isExist = true
        }

        // Rejected names restore mEditName. Accepted names become the new mEditName and hint.
        // Either setText path re-runs the text watcher.
        if (isExist) {
            mBinding.titleBar.titleBarText.setText(mEditName)
        } else {
            mEditName = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = mEditName
        }
    }

    /**
     * 分割位置变化时更新时间显示
     */
    override fun onSeekProgress(progress: Float) {
        // progress is a 0..1 fraction of the duration. Example: 60000 ms × 0.25 = 15000 ms, shown
        // in two formats.
        mBinding.tvStartTime.text =
            AudioTimeFormatUtil.formatDurationMillisClamped((mAudioDuration * progress).toLong())
        mBinding.tvSplitTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(mAudioDuration * progress)
        updateSplitButtonState(progress)
    }


    /**
     * The player takes seconds, so the millisecond target is converted first. The play-time label
     * is then read back from the player.
     */
    override fun onSeekStart(progress: Float) {
        LOG.e(TAG, "onSeekAudio $progress")
        mPlayer.seekTo((mAudioDuration * progress).millisToSeconds())
        mBinding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
            (mPlayer.getPosition()).secondsToMillis()
        )
    }

    override fun onSeekEnd(progress: Float) {
    }

    /**
     * Scaled by 100 to match the division by 100f in the seek bar listener.
     */
    override fun onPlayProgressSet(progress: Float) {
        LOG.e(TAG, "onAudioPlayProgress $progress mAudioDuration $mAudioDuration")
        mBinding.seekBar.progress = (progress * 100).toInt()
    }

    /**
     * 分割按钮状态更新
     */
    private fun updateSplitButtonState(cutProgress: Float) {
        // Exact compares: a marker at either end leaves nothing to split. This flag also decides
        // whether back shows the exit dialog and whether splitAudio refuses.
        mSplitDisabled = (cutProgress == 0.0f || cutProgress == 1.0f)
        if (mSplitDisabled) {
            mBinding.btnCut.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
        } else {
            mBinding.btnCut.setBackgroundResource(R.drawable.bg_default_button)
        }
    }

    /**
     * 回退按钮
     */
    fun rewindPlayback() {
        // Ten seconds back in milliseconds, floored at mRangeStart. Example: at 7000 ms, 7000 −
        // 10000 = −3000, clamped to 0.
        val rewindPosition = max(
            mRangeStart, (mPlayer.getPosition().secondsToMillis()) - 1000 * Seek_Audio_Time
        )
        mPlayer.seekTo((rewindPosition).millisToFloatSeconds())
        refreshPlaybackTime()
    }

    /**
     * 刷新时间显示
     */
    private fun refreshPlaybackTime() {
        updatePlaybackTime(
            mPlayer.getPosition().secondsToMillisFloat()
        )
    }

    /**
     * 更新播放的位置
     */
    private fun updatePlaybackTime(millionSecond: Float) {
        mBinding.tvPlayTime.text =
            AudioTimeFormatUtil.formatDurationMillisClamped(millionSecond.toLong())
        // The playing marker takes a fraction: milliseconds divided by the duration.
        mBinding.layoutClipsFrame.setPlayingProgress((millionSecond.toFloat()) / mAudioDuration)
    }

    /**
     * 前进按钮
     */
    fun fastForwardPlayback() {
        // Ten seconds forward, capped at mRangeEnd. Example: at 55000 of 60000 ms, 65000 is
        // clamped to 60000.
        val forwardPosition = min(
            mRangeEnd, (mPlayer.getPosition().secondsToMillis()) + 1000 * Seek_Audio_Time
        )
        mPlayer.seekTo((forwardPosition).millisToFloatSeconds())
        refreshPlaybackTime()
    }

    /**
     * 重置播放器和播放按钮
     */
    fun resetPlaybackUi() {
        // Clears the marker view and the playhead. The icon changes only when the player was
        // playing, to the same icon pausePlayback uses.
        mBinding.layoutClipsFrame.reset()
        mBinding.layoutClipsFrame.setPlayingProgress(0f)
        if (mPlayer.isPlaying()) {
            mPlayer.pause()
            mBinding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
        }
    }


    /**
     * 点击播放按钮
     */
    fun togglePlayback() {
        // Playing pauses through pausePlayback. Otherwise the playing icon is set before the
        // player starts.
        if (mPlayer.isPlaying()) {
            pausePlayback()
        } else {
            LOG.e(TAG, "播放 ")
            mBinding.btnPlay.setImageResource(R.drawable.ic_aea_player_playing)
            mPlayer.play()
        }
    }

    /**
     *暂停播放的动作
     */
    private fun pausePlayback() {
        LOG.e(TAG, "暂停 ")
        mPlayer.pause()
        mBinding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
    }

    /**
     * 分割开始
     */
    fun splitAudio() {
        // A marker at 0 or 1 cannot be split, so the user is told to set one.
        if (mSplitDisabled) {
            ToastUtils.showFilteredText(getString(R.string.please_set_split_effect))
            return
        }
        trackHdEventButtonClick(
            this, R.string.statistic_title_audio_split
            , R.string.statistic_start_split
        )
        mSplitPosition = mPlayer.getPosition().secondsToMillis()
        // The split point comes from the cut marker. Example: progress 0.4 of 60000 ms gives 24000
        // ms.
        mSplitPosition = (mBinding.layoutClipsFrame.getCutProgress() * mAudioDuration).toLong()


        mPlayer.pause()
        mBinding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
        // Both parts must be at least 1000 ms long. Example: a split at 59500 of 60000 leaves 500
        // and is refused, with playback already paused.
        if (mSplitPosition < TimeUnit.SECONDS.toMillis(1)
            || mRangeEnd - mSplitPosition < TimeUnit.SECONDS.toMillis(1)
        ) {
            ToastUtils.showTextResource(R.string.error_split_audio_distance_too_short)
            return
        }
        // The name sent is mEditName, the last accepted one, not uncommitted text. The duration is
        // read again from the player in milliseconds. The result comes back through the outputItem
        // observer.
        mViewModel.startOperate(
            mEditName, mAudioFile, mSplitPosition,
            mPlayer.getDuration().secondsToMillis()
        )
    }


    /**
     * 初始化播放器
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        // The path and callback are set before resetPlaybackUi, so callbacks from this player
        // reach the code below.
        mPlayer.setMusicPath(mAudioFile.absolutePath)
        mPlayer.setCallback(object : HdPlayerCallback {

            override fun onCompletion() {
                // At the end of playback the play head returns to the range start and playback
                // pauses, rather than stopping.
                playFromRangeStart()
            }

            override fun onPrepared() {
                if (mPendingPrepare) {
                    // Everything in milliseconds is scaled from this value. It is captured only on
                    // the first prepare.
                    mAudioDuration = mPlayer.getDuration().secondsToMillis()
                    mRangeEnd = mAudioDuration
                    // 音频时长设置
                    mBinding.tvEndTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(mAudioDuration)
                    mBinding.tvPlayDuration.text = mBinding.tvEndTime.text
                    mPendingPrepare = false
                }
            }

            // Posted to lifecycleScope, so the views are updated on the main thread whatever
            // thread reports the position.
            override fun onCurrentPosition(currentTime: Float) {
                lifecycleScope.launch {
                    // Skips the fraction until the duration is known, which avoids dividing by
                    // zero before prepare.
                    if (mAudioDuration > 0) {
                        mBinding.layoutClipsFrame.setPlayingProgress(
                            currentTime.secondsToMillisFloat() / (mAudioDuration)
                        )
                    }
                    mBinding.tvPlayTime.text =
                        AudioTimeFormatUtil.formatDurationMillisClamped(currentTime.secondsToMillis())
                }
            }
        })
        resetPlaybackUi()
    }


    /**
     * 播放完成之后，回到起始位置并暂停
     */
    private fun playFromRangeStart() {
        // Converted to seconds for the player. The pause and icon match pausePlayback.
        mPlayer.seekTo(mRangeStart.millisToFloatSeconds())
        mPlayer.pause()
        mBinding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
        mBinding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped((mAudioDuration))
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.ivFastBackward.setOnClickListener {
            rewindPlayback()
        }
        mBinding.ivFastForward.setOnClickListener {
            fastForwardPlayback()
        }
        mBinding.btnPlay.setOnClickListener {
            togglePlayback()
        }
        mBinding.btnCut.setOnClickListener {
            splitAudio()
        }

        // Moves the cut marker to the play head, expressed as a fraction of the duration.
        mBinding.ivSetCurrentPlayTimeAsSplitTime.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_title_audio_split
                , R.string.statistic_select_nowtime
            )
            ToastUtils.showTextResource(R.string.audio_set_current_play_time_as_split_time)
            mBinding.layoutClipsFrame.setCutPosition(mPlayer.getPosition().secondsToMillisFloat() / mAudioDuration)
        }

        mBinding.ivReduce.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_title_audio_split
                , R.string.statistic_num_adjust
            )
            val progress = mBinding.layoutClipsFrame.getCutProgress()
            // Steps the cut back 100 ms, floored at 0. Example: 0.5 of 10000 ms gives 4900 / 10000
            // = 0.49.
            mBinding.layoutClipsFrame.setCutPosition(max(0.0f, (progress * mAudioDuration - 100) / mAudioDuration))
        }
        mBinding.ivAdd.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.statistic_title_audio_split
                , R.string.statistic_num_adjust
            )
            val progress = mBinding.layoutClipsFrame.getCutProgress()
            // Steps the cut forward 100 ms, capped at 1.
            mBinding.layoutClipsFrame.setCutPosition(min(1.0f, (progress * mAudioDuration + 100) / mAudioDuration))
        }
        // Shared by the listener's callbacks: user drags store the fraction here, and releasing
        // the thumb seeks to it.
        var randomProgress = 0f
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    randomProgress = progress / 100f
                    // Only user drags update the label and marker, so calls from onPlayProgressSet
                    // do not loop back.
                    mBinding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
                        ((mAudioDuration.millisToFloatSeconds()) * randomProgress.secondsToMillis()).toLong()
                    )
                    mBinding.layoutClipsFrame.setPlayingProgress(randomProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Dragging pauses first, so the toggle on release resumes playback at the new
                // spot.
                pausePlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The stored fraction is converted to milliseconds, then seconds, before seeking.
                mPlayer.seekTo((mAudioDuration * randomProgress).millisToSeconds())
                togglePlayback()

            }
        })
    }

    fun isTouchEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        LOG.e(TAG, "onBackPressed ")
        pausePlayback()
        // A split marker inside the file counts as unsaved work, so the user is asked before
        // leaving.
        if (!mSplitDisabled) {
            showExitDialog()
        } else {
            exitPage()
        }
    }

    fun exitPage() {
        // finish only schedules the teardown, so the cleanup and cancelOperate below still run.
        finish()
        this@AudioSplitActivity.fixAudioRecordNoVoice()
        mViewModel.cancelOperate()
        LOG.e(TAG, "onExitPress ")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is kept on and the binding set before initData and the setup methods use
        // mBinding.
        WindowUtil.keepScreenOn(window)
        mBinding = ActivityAudioSplitBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // 点击了音量键+
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Volume keys adjust the music stream with the system UI shown. The event is
                // consumed here.
                mAudioManager.adjustVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            // 点击了音量键-
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                mAudioManager.adjustVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 弹出退出弹窗
     */
    private fun showExitDialog() {
        mExitDialog.showDialogSafely()
    }


    /**
     * 隐藏退出弹窗
     */
    private fun dismissExitDialog() {
        mExitDialog.dismissDialogSafely()
    }


    override fun onPause() {
        super.onPause()
        // Playback stops whenever the page leaves the foreground.
        pausePlayback()
    }

    override fun onDestroy() {
        LOG.e(TAG, "onDestroy ")
        // The player is stopped and the dialog closed before the Activity is torn down.
        mPlayer.stop()
        mProgressDialog.dismissDialogSafely()
        super.onDestroy()
    }

}
