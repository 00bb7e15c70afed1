/*
 * Screen for mixing several audio files into one output file. Each list row can be trimmed, have
 * its volume set and be played alone through mixPlayer, while previewPlayer plays a combined
 * preview that rebuildMix builds from every row. Rows arrive once in loadAudioItems, and waveforms
 * then load one at a time as scheduleWaveLoad and the waveLiveData observer hand off through
 * pendingWaveItem. Changes to rows, trims, long/short mode or the repeat switch run rebuildMix and
 * then refreshCutControls. The title bar edits the output name, which becomes destFile for
 * AudioMixingModel.doMixing.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pridaria.utils.DateTimeUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.data.usecase.ListFileExtItemCase
import com.solnero.androidrecorder.databinding.ActivityAudioMixingBinding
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
import com.solnero.androidrecorder.module.gotoAudioFilesMergeActivity
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.adapter.AudioMixAdapter
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.util.AudioMixingModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.module.record.bean.WaveBean
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.alvaza.Music
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/**
 * 混音页面
 */
@AndroidEntryPoint
class AudioMixingActivity : Hilt_AudioMixingActivity(), AudioMixingModel.AudioMixingCallback,
    AudioMixAdapter.OnItemClickListener {

    /**
     * Output name without extension. It is set from destFile in initTitleBar, passed to the
     * add-audio screen, and restored into the title field when a rename is rejected.
     */
    private var currentTitle: String = ""

    private val audioAdapter = AudioMixAdapter()

    lateinit var binding: ActivityAudioMixingBinding

    /**
     * Created on first use in initTitleBar to pick a unique output file name.
     */
    private val fileNameBuilderLazy by lazy{
        FileNameBuilder()
    }
    /**
     * The exit dialog is built only when showExitDialog first needs it.
     */
    private val exitDialogLazy by lazy(AudioMixingActivityExitDialogProvider(this))
    private val audioMixingModelLazy by viewModels<AudioMixingModel>()

    private val waveViewModelLazy by viewModels<WaveViewModel>()

    /**
     * Placeholder until the coroutine in initTitleBar assigns the unique generated file;
     * renameDestFile later swaps only its name.
     */
    private var destFile = File("")
    /**
     * Passed through to doMixing. loadAudioItems replaces it with the use case's hdn value.
     */
    private var emptyTextRes = R.string.statistic_empty

    /**
     * --------------------试听相关--------------------
     */
    private var previewPlayer: HdPlayer = HdPlayer()
    /**
     * True while the user drags the preview seek bar, so position callbacks do not move the bar or
     * the time text under the finger.
     */
    private var seeking = false

    /**
     * 长短音
     */
    private var isLongMode = true

    /*** 列表中单条音频的播放 ***/
    private val mixPlayer = HdPlayer()
    // startAudition 内部调用 onPlayClick 时跳过自动暂停试听
    private var autoPauseEnabled = true
    /**
     * The Music objects currently added to previewPlayer, matched to rows by file path in
     * onVolumeChanged. A track that addMusic rejected is not in this list.
     */
    private var mixedMusics: MutableList<Music> = mutableListOf()

    /*** 正在拖动左边界 ***/
    private var isDraggingLeft = false

    /**
     * The last title text that held no illegal characters. renameDestFile uses it when the title
     * field loses focus.
     */
    private var oldTitle = ""

    /**
     * The row most recently started in mixPlayer. It stays set after playback stops, so the
     * position callback and onCompletion still refer to it.
     */
    private var playingItem: FileExtItem? = null

    /**
     * The row whose waveform is loading right now. At most one row loads at a time, and the
     * observer clears this field before it schedules the next row.
     */
    private var pendingWaveItem: FileExtItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = ActivityAudioMixingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.adapter = audioAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The row player's callback must be in place before any row can be played from the list.
        bindMixPlayerCallback()
        getWaveViewModel().waveLiveData.observe(this, Observer {
            val waveBean = it as WaveBean
            // A result with no pending row is ignored.
            pendingWaveItem ?: return@Observer
            val pos = audioAdapter.data.indexOf(pendingWaveItem)
            // If the row was deleted while its waveform loaded, indexOf returns -1 and the data is
            // dropped, but loading still moves on to the next row.
            if (pos != -1) {
                pendingWaveItem?.waveList = waveBean.getWaveData()
                pendingWaveItem?.maxV = waveBean.getMaxValue()
                audioAdapter.notifyItemChanged(pos)
            }
            pendingWaveItem = null
            // Continues the chain, so each finished load starts the next row that has no waveList.
            scheduleWaveLoad()
        })
        loadAudioItems()
    }

    fun getAudioAdapter(): AudioMixAdapter {
        return audioAdapter
    }

    /**
     * Keeps the built preview mix in step without a rebuild. Every Music with the same path gets
     * the new factor, and the row player changes only if this row is the one it plays.
     */
    override fun onVolumeChanged(item: FileExtItem) {
        // 同步更新混音器中对应音频的音量
        for (music in mixedMusics) {
            if (music.musicPath == item.filePath) {
                music.mixFactor = item.volume
            }
        }
        if (item == playingItem) {
            mixPlayer.player?.setMusicMixFactor(item.volume)
        }
        trackHdEventButtonClick(this@AudioMixingActivity, R.string.statistic_audio_mixing, R.string.statistic_audio_crop_volume)
    }

    override fun onProgressDrag(item: FileExtItem, isDrag: Boolean, isDragLeft: Boolean) {
        // Set only while the left handle is held, which makes mixPlayer's position callback skip
        // its progress updates and its right-edge stop check.
        isDraggingLeft = isDrag && isDragLeft
        if (!isDrag) {
            if (mixPlayer.isPlaying() && isDragLeft && item == playingItem) {
                // Restarts playback at the new left edge. For example, leftProgress 0.25 on a
                // 40-second track seeks to 10 seconds.
                mixPlayer.seekTo(item.leftProgress * mixPlayer.getDuration())
                mixPlayer.play()
            }
            // The preview is rebuilt only when the drag ends, not on every move.
            rebuildMix()
            trackHdEventButtonClick(this@AudioMixingActivity, R.string.statistic_audio_mixing, R.string.statistic_audio_crop)
        }
    }

    /**
     * 初始化点击事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        binding.flAddAudio.setOnClickListener {
            // Pauses the preview and, by marking the row as playing before onPlayClick, forces
            // that method's stop branch, so nothing keeps playing while the selection screen is
            // open.
            val player = previewPlayer.player
            player?.pause()
            playingItem?.also {
                it.isMixingPlaying = true
                onPlayClick(it)
            }
            gotoAudioFilesMergeActivity(
                this,
                AudioFileSelectActivity.AudioFileSelectType.AUDIO_MIXING,
                currentTitle,
                isLongMode,
                binding.btnSwitch.isChecked
            )
            trackHdEventButtonClick(this@AudioMixingActivity, R.string.statistic_audio_mixing, R.string.statistic_audio_add)
        }
        binding.ivModeLong.setOnClickListener {
            switchToLongMode()
        }
        binding.tvModeLong.setOnClickListener {
            switchToLongMode()
        }
        binding.ivModeShort.setOnClickListener {
            switchToShortMode()
        }
        binding.tvModeShort.setOnClickListener {
            switchToShortMode()
        }
        // Toggling repeat changes the long-mode timelines, so the mix and the controls are
        // rebuilt.
        binding.btnSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            rebuildMix()
            refreshCutControls()
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Shows the time under the thumb while dragging. Progress is a percentage of
                    // the duration in seconds; for example, 50 on a 120-second mix shows 60
                    // seconds.
                    binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
                        ((progress/100f * previewPlayer.player!!.getDuration()).secondsToMillis())
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                // The player's state is read before the seek, so playback resumes only if it was
                // running when the drag ended.
                val wasPlaying = previewPlayer.isPlaying()
                previewPlayer.player?.let {
                    // Converts the percentage back to seconds. For example, 25 on a 120-second mix
                    // seeks to 30.
                    it.seekTo(seekBar!!.progress.toFloat() * previewPlayer.player!!.getDuration() / 100f)
                }
                if (wasPlaying) {
                    previewPlayer.player?.start()
                }
            }

        })

        binding.layoutAudition.setOnClickListener {
            startAudition()
        }

        binding.btnCut.setOnClickListener {
            // The preview is paused, then doMixing gets the current rows, the output file and the
            // preview player. Mixing needs previewPlayer.player to exist, but statistics are
            // reported either way.
            pauseAudition()
            previewPlayer.player?.let { it1 ->
                getAudioMixingModel().doMixing(
                    this, audioAdapter.data,
                    destFile, it1, emptyTextRes
                )
            }
            trackMixStatistics(audioAdapter.data)
        }
    }

    /**
     * 初始化试听播放器的[HdPlayerCallback]
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initHdPlayerCallBack() {
        previewPlayer.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {
            }

            override fun onCurrentPosition(millionSecond: Float) {
                // Leaves the seek bar alone while the user is dragging it.
                if (!seeking) {
                    updateTimeDisplay(millionSecond)
                }
            }

            override fun onCompletion() {
                // At the end of the preview the position goes back to zero and the button returns
                // to its initial label.
                stopAudition()
            }
        })
    }

    /**
     * 初始化标题栏
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            // The default name is a date-stamped unique mp3 file.
            destFile = getFileNameBuilder().getUniqueMp3File(
                "混音" + DateTimeUtils.formatTime(System.currentTimeMillis(), "yyMMdd")
            )
            // The launching intent must carry a fileName extra. A non-empty value replaces the
            // generated base name while keeping its folder and extension.
            val intentName = intent.getStringExtra("fileName")!!
            if (intentName.isNotEmpty()) {
                destFile = File(
                    destFile.absolutePath.replace(destFile.nameWithoutExtension, intentName)
                )
            }
            currentTitle = destFile.nameWithoutExtension

            binding.titleBar.titleBarText.setText(currentTitle)
            binding.titleBar.titleBarText.hint = currentTitle
            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            binding.titleBar.titleBarText.isFocusable = true
            EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
            binding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    var curText = s.toString()
                    val curEditLen = s.length
                    // The text is longer than its trimmed form when it begins or ends with
                    // characters at or below a space. Those are trimmed off, and setText runs this
                    // watcher again on the trimmed text.
                    if (curEditLen > binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }.length) {
                        curText = binding.titleBar.titleBarText.text.toString()
                            .trim { it <= ' ' }
                        binding.titleBar.titleBarText.setText(curText)
                    }
                    if (!TextUtils.isEmpty(curText) && PatternUtils.containsIllegalFileChars(
                            curText
                        )
                    ) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                        // The cursor position is read before setText resets it, and afterwards it
                        // is put back one place earlier. For example, a cursor at 5 becomes 4 if
                        // the cleaned text has at least 4 characters.
                        val index = binding.titleBar.titleBarText.selectionStart
                        val illegal =
                            "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
                        val temp = curText
                        val p = Pattern.compile(illegal)
                        val m = p.matcher(temp)
                        // Removes every match of the pattern, which covers reserved device names
                        // and control or path characters.
                        curText = m.replaceAll("")
                        binding.titleBar.titleBarText.setText(curText)
                        val tp = curText.length
                        if (index - 1 >= 0 && tp >= index - 1) {
                            binding.titleBar.titleBarText.setSelection(index - 1)
                        }
                    } else {
                        // Only titles without illegal characters are remembered as oldTitle.
                        oldTitle = binding.titleBar.titleBarText.text.toString()
                    }
                }
            })
            // Gaining focus puts the cursor at the end of the text. Losing focus ends editing: the
            // name is applied through renameDestFile and the field becomes read-only again.
            binding.titleBar.titleBarText.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding.titleBar.titleBarText.setSelection(binding.titleBar.titleBarText.getText().toString().length)
                } else {
                    binding.titleBar.btnEdit.visibility = View.VISIBLE
                    renameDestFile(oldTitle)
                    EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
                }
            }
        }
        binding.titleBar.btnEdit.setOnDebouncedClickListener {
            enterTitleEdit()
        }
        binding.titleBar.titleBarText.setOnDebouncedClickListener {
            enterTitleEdit()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        SoftKeyBoardListener.register(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun onKeyboardShown(height: Int) {}
                override fun onKeyboardHidden(height: Int) {
                    // Once the keyboard is hidden, the title cursor is hidden too.
                    // dispatchTouchEvent hides the keyboard when the user touches outside the
                    // title bar.
                    EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
                }
            })
    }

    /**
     * An empty name, or one whose mp3 path is already recorded in the database for the music
     * folder or the app's files folder, is rejected and the title field returns to currentTitle.
     * The toast appears only if the clashing music-folder path differs from destFile. An accepted
     * name is read from the field and keeps destFile's folder and extension.
     */
    private fun renameDestFile(result:String){
        // 名字为空，或音乐目录、应用私有目录中已存在同名 mp3 时，提示并恢复原标题
        var isShowHint = TextUtils.isEmpty(result)
        val newMp3Path = FileConfigManager.getMusicDir() + File.separator + result + ".mp3"
        if(FileExtItemDbUtil.isFileDbExist(newMp3Path)){
            if (newMp3Path != destFile.absolutePath){
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
            isShowHint = true
        }
        if (FileExtItemDbUtil.isFileDbExist(
                filesDir.toString() + File.separator + result + ".mp3"
            )
        ) {
            if (newMp3Path != destFile.absolutePath){
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
            isShowHint = true
        }
        if (isShowHint) {
            binding.titleBar.titleBarText.setText(currentTitle)
        } else {
            currentTitle = binding.titleBar.titleBarText.text.toString()
            binding.titleBar.titleBarText.hint = currentTitle
            destFile = File(destFile.parentFile, currentTitle + "." + destFile.extension)
        }
    }

    private fun loadAudioItems() {
        // The list is taken only once: removeUseCase also removes it from the provider.
        if (transientDataProvider.hasUseCase(ListFileExtItemCase::class.java)) {
            val listCase = transientDataProvider.removeUseCase(ListFileExtItemCase::class.java)
            if (listCase != null) {
                emptyTextRes = listCase.hdn
                audioAdapter.setOnItemClick(this)
                audioAdapter.updateItems(listCase.list as ArrayList<FileExtItem>)
                scheduleWaveLoad()
                // The intent extras default to long mode with repeat off. Long mode rebuilds here;
                // short mode rebuilds through switchToShortMode, which works because isLongMode
                // starts true.
                if (intent.getBooleanExtra("isLongModeChecked", true)) {
                    if (intent.getBooleanExtra("isRepeatChecked", false)) {
                        binding.btnSwitch.isChecked = true
                    }
                    rebuildMix()
                    refreshCutControls()
                } else {
                    switchToShortMode()
                }
            }
        }
    }

    private fun getExitDialog(): ThreeButtonDialog {
        return exitDialogLazy
    }

    private fun getFileNameBuilder(): FileNameBuilder {
        return fileNameBuilderLazy
    }

    private fun getAudioMixingModel(): AudioMixingModel {
        return audioMixingModelLazy
    }

    private fun getWaveViewModel(): WaveViewModel {
        return waveViewModelLazy
    }

    /**
     * 长短音模式切换为长音；幂等
     */
    private fun switchToLongMode() {
        // The early return also skips rebuildMix when the mode has not changed.
        if (isLongMode) return
        isLongMode = true
        binding.tvShortAudioPlayRepeat.setTextColor(Color.parseColor("#333333"))
        binding.ivModeLong.setImageResource(R.drawable.ic_check_selected)
        binding.ivModeShort.setImageResource(R.drawable.ic_check_unselect)
        binding.btnSwitch.isEnabled = true
        binding.btnSwitch.setBackgroundResource(R.drawable.setting_checkbox_zh)
        rebuildMix()
        refreshCutControls()
    }

    /**
     * 长短音模式切换为短音；幂等
     */
    private fun switchToShortMode() {
        if (!isLongMode) return
        isLongMode = false
        binding.tvShortAudioPlayRepeat.setTextColor(Color.parseColor("#30333333"))
        binding.ivModeShort.setImageResource(R.drawable.ic_check_selected)
        binding.ivModeLong.setImageResource(R.drawable.ic_check_unselect)
        // Repeat applies only in long mode, so it is unchecked and locked here.
        binding.btnSwitch.isChecked = false
        binding.btnSwitch.isEnabled = false
        binding.btnSwitch.setBackgroundResource(R.drawable.setting_checkbox_en)
        rebuildMix()
        refreshCutControls()
    }

    private fun enterTitleEdit() {
        EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, true)
        binding.titleBar.btnEdit.visibility = View.GONE
        EditTextUtil.setReadOnly(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(
            this,
            binding.titleBar.titleBarText
        )
    }

    override fun openAudioReview(item: AudioReviewArgItem) {
        fixAudioRecordNoVoice()
        gotoMainActivityWithArg(this, item)
    }

    override fun onPlayClick(item: FileExtItem) {
        // False only while startAudition calls this method, so that call does not pause the
        // preview it is about to toggle.
        if (autoPauseEnabled) pauseAudition()

        // Marking a row as playing before calling this method forces this stop branch. Other
        // screens' handlers use that to silence the row player.
        if (item.isMixingPlaying) {
            // 已在播放，停止
            mixPlayer.stop()
            item.isMixingPlaying = false
            audioAdapter.notifyItemChanged(audioAdapter.data.indexOf(item))
        } else {
            // 停止当前正在播放的
            if (mixPlayer.isPlaying()) {
                mixPlayer.stop()
                playingItem?.isMixingPlaying = false
                audioAdapter.notifyItemChanged(audioAdapter.data.indexOf(playingItem))
            }
            mixPlayer.setMusicPath(item.filePath)
            mixPlayer.player?.setMusicMixFactor(item.volume)

            val playProgress = item.playProgress
            val leftProgress = item.leftProgress
            // Resumes from the saved position if it lies inside the trim window, and otherwise
            // starts at the left edge. For example, a 60000 ms track with window 0.2 to 0.8 and
            // playProgress 0.9 seeks to 12 seconds.
            val timeSeek = if (playProgress >= leftProgress && playProgress < item.rightProgress) {
                playProgress * item.getAudioLength().millisToFloatSeconds()
            } else {
                item.getAudioLength().millisToFloatSeconds() * leftProgress
            }
            mixPlayer.seekTo(timeSeek)
            mixPlayer.play()
            playingItem = item
        }
    }

    private fun bindMixPlayerCallback() {
        mixPlayer.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {}
            override fun onCurrentPosition(currentTime: Float) {
                if (isDraggingLeft) return
                playingItem?.isMixingPlaying = true
                // currentTime is in seconds and the length in milliseconds, so the result is a
                // fraction. For example, 15 seconds of a 60000 ms track gives 0.25.
                playingItem?.playProgress = currentTime * 1000f / playingItem?.getAudioLength()!!

                // 播放到右边界时停止
                if (playingItem?.playProgress!! >= playingItem?.rightProgress!!) {
                    // Playback is stopped at the right trim edge, so the player never plays past
                    // the window.
                    mixPlayer.stop()
                    onCompletion()
                }
                audioAdapter.notifyItemChanged(audioAdapter.data.indexOf(playingItem))
            }
            override fun onCompletion() {
                // 清除当前条目的播放状态并刷新
                playingItem?.isMixingPlaying = false
                // The saved position goes back to the left edge, so the next play starts at the
                // trim start.
                playingItem?.playProgress = playingItem?.leftProgress
                audioAdapter.notifyItemChanged(audioAdapter.data.indexOf(playingItem))
            }
        })
    }

    override fun onBackPressed() {
        pauseAudition()
        // The row player is stopped through onPlayClick's stop branch.
        playingItem?.also {
            it.isMixingPlaying = true
            onPlayClick(it)
        }
        var adjusted = false
        audioAdapter.data.forEach {
            // A row counts as changed when its volume is not 100 or its trim window is not the
            // full 0 to 1. The volume check only runs until some row has been found changed.
            if ((!adjusted && it.volume != 100) || it.leftProgress != 0f || it.rightProgress != 1f) {
                adjusted = true
            }
        }
        // The exit dialog appears only when something was changed and at least two rows are
        // listed; otherwise the screen closes at once.
        if (adjusted && audioAdapter.data.size >= 2) {
            showExitDialog()
        } else {
            finishAndReleaseAudio()
        }
    }

    override fun onDestroy() {
        previewPlayer.stop()
        mixPlayer.stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pauseAudition()
        // Row playback is stopped rather than paused when the screen pauses, and the row's playing
        // state is cleared so the list shows it stopped.
        if (playingItem?.isMixingPlaying == true) {
            mixPlayer.stop()
            playingItem?.isMixingPlaying = false
            audioAdapter.notifyItemChanged(audioAdapter.data.indexOf(playingItem))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Tapping outside the title bar while the title is being edited hides the keyboard.
            // The keyboard listener then hides the cursor. The event is still passed on.
            if (binding.titleBar.titleBarText.hasFocus() && v != null) {
                if (EditTextUtil.isTouchOutside(binding.titleBar.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun finishAndReleaseAudio() {
        finish()
        fixAudioRecordNoVoice()
    }

    /**
     * Saves through the save button; a finished mix closes the screen.
     */
    internal fun saveAndClose() {
        // Runs the save button's click handler, which pauses the preview, calls doMixing and
        // reports statistics.
        binding.btnCut.performClick()
    }

    /**
     * 显示退出弹窗
     */
    private fun showExitDialog() {
        getExitDialog().showDialogSafely()
    }

    /**
     * 关闭退出弹窗
     */
    private fun dismissExitDialog() {
        getExitDialog().dismissDialogSafely()
    }

    private fun startAudition() {
        // autoPauseEnabled is turned off so that, when a row is playing, stopping it does not
        // pause the preview first. Without this, a tap during the preview would pause inside
        // onPlayClick and the check below would start it again, so the preview could never be
        // paused.
        autoPauseEnabled = false
        playingItem?.let {
            it.isMixingPlaying = true
            onPlayClick(it)
        }
        autoPauseEnabled = true
        // The same button both starts and pauses the preview.
        if (!previewPlayer.isPlaying()) {
            previewPlayer.player?.start()
            binding.btnAudition.setText(R.string.audio_crop_audition_pause)
            binding.ivAudition.setBackgroundResource(R.drawable.ic_pause)
            trackHdEventButtonClick(this@AudioMixingActivity, R.string.statistic_audio_mixing, R.string.statistic_audio_crop_audition)
        }else{
            pauseAudition()
        }
    }

    private fun pauseAudition() {
        // The pause button state changes only if the player was really playing, so calling this
        // while idle leaves the labels alone.
        if (previewPlayer.player?.isPlaying == true) {
            previewPlayer.player?.pause()
            binding.ivAudition.setBackgroundResource(R.drawable.ic_play)
            binding.btnAudition.setText(R.string.audio_crop_audition_continue)
        }
    }

    private fun stopAudition() {
        previewPlayer.seekTo(0f)
        updateTimeDisplay(0f)
        previewPlayer.player?.pause()
        binding.btnAudition.setText(R.string.audio_crop_audition)
        binding.ivAudition.setBackgroundResource(R.drawable.ic_play)
    }

    /**
     * 更新时间显示（进度条、时间文本）
     */
    private fun updateTimeDisplay(millionSecond: Float) {
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
            (millionSecond.secondsToMillis())
        )
        // The position is in seconds and the bar shows a percentage. For example, 30 seconds of a
        // 120-second mix sets the bar to 25.
        binding.seekBar.progress = (millionSecond * 100 / previewPlayer.player!!.getDuration(
        )).toInt()
    }

    /**
     * 重建试听用的混音
     * 长音：各音频按自身裁剪后的时长播放，勾选重复时统一延长到最长时长
     * 短音：所有音频统一截到最短时长
     */
    private fun rebuildMix() {
        // The player is stopped and reset before new tracks are added, so the new mix never layers
        // over the old one.
        pauseAudition()
        mixedMusics.clear()
        previewPlayer.stop()
        previewPlayer.player?.reset()

        // 先遍历所有音频，找到裁剪后的最长与最短时长
        var maxRepeat = 0f
        var minRepeat = 0f
        audioAdapter.data.forEach {
            val temp = (it.rightProgress - it.leftProgress)
            // Zero means "not yet set", so the first row's trimmed span seeds both extremes. For
            // example, spans of 4 and 10 leave maxRepeat at 10 and minRepeat at 4.
            if (minRepeat == 0f) {
                minRepeat = it.getAudioLength() * temp.millisToSeconds()
            }
            if (maxRepeat == 0f) {
                maxRepeat = it.getAudioLength() * temp.millisToSeconds()
            }
            if (maxRepeat < it.getAudioLength() * temp.millisToSeconds()) {
                maxRepeat = it.getAudioLength() * temp.millisToSeconds()
            }
            if (minRepeat > it.getAudioLength() * temp.millisToSeconds()) {
                minRepeat = it.getAudioLength() * temp.millisToSeconds()
            }
        }

        // 按当前模式为每个音频设置时间线
        audioAdapter.data.forEach {
            // Rows with no known length are left out of the mix.
            if (it.getAudioLength() <= 0) return@forEach
            val music = previewPlayer.player?.createMusic(it.filePath)
            music?.let { m ->
                m.mixFactor = it.volume
                // Each track plays only its trimmed part of the source file, in seconds.
                m.setTimeRange(
                    (it.leftProgress) * it.getAudioLength().millisToFloatSeconds(),
                    (it.rightProgress) * it.getAudioLength().millisToFloatSeconds()
                )

                // With spans of 4 and 10: long mode with repeat gives both tracks a timeline of 0
                // to 10, long mode without repeat gives 0 to 4 and 0 to 10, and short mode gives
                // both 0 to 4.
                if (isLongMode) {
                    if (binding.btnSwitch.isChecked) {
                        // This event is reported once for each row added while repeat is on.
                        trackHdEventButtonClick(this@AudioMixingActivity, R.string.statistic_audio_mixing, R.string.statistic_audio_short_repeat)
                        m.setTimelineRange(0f, maxRepeat)
                    } else {
                        m.setTimelineRange(0f, ((it.rightProgress - it.leftProgress) * it.getAudioLength().millisToFloatSeconds()))
                    }
                } else {
                    m.setTimelineRange(0f, minRepeat)
                }
                // A track that addMusic rejects is skipped and kept out of mixedMusics, so volume
                // sync ignores it.
                try {
                    previewPlayer.player?.addMusic(m)
                    mixedMusics.add(m)
                } catch (e: Exception) {
                }
            }
        }

        // The shown duration follows the mode: the longest span in long mode, the shortest in
        // short mode.
        if (isLongMode) {
            binding.tvPlayDuration.text = AudioTimeFormatUtil.formatDurationMillisClamped(
                (maxRepeat.secondsToMillis())
            )
        } else {
            binding.tvPlayDuration.text = AudioTimeFormatUtil.formatDurationMillisClamped(
                (minRepeat.secondsToMillis())
            )
        }
        binding.seekBar.progress = 0
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(0)
        binding.btnAudition.setText(R.string.audio_crop_audition)
        // The mix must be built after all tracks are added and before the preview can start.
        previewPlayer.player?.build()
    }

    /**
     * 根据当前条目数量刷新裁剪按钮、试听控件与空态显示
     */
    private fun refreshCutControls() {
        // Mixing needs at least two rows.
        binding.btnCut.isEnabled = audioAdapter.getItemCount() > 1

        binding.btnAudition.setText(R.string.audio_crop_audition)
        // With no rows, the preview controls are disabled and faded.
        if (audioAdapter.data.isEmpty()) {
            binding.layoutAudition.isEnabled = false
            binding.seekBar.isEnabled = false
            binding.seekBar.alpha = 0.3f
            binding.ivAudition.setBackgroundResource(R.drawable.ic_play_enable)
            binding.btnAudition.setTextColor(Color.parseColor("#301675FE"))
        } else {
            binding.layoutAudition.isEnabled = true
            binding.seekBar.isEnabled = true
            binding.seekBar.alpha = 1f
            binding.ivAudition.setBackgroundResource(R.drawable.ic_play)
            binding.btnAudition.setTextColor(Color.parseColor("#1675FE"))
        }
        refreshEmptyState()
    }

    /**
     * 显示/隐藏空 RecyclerView 与添加入口
     */
    private fun refreshEmptyState() {
        if (audioAdapter.getItemCount() <= 0) {
            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
            binding.tvRecyclerViewEmpty.setText(R.string.no_add_audio_file)
        } else {
            binding.layoutRecyclerViewEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        // The add entry is hidden once three or more rows are listed.
        if (audioAdapter.getItemCount() >= 3) {
            binding.flAddAudio.visibility = View.GONE
        } else {
            binding.flAddAudio.visibility = View.VISIBLE
        }
    }

    /**
     * 上报混音相关埋点统计
     * 根据音频文件列表中的扩展名，用"+"拼接对应的文字
     */
    private fun trackMixStatistics(list: List<FileExtItem>) {
        // Joins the lower-case file extensions with "+". For example, a.mp3 and b.wav give
        // "mp3+wav".
        var tabName = ""
        list.forEach {
            tabName += if (tabName.isEmpty()) {
                File(it.filePath).getExtensionLowCase()
            } else {
                "+" + File(it.filePath).getExtensionLowCase()
            }
        }
        if (isLongMode) {
            trackHdEventButtonTabNameClick(this@AudioMixingActivity, getString(R.string.statistic_audio_mixing), tabName, getString(R.string.statistic_start_mixing), getString(R.string.statistic_mixing_modelong))
        } else {
            trackHdEventButtonTabNameClick(this@AudioMixingActivity, getString(R.string.statistic_audio_mixing), tabName, getString(R.string.statistic_start_mixing), getString(R.string.statistic_mixing_modeshort))
        }
    }

    /**
     * 为第一个尚未加载波形的条目加载波形；加载完成后由波形数据的观察者继续下一个
     */
    private fun scheduleWaveLoad() {
        var hasPending = false
        for (item in audioAdapter.data) {
            // Picks the first row without a waveList. hasPending keeps later rows from replacing
            // it.
            if (item.waveList == null && !hasPending) {
                pendingWaveItem = item
                hasPending = true
            }
        }
        // When every row already has a waveform, nothing is loaded and the chain ends.
        if (pendingWaveItem == null) return
        val targetPath = pendingWaveItem?.filePath
        lifecycleScope.launch {
            // 先查库中已有的条目，查不到时用新建条目计算波形
            val item = targetPath?.let { FileExtItemDbUtil.queryItemDataByFilePath(it) }
            // A row already recorded in the database supplies its stored audio info. Otherwise an
            // empty AudioInfoItem and a new item holding just the path are used.
            if (item != null) {
                if (targetPath != null) {
                    getWaveViewModel().loadWaveViewData(targetPath, item.getAudioInfoItem(), item)
                }
            } else if (targetPath != null) {
                getWaveViewModel().loadWaveViewData(targetPath, AudioInfoItem(), FileExtItem().setFilePath(targetPath))
            }
        }
    }

    override fun onFailure() {

    }

    override fun onDeleteClick(item: FileExtItem) {
        // Row playback is stopped only if the deleted row is the one playing.
        if (item.isMixingPlaying) {
            mixPlayer.stop()
        }
        if (previewPlayer.isPlaying()) {
            pauseAudition()
        }
        audioAdapter.removeItem(item)
        // The removed item is handed back through transientDataProvider as an
        // AudioMergeFileSelectUseCase with the flag true.
        transientDataProvider.putUseCase(AudioMergeFileSelectUseCase(item, true))
        // The preview is rebuilt without the deleted row, and the controls are refreshed for the
        // new row count.
        rebuildMix()
        refreshCutControls()
    }
}
