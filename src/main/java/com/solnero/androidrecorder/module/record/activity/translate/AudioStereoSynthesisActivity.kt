/*
 * Drives a screen where two audio files are trimmed, balanced and placed on the left and right
 * channels, auditioned as one stereo mix, then handed to AudioStereoSyntheisiModel to be written
 * to mDestFile. The items come once from a ListFileExtItemCase and live in the adapter. Nearly
 * every edit (trim drag, mode change, switch, channel swap) ends in rebuildMusicMix, which
 * rebuilds auditionPlayer's Music list from the adapter items. A second player, mixPlayer,
 * previews one item at a time, and playingItem plus its isMixingPlaying flag tie that preview to
 * its list row. Waveforms load one item after another through waveViewModel, and the title bar
 * doubles as an editor for the output file name.
 */
package com.solnero.androidrecorder.module.record.activity.translate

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
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pridaria.utils.DateTimeUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.ListFileExtItemCase
import com.solnero.androidrecorder.databinding.ActivityAudioStereoSynthesisBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.function.music.millisToFloatSeconds
import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.function.record.recorder.fixAudioRecordNoVoice
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonTabNameClick
import com.solnero.androidrecorder.module.file.adapter.AudioStereoSynthesisAdapter
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.module.record.activity.WaveViewModel
import com.solnero.androidrecorder.module.record.bean.WaveBean
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.alvaza.Music
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioStereoSynthesisActivity : Hilt_AudioStereoSynthesisActivity(),
    AudioStereoSyntheisiModel.AudioMixingCallback, AudioStereoSynthesisAdapter.OnItemClickListener {
    /**
     * Used by every ON_CREATE listener, so it must be inflated in onCreate before any of them
     * touches a view.
     */
    internal lateinit var mBinding: ActivityAudioStereoSynthesisBinding

    // 音频合成模型
    private val audioModel: AudioStereoSyntheisiModel by viewModels()

    /**
     * Its data list is the single source of trim ranges, volumes and channel flags that both
     * players and the synthesis call read from.
     */
    var adapter = AudioStereoSynthesisAdapter()
        private set
    /**
     * Produces waveform data that the waveLiveData observer in onCreate attaches to
     * pendingWaveItem.
     */
    private val waveViewModel: WaveViewModel by viewModels()

    // 正在试听的播放器
    private var auditionPlayer = HdPlayer()

    // 是否正在seek
    private var isSeeking = false

    // 新生成录音存放地址
    private var mDestFile = File("")

    // 来源页面
    private var hdn = R.string.statistic_empty

    /**
     * Latest title text that passed the illegal-character check; renameFile applies it when the
     * title loses focus.
     */
    private var editedTitle = ""
    /**
     * Last accepted title; renameFile puts it back into the field when a new name is rejected.
     */
    private var defaultTitle: String = ""

    // 混流音乐列表
    private val musicList = ArrayList<Music>()

    /**
     * Item currently previewed by mixPlayer; stays set after the preview stops, so callers force
     * isMixingPlaying to true before onPlayClick to make it take its stop branch.
     */
    private var playingItem: FileExtItem? = null

    // 点击条目播放时是否先暂停试听
    private var pauseOnPlay = true

    /**
     * Created on first use in initTitleBar to produce a unique output file.
     */
    private val fileNameBuilder by lazy { FileNameBuilder() }

    // 是否为长对口型模式
    private var isLongMode = true
    // Save runs the save button, discard leaves without saving, cancel stays (ExitDialogButtonListener).
    private val exitDialog: ThreeButtonDialog by lazy(ExitDialogProvider(this))

    /**
     * Stays on the screen: rebuilds the two-track mix and closes the dialog.
     */
    internal fun onCancel() {
        restartMixAfterPlayback()
        dismissExitDialog()
    }

    /**
     * Dismisses through the safe-dismiss extension used throughout the app.
     */
    private fun dismissExitDialog() = exitDialog.dismissDialogSafely()

    /**
     * Called from onBackPressed only when trims or volumes were changed.
     */
    private fun showExitDialog() =
        exitDialog.showDialogSafely()

    /**
     * 单条音频预览播放器
     */
    private val mixPlayer = HdPlayer()

    /**
     * 是否正在拖动左侧滑块
     */
    private var isDraggingLeft = false

    /************************************ 合成回调 ***************************************/
    override fun onSynthesisCancelled() {
        // Rebuilds the audition mix so the screen can be used again after a cancelled synthesis.
        restartMixAfterPlayback()
    }

    /**
     * A failed synthesis leaves the screen in the same state as a cancelled one.
     */
    override fun onSynthesisFail() {
        restartMixAfterPlayback()
    }

    override fun openAudioReview(item: AudioReviewArgItem) {
        // Runs the recorder helper before leaving the screen, the same order exitActivity uses
        // after finish.
        fixAudioRecordNoVoice()
        gotoMainActivityWithArg(this, item)
    }

    fun exitActivity() {
        finish()
        fixAudioRecordNoVoice()
    }

    /**
     * 滑块调整后的新音量
     */
    override fun onVolumeChanged(item: FileExtItem) {
        // Updates the Music objects already in auditionPlayer in place, matched by file path, so
        // the new volume applies without rebuilding the mix.
        musicList.forEach {
            if (it.getMusicPath() == item.filePath) {
                it.setMixFactor(item.volume)
            }
        }
        // Applies the volume live only when this row is the one mixPlayer is previewing.
        if (item == playingItem) {
            mixPlayer.player?.setMusicMixFactor(item.volume)
        }
        trackHdEventButtonClick(
            this,
            R.string.statistic_title_audio_stereo_synthesis,
            R.string.statistic_audio_crop_volume
        )
    }

    /**
     * After the screen closes, returns every item to full range, volume 100 and no preview, the
     * defaults onBackPressed checks to decide whether anything was edited.
     */
    override fun finish() {
        super.finish()
        adapter.data.forEach {
            it.leftProgress = 0F
            it.rightProgress = 1F
            it.volume = 100
            it.playProgress = 0F
            it.isMixingPlaying = false
        }
    }

    /**
     * 滑块拖动中回调
     * @param item 所在条目
     * @param isDrag 是否正在拖动
     * @param isDragLeft 是否是左滑块拖动
     */
    override fun onProgressDrag(item: FileExtItem, isDrag: Boolean, isDragLeft: Boolean) {
        // True only while the left handle is held; bindMixPlayerCallback reads it to stop progress
        // updates from overwriting the dragged position.
        isDraggingLeft = isDrag && isDragLeft
        // Nothing else happens until the drag ends, so the mix is rebuilt once per gesture rather
        // than once per move.
        if (!isDrag) {
            // 拖动结束后，若左滑块处于拖动状态，seek至新的拖动后进度
            if (mixPlayer.isPlaying() && isDragLeft) {
                // leftProgress is a 0..1 fraction, so multiplying by the player duration gives the
                // new start position; playing resumes right after the seek.
                mixPlayer.seekTo(item.leftProgress * mixPlayer.getDuration())
                mixPlayer.play()
            }

            // 重新混流
            rebuildMusicMix()
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_audio_stereo_synthesis,
                R.string.statistic_audio_crop
            )
        }
    }

    /********************************** 点击事件监听 ************************************/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // Goes through onBackPressed so the unsaved-changes check also runs for the title bar
        // button.
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        // Despite its name this view swaps the left and right channels; it does not add audio.
        mBinding.tvAddAudio.setOnClickListener {
            // 交换左右声道音频
            swapStereoChannels()

        }
        // 长对口型选中点击事件
        mBinding.ivModeLong.setOnClickListener {
            selectLongMode()
        }

        // 长对口型文字点击事件
        mBinding.tvModeLong.setOnClickListener {
            selectLongMode()
        }

        // 短对口型选中点击事件
        mBinding.ivModeShort.setOnClickListener {
            selectShortMode()
        }

        // 短对口型文字选中事件
        mBinding.tvModeShort.setOnClickListener {
            selectShortMode()
        }

        // 短对口型补重拉伸点击事件
        mBinding.btnSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            rebuildMusicMix()
            refreshButtonStates()
            // Tracked only when turned on, not when turned off.
            if (buttonView.isChecked) {
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_title_audio_stereo_synthesis,
                    R.string.statistic_audio_short_repeat
                )
            }
        }

        // 拖动进度条来改变音乐播放位置
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates come from updateTimeDisplay, which already sets
                // the label.
                if (!fromUser) {
                    return
                }
                // Progress runs 0..100, so for example progress 50 on a 120 duration gives 60, and
                // secondsToMillis turns that into 60000 for the label.
                mBinding.tvPlayTime.text =
                    AudioTimeFormatUtil.formatDurationMillisClamped(
                        (progress / 100f * (auditionPlayer.player
                            ?.getDuration()!!)).secondsToMillis().toLong()
                    )
            }

            // While isSeeking is true, the player's position callback stops moving the bar under
            // the user's finger.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                // Seeks the mix to the released fraction, e.g. progress 25 of a 120 duration seeks
                // to 30.
                auditionPlayer.player
                    ?.seekTo(seekBar?.progress!! * auditionPlayer.player?.getDuration()!! / 100f)
                // Restarts only if audition was already playing, so a paused audition stays paused
                // at the new spot.
                if (auditionPlayer.isPlaying()) {
                    auditionPlayer.player?.start()
                }

            }

        })

        // Starts, pauses or continues the stereo mix audition.
        mBinding.layoutAudition.setOnClickListener {
            toggleAudition()
        }

        mBinding.btnCut.setOnClickListener {
            // Stops both previews before synthesis; synthesis takes the audition player along with
            // the items, the output file and the source id hdn.
            restartMixAfterPlayback()
            auditionPlayer.player?.let {
                audioModel.doStereoSYnthesis(this, adapter.data, mDestFile, it, hdn)
            }
            //统计
            trackMixingEvent(adapter.data)

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initHdPlayerCallBack() {
        // Callbacks of the stereo mix audition player only.
        auditionPlayer.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {

            }

            override fun onCompletion() {
                // At the end of the mix, audition goes back to its start and shows the play state.
                resetAudition()
            }

            override fun onCurrentPosition(currentTime: Float) {
                // Skipped while the user holds the seek bar so the bar does not jump back.
                if (!isSeeking) {
                    updateTimeDisplay(currentTime)
                }
            }

        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        // Run in lifecycleScope because getUniqueMp3File is called inside a coroutine.
        lifecycleScope.launch {
            // 初始化目标文件名
            mDestFile = fileNameBuilder.getUniqueMp3File("立体声${DateTimeUtils.formatTime(System.currentTimeMillis(), "yyMMdd")}")
            // The launching intent must carry a fileName extra or this throws; an empty value
            // keeps the generated name.
            var fileName = intent.getStringExtra("fileName")!!
            if (fileName.isNotEmpty()) {
                // Puts the given name in place of the generated name inside the absolute path,
                // keeping the folder and the .mp3 extension.
                mDestFile = File(
                    mDestFile.absolutePath.replace(
                        mDestFile.nameWithoutExtension,
                        fileName
                    )
                )
            }
            // The resolved name becomes both the text and the hint, and the field starts read-only
            // until the edit button is used.
            defaultTitle = mDestFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(defaultTitle)
            mBinding.titleBar.titleBarText.hint = defaultTitle
            EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            mBinding.titleBar.titleBarText.isFocusable = true
            EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, false)
            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Trims the text the way String.trim does (any char up to a space counts as blank)
                // and then checks it for characters not allowed in file names.
                override fun afterTextChanged(s: Editable) {
                    var orgNickName = s.toString()
                    val start = s.length

                    var startIndex = 0
                    var endIndex: Int =
                        mBinding.titleBar.titleBarText.text.toString().length - 1
                    var isProInsideBlack = false
                    // First pass moves startIndex past leading blanks, then moves endIndex back
                    // over trailing blanks; e.g. "  ab " ends with startIndex 2 and endIndex 3.
                    while (startIndex <= endIndex) {
                        val isPro =
                            mBinding.titleBar.titleBarText.text.toString()
                                .get(if (!isProInsideBlack) startIndex else endIndex) <= ' '
                        if (!isProInsideBlack) {
                            if (!isPro) {
                                isProInsideBlack = true
                            } else {
                                startIndex++
                            }
                        } else {
                            if (!isPro) {
                                break
                            } else {
                                endIndex--
                            }
                        }
                    }
                    // Runs only when the text had blanks at either end (5 chars versus 2 trimmed
                    // in the example); setText below then fires this watcher again, and that
                    // second pass finds nothing to trim.
                    if (start > mBinding.titleBar.titleBarText.text.toString()
                            .subSequence(startIndex, endIndex + 1).toString().length
                    ) {
                        startIndex = 0
                        endIndex = mBinding.titleBar.titleBarText.text.toString().length - 1
                        isProInsideBlack = false
                        while (startIndex <= endIndex) {
                            val isPro = mBinding.titleBar.titleBarText.text.toString()
                                .get(if (!isProInsideBlack) startIndex else endIndex) <= ' '
                            if (!isProInsideBlack) {
                                if (!isPro) {
                                    isProInsideBlack = true
                                } else {
                                    startIndex++
                                }
                            } else {
                                if (!isPro) {
                                    break
                                } else {
                                    endIndex--
                                }
                            }
                        }
                        orgNickName =
                            mBinding.titleBar.titleBarText.text.toString()
                                .subSequence(startIndex, endIndex + 1)
                                .toString()
                        mBinding.titleBar.titleBarText.setText(orgNickName)
                    }
                    // Empty text skips the check and is stored as editedTitle, which renameFile
                    // later rejects.
                    if (orgNickName.length > 0 && PatternUtils.containsIllegalFileChars(orgNickName)) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                        val index: Int = mBinding.titleBar.titleBarText.getSelectionStart()
                        // Removes reserved device names matched as the whole text, plus control
                        // and path characters, from the title.
                        val name: String =
                            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                                .matcher(orgNickName).replaceAll("")
                        mBinding.titleBar.titleBarText.setText(name)
                        val length = name.length
                        // Places the cursor one character before where it was, since one character
                        // was removed, provided that index still fits the shortened text.
                        val tempIndex = index - 1
                        if (tempIndex >= 0 && length >= tempIndex) {
                            mBinding.titleBar.titleBarText.setSelection(tempIndex)
                        }
                    } else {
                        // Only clean text reaches editedTitle; a stripped name reenters this
                        // watcher through setText and lands here on that pass.
                        editedTitle = mBinding.titleBar.titleBarText.text.toString()
                    }
                }
            })

            mBinding.titleBar.titleBarText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Gaining focus puts the cursor at the end of the text.
                    if (hasFocus) {
                        mBinding.titleBar.titleBarText.setSelection(mBinding.titleBar.titleBarText.text.toString().length)
                    } else {
                        mBinding.titleBar.btnEdit.visibility = View.VISIBLE
                        renameFile(editedTitle)
                        EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, true)
                    }
                }
            }

        }
        // Both the button and the title text open the editor, debounced against double taps.
        mBinding.titleBar.btnEdit.setOnDebouncedClickListener {
            showTitleEditor()
        }

        mBinding.titleBar.titleBarText.setOnDebouncedClickListener {
            showTitleEditor()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // The cursor is hidden again when the keyboard closes; applying the name waits for focus
        // loss.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            /**
             * 键盘显示
             */
            override fun onKeyboardShown(height: Int) {

            }

            /**
             * 键盘隐藏
             */
            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText,false)
            }
        })
    }

    /****************************************************** 声道左右交换 ******************************************************/
    private fun restartMixAfterPlayback() {
        // Pauses audition and restores its play label before touching the mix.
        auditionPlayer.player?.pause()
        mBinding.ivAudition.setBackgroundResource(R.drawable.ic_play)
        mBinding.btnAudition.setText(R.string.audio_crop_audition)
        // Forcing isMixingPlaying to true makes onPlayClick take its stop branch, so any
        // single-item preview ends.
        playingItem?.let {
            it.isMixingPlaying = true
            onPlayClick(it)
        }

        // Reuses the Music objects in musicList instead of rebuilding from the adapter; needs at
        // least two entries, and each call flips their channelPlacement values between 1 and 2.
        auditionPlayer.player?.reset()
        if (musicList[0].channelPlacement == 1) {
            musicList[0].channelPlacement = 2
            musicList[1].channelPlacement = 1
        } else {
            musicList[0].channelPlacement = 1
            musicList[1].channelPlacement = 2
        }
        auditionPlayer.player?.addMusic(musicList[0])
        auditionPlayer.player?.addMusic(musicList[1])
        auditionPlayer.player?.build()
    }

    /**
     * Stops audition and any item preview first, the same way restartMixAfterPlayback does.
     */
    private fun swapStereoChannels() {
        auditionPlayer.player?.pause()
        mBinding.ivAudition.setBackgroundResource(R.drawable.ic_play)
        mBinding.btnAudition.setText(R.string.audio_crop_audition)
        playingItem?.let {
            it.isMixingPlaying = true
            onPlayClick(it)
        }

        // Flips the channel flag on every item, and rebuildMusicMix then derives placements from
        // the flags.
        for (i in 0 until adapter.data.size) {
            adapter.data[i].isLeftChannel = !adapter.data[i].isLeftChannel
        }
        rebuildMusicMix()
        // Every row shows a channel, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
        trackHdEventButtonClick(
            this,
            R.string.statistic_title_audio_stereo_synthesis,
            R.string.statistic_audio_swap_left_right_channel
        )
    }

    /**
     * 重新混流试听音频
     */
    private fun rebuildMusicMix() {
        // The mix is torn down and rebuilt from scratch, so audition is paused and musicList
        // emptied first.
        pauseAudition()

        musicList.clear()
        auditionPlayer.stop()
        auditionPlayer.player?.reset()

        // Finds the longest and shortest kept span over all items, each being audioLength times
        // the kept fraction passed through millisToSeconds; a value of 0 counts as unset.
        var maxTime = 0f
        var minTime = 0f
        for (item in adapter.data) {
            val diffTime = item.rightProgress - item.leftProgress
            if (minTime == 0f) {
                minTime = item.audioLength * diffTime.millisToSeconds()
            }
            if (maxTime == 0f) {
                maxTime = item.audioLength * diffTime.millisToSeconds()
            }
            if (maxTime < (item.audioLength * diffTime.millisToSeconds())) {
                maxTime = item.audioLength * diffTime.millisToSeconds()
            }
            if (minTime > (item.audioLength * diffTime.millisToSeconds())) {
                minTime = item.audioLength * diffTime.millisToSeconds()
            }
        }
        for (item in adapter.data) {
            // Items with no length are left out of the mix and out of musicList.
            if (item.audioLength <= 0) {
                continue
            }
            // An item the player cannot create a Music for is skipped.
            val music = auditionPlayer.player?.createMusic(item.filePath) ?: continue
            music.setMixFactor(item.volume)
            // 设置裁减始末时间进行混流
            music.setTimeRange(
                item.leftProgress * item.audioLength.millisToFloatSeconds(),
                item.rightProgress * item.audioLength.millisToFloatSeconds()
            )

            // A left-channel item gets placement 2 and a right-channel item placement 1.
            if (item.isLeftChannel) {
                music.channelPlacement = 2
            } else {
                music.channelPlacement = 1
            }
            // With kept spans of 10 and 6: long mode with the switch on lays both over 0..10, long
            // mode alone keeps 10 and 6, and short mode cuts both to 0..6.
            if (isLongMode) {
                if (mBinding.btnSwitch.isChecked) {
                    // 设置长个选中时当前音频铺开时长
                    music.setTimelineRange(0f, maxTime)
                } else {
                    // 设置长不选中时当前音频铺开时长
                    music.setTimelineRange(
                        0f,
                        (item.rightProgress - item.leftProgress) * item.audioLength.millisToFloatSeconds()
                    )
                }

            } else {
                // 设置短音选中时当前音频铺开时长
                music.setTimelineRange(0f, minTime)
            }

            // If adding fails the item is dropped from musicList too, so the list always matches
            // what the player holds.
            try {
                auditionPlayer.player?.addMusic(music)
                musicList.add(music)
            } catch (e: Exception) {
            }

        }
        // The shown total follows the mode: longest span in long mode, shortest in short mode.
        if (isLongMode) {
            mBinding.tvPlayDuration.text =
                AudioTimeFormatUtil.formatDurationMillisClamped(maxTime.secondsToMillis().toLong())
        } else {
            mBinding.tvPlayDuration.text =
                AudioTimeFormatUtil.formatDurationMillisClamped(minTime.secondsToMillis().toLong())
        }
        // A fresh mix always starts at zero with the start-audition label.
        mBinding.seekBar.progress = 0
        mBinding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(0L)
        mBinding.btnAudition.setText(R.string.audio_crop_audition)
        // build must come after all addMusic calls for the player to use the new mix.
        auditionPlayer.player?.build()

    }

    /*********************************************** 左上角编辑 **************************************************/
    private fun showTitleEditor() {
        // Makes the title editable, hides the edit button while editing, then focuses the field
        // and shows the keyboard.
        EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, mBinding.titleBar.titleBarText)
    }

    /**
     * 改变原有的名称
     * @param result
     */
    private fun renameFile(result: String) {
        // isSaved is true when the name is rejected: empty, or already recorded in the database
        // under the music folder or under filesDir.
        var isSaved = TextUtils.isEmpty(result)
        var saveFilePath =
            FileConfigManager.getMusicDir() + File.separator + result + ".mp3"
        var saveTargetFilePath = filesDir.toString() + File.separator + result + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(saveFilePath)) {
            isSaved = true
            // No toast when the name matches the current output file, so re-entering the current
            // name just puts it back quietly.
            if (saveFilePath != mDestFile.absolutePath) {
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
        }
        if (FileExtItemDbUtil.isFileDbExist(saveTargetFilePath)) {
            isSaved = true
            if (saveFilePath != mDestFile.absolutePath) {
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
        }
        // A rejected name puts the last accepted title back into the field.
        if (isSaved) {
            mBinding.titleBar.titleBarText.setText(defaultTitle)
        } else {
            // An accepted name becomes the new default and hint, and the output file keeps its
            // folder and extension, e.g. abc.mp3 renamed to song gives song.mp3.
            defaultTitle = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = defaultTitle
            val path: String = mDestFile.getAbsolutePath()
            val newPath = File(
                mDestFile.parent,
                defaultTitle + mDestFile.name.substring(mDestFile.nameWithoutExtension.length)
            ).absolutePath
            mDestFile = File(newPath)
        }
    }

    /**
     * A tap outside the title bar while the title is focused closes the keyboard; the event is
     * still passed on normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        if (action == MotionEvent.ACTION_DOWN) {
            val view = getCurrentFocus()
            if (mBinding.titleBar.titleBarText.hasFocus() && null != view) {
                if (EditTextUtil.isTouchOutside(mBinding.titleBar.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /*****************************************************加载数据*****************************************************/

    // 等待加载波形的条目
    private var pendingWaveItem: FileExtItem? = null

    /**
     *  加载第一个没有波形的条目
     * */
    private fun scheduleWaveLoad() {
        // Picks the first item with no waveform; if none is found, nothing is loaded.
        var pending = false
        adapter.data.forEach {
            if (it.waveList == null && !pending) {
                pending = true
                pendingWaveItem = it
            }
        }
        // The observer in onCreate clears this before calling again, so a null here means every
        // waveform is loaded.
        if (pendingWaveItem == null) return
        val filePath = pendingWaveItem?.filePath
        // Uses the database record's audio info when the file is known, and a new item holding
        // only the path when it is not.
        lifecycleScope.launch {
            val item = filePath?.let {
                FileExtItemDbUtil.queryItemDataByFilePath(
                    it
                )
            }
            // 数据库中有记录时使用其音频信息
            if (item != null) {
                if (filePath != null) {
                    waveViewModel.loadWaveViewData(filePath, item.audioInfoItem, item)
                }
            } else if (filePath != null) {
                // 数据库中没有时使用新的条目
                val audioInfoItem = AudioInfoItem()
                val fileExtItem =
                    FileExtItem()
                        .setFilePath(filePath)
                waveViewModel.loadWaveViewData(filePath, audioInfoItem, fileExtItem)
            }
        }
    }

    /**
     * The use case is removed as it is read, so the list is taken once; without it the screen
     * stays empty and its buttons disabled.
     */
    private fun loadListFromCase() = when {
        transientDataProvider.hasUseCase(ListFileExtItemCase::class.java) -> {
            transientDataProvider.removeUseCase(ListFileExtItemCase::class.java)?.let { case ->
                hdn = case.hdn
                // Needs at least two items: the first starts on the left channel and the second on
                // the right.
                case.list[0].isLeftChannel = true
                case.list[1].isLeftChannel = false

                adapter.setOnItemClick(this)
                adapter.updateItems(case.list as ArrayList<FileExtItem>)
                // Waveform loading, the first mix build and button states all follow the list
                // update, since each reads adapter.data.
                scheduleWaveLoad()
                rebuildMusicMix()
                refreshButtonStates()
            }
        }
        else -> {}
    }

    /**
     * Callbacks of the single-item preview player, which keep playingItem's row in step with
     * playback.
     */
    private fun bindMixPlayerCallback() {
        mixPlayer.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {

            }

            override fun onCompletion() {
                // At the end of a preview, the row's play marker returns to the start of its kept
                // range.
                playingItem?.isMixingPlaying = false
                playingItem?.let {
                    playingItem!!.playProgress = playingItem!!.leftProgress
                }
                adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
            }

            override fun onCurrentPosition(currentTime: Float) {
                // While the left handle is held, the drag sets the position, not the player.
                if (isDraggingLeft) {
                    // 正在拖动时不回调进度显示
                    return
                }
                playingItem?.isMixingPlaying = true
                playingItem?.let {
                    // currentTime is in seconds and audioLength in milliseconds, so 3 s of a 12000
                    // ms file gives a progress of 0.25.
                    playingItem!!.playProgress =
                        currentTime * 1000f / playingItem!!.audioLength
                }
                // The player plays the whole file, so passing the right handle is where the
                // preview is cut off and ended by hand.
                if (playingItem!!.playProgress >= playingItem!!.rightProgress) {
                    mixPlayer.stop()
                    onCompletion()
                }
                adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
            }

        })
    }

    private fun refreshButtonStates() {
        // Synthesis needs at least two items.
        mBinding.btnCut.isEnabled = adapter.itemCount > 1
        mBinding.btnAudition.setText(R.string.audio_crop_audition)

        // With no items the audition controls are disabled and shown faded.
        if (adapter.data.isEmpty()) {
            mBinding.layoutAudition.isEnabled = false
            mBinding.seekBar.isEnabled = false
            mBinding.seekBar.alpha = 0.3f
            mBinding.ivAudition.setBackgroundResource(R.drawable.ic_play_enable)
            mBinding.btnAudition.setTextColor(Color.parseColor("#301675FE"))
        } else {
            mBinding.layoutAudition.isEnabled = true
            mBinding.seekBar.isEnabled = true
            mBinding.seekBar.alpha = 1.0f
            mBinding.ivAudition.setBackgroundResource(R.drawable.ic_play)
            mBinding.btnAudition.setTextColor(Color.parseColor("#1675FE"))
        }
    }

    /**
     * The value is in seconds: secondsToMillis turns it into the label, and dividing by the
     * duration gives the bar percent, e.g. 30 of 120 gives 25.
     */
    private fun updateTimeDisplay(millionSecond: Float) {
        mBinding.tvPlayTime.setText(AudioTimeFormatUtil.formatDurationMillisClamped(millionSecond.secondsToMillis().toLong()))
        mBinding.seekBar.progress =
            (millionSecond * 100 / auditionPlayer.player!!.getDuration()).toInt()
    }

    //短音
    private fun selectShortMode() {
        // Does nothing if short mode is already on, so the mix is not rebuilt twice.
        if (!isLongMode) return
        isLongMode = false
        mBinding.tvShortAudioPlayRepeat.setTextColor(Color.parseColor("#30333333"))
        mBinding.ivModeShort.setImageResource(R.drawable.ic_check_selected)
        mBinding.ivModeLong.setImageResource(R.drawable.ic_check_unselect)
        // The stretch switch only applies to long mode, so it is unchecked and locked here;
        // unchecking a checked switch also fires its listener.
        mBinding.btnSwitch.isChecked = false
        mBinding.btnSwitch.isEnabled = false
        mBinding.btnSwitch.setBackgroundResource(R.drawable.setting_checkbox_en)
        rebuildMusicMix()
        refreshButtonStates()
    }

    //长音
    private fun selectLongMode() {
        // Does nothing if long mode is already on; the switch is unlocked but keeps its off state.
        if (isLongMode) return
        isLongMode = true
        mBinding.tvShortAudioPlayRepeat.setTextColor(Color.parseColor("#333333"))
        mBinding.ivModeLong.setImageResource(R.drawable.ic_check_selected)
        mBinding.ivModeShort.setImageResource(R.drawable.ic_check_unselect)
        mBinding.btnSwitch.isEnabled = true
        mBinding.btnSwitch.setBackgroundResource(R.drawable.setting_checkbox_zh)
        rebuildMusicMix()
        refreshButtonStates()
    }

    private fun toggleAudition() {
        // With pauseOnPlay off, stopping the item preview does not pause audition, so the
        // isPlaying check below still sees the real state.
        pauseOnPlay = false
        if (playingItem != null) {
            playingItem?.isMixingPlaying = true
            onPlayClick(playingItem!!)
        }
        pauseOnPlay = true
        // Plays if stopped or paused, and pauses if playing.
        if (auditionPlayer.isPlaying()) {
            pauseAudition()
        } else {
            auditionPlayer.player?.start()
            mBinding.btnAudition.setText(R.string.audio_crop_audition_pause)
            mBinding.ivAudition.setBackgroundResource(R.drawable.ic_pause)
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_audio_stereo_synthesis,
                R.string.statistic_audio_crop_audition
            )
        }
    }

    private fun pauseAudition() {
        // Does nothing unless the mix is playing, so the label changes to continue only after a
        // real pause.
        if (auditionPlayer.player != null && auditionPlayer.player!!.isPlaying()) {
            auditionPlayer.player?.pause()
            mBinding.ivAudition.setBackgroundResource(R.drawable.ic_play)
            mBinding.btnAudition.setText(R.string.audio_crop_audition_continue)
        }
    }

    private fun resetAudition() {
        // Puts audition back at zero, both in the player and on the screen, after the mix
        // finishes.
        auditionPlayer.seekTo(0f)
        updateTimeDisplay(0f)
        auditionPlayer.player?.pause()
        mBinding.btnAudition.setText(R.string.audio_crop_audition)
        mBinding.ivAudition.setBackgroundResource(R.drawable.ic_play)
    }

    /**
     * A second click on the previewing row stops it; a click on another row stops the old preview
     * and starts the new one.
     */
    override fun onPlayClick(item: FileExtItem) {
        // Clicking a row pauses the stereo audition unless toggleAudition has switched this off.
        if (pauseOnPlay) {
            pauseAudition()
        }
        if (item.isMixingPlaying) {
            mixPlayer.stop()
            item.isMixingPlaying = false
            adapter.notifyItemChanged(adapter.data.indexOf(item))
        } else {
            if (mixPlayer.isPlaying()) {
                mixPlayer.stop()
                playingItem?.isMixingPlaying = false
                adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
            }
            mixPlayer.setMusicPath(item.filePath)
            mixPlayer.player?.setMusicMixFactor(item.volume)

            // Resumes where the row stopped if that lies inside the kept range; e.g. handles 0.2
            // and 0.8, progress 0.9 and a 10000 ms file start at 2 s.
            var seekTime = item.playProgress * item.audioLength.millisToFloatSeconds()
            if (item.playProgress < item.leftProgress || item.playProgress >= item.rightProgress) {
                // 进度不在截取范围时，seek至最左侧
                seekTime = item.leftProgress * item.audioLength.millisToFloatSeconds()
            }
            mixPlayer.seekTo(seekTime)
            mixPlayer.play()
            // Remembered so callbacks, volume changes and later clicks know which row is playing.
            playingItem = item
        }
    }

    override fun onBackPressed() {
        // Stops both players before the exit check.
        pauseAudition()
        if (playingItem != null) {
            playingItem?.isMixingPlaying = true
            onPlayClick(playingItem!!)
        }
        var isVolumeChanged = false
        // Any volume other than 100 or any trim other than the full range counts as an edit; a
        // trim change ends the loop early.
        for (i in adapter.data) {
            if (!isVolumeChanged) {
                if (i.volume != 100) {
                    isVolumeChanged = true
                }
            }
            if (i.leftProgress != 0f || i.rightProgress != 1f) {
                isVolumeChanged = true
                break
            }
        }
        // The dialog appears only when there is an edit and at least two items; otherwise the
        // screen closes at once.
        if (isVolumeChanged && adapter.data.size >= 2) {
            showExitDialog()
        } else {
            exitActivity()
        }
    }

    override fun onDestroy() {
        // Stops both players and resets the items the same way finish does, so a destroy without
        // finish leaves them clean too.
        auditionPlayer.stop()
        mixPlayer.stop()
        adapter.data.forEach {
            it.leftProgress = 0F
            it.rightProgress = 1F
            it.volume = 100
            it.playProgress = 0F
            it.isMixingPlaying = false
        }
        super.onDestroy()
    }

    /**
     * When the screen goes to the background, audition pauses and any item preview is stopped with
     * its row redrawn.
     */
    override fun onPause() {
        super.onPause()
        pauseAudition()

        playingItem?.let {
            if (it.isMixingPlaying) {
                mixPlayer.stop()
                playingItem?.isMixingPlaying = false
                adapter.notifyItemChanged(adapter.data.indexOf(playingItem))
            }
        }
    }

    /****************************************************统计语句******************************************************/
    private fun trackMixingEvent(data: List<FileExtItem>) {
        // Joins the lowercase file extensions with a plus sign, e.g. mp3+wav for two items.
        var filePathArgs = ""
        for (i in data.indices) {
            filePathArgs += (if (filePathArgs.isEmpty()) File(data[i].filePath).getExtensionLowCase()
            else "+" + File(data[i].filePath).getExtensionLowCase())
        }
        // The mode label is the only difference between the two events.
        if (isLongMode) {
            trackHdEventButtonTabNameClick(
                this,
                getString(R.string.statistic_title_audio_stereo_synthesis),
                filePathArgs,
                this.getString(R.string.audio_stereo_synthesis_start),
                this.getString(R.string.statistic_mixing_modelong)
            )
        } else {
            trackHdEventButtonTabNameClick(
                this,
                getString(R.string.statistic_title_audio_stereo_synthesis),
                filePathArgs,
                this.getString(R.string.audio_stereo_synthesis_start),
                this.getString(R.string.statistic_mixing_modeshort)
            )
        }
    }

    /********************************************** 生命周期 **********************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for the whole session.
        WindowUtil.keepScreenOn(window)
        mBinding = ActivityAudioStereoSynthesisBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.recyclerView.adapter = adapter
        (mBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // The preview callback is bound before the list loads so the first click already updates
        // its row.
        bindMixPlayerCallback()
        // Each waveform result goes to the item that requested it, and the next missing waveform
        // is requested only after that, so loads run one at a time.
        waveViewModel.waveLiveData.observe(this, Observer<WaveBean> { value: WaveBean ->
            if (pendingWaveItem == null) return@Observer
            val position = adapter.data.indexOf(pendingWaveItem)
            // If the item is no longer in the list the result is dropped, but loading still moves
            // on.
            if (position != -1) {
                pendingWaveItem?.waveList = value.getWaveData()
                pendingWaveItem?.maxV = value.getMaxValue()
                adapter.notifyItemChanged(position)
            }
            pendingWaveItem = null
            scheduleWaveLoad()
        })
        // Runs last so the adapter, the preview callback and the wave observer are ready before
        // the items arrive.
        loadListFromCase()
    }
}
