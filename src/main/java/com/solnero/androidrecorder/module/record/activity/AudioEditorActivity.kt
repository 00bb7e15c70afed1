/*
 * Edits one audio file: it plays the file, lets the user pick a selection on a waveform view and
 * keep or delete it with speed, volume and fade settings, then exports the result through
 * VirtualAudio and AudioCutModel. onCreate inflates binding, and the startup work is split across
 * ON_CREATE-annotated methods: reading the intent, loading audio, wiring controls, the title bar,
 * the keyboard and the player callbacks. The selection is held both as ratios (startRatio,
 * endRatio) and as milliseconds (startTime, endTime). That millisecond timeline is a player
 * position in seconds divided by speed, and seeks multiply back by speed. updateButtons records
 * whether any edit exists in btnCancel.isEnabled, and the cut and back handlers read that flag.
 * Deleting a middle selection exports two parts and joins them through
 * AudioEditorCutRightPieceCallback.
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
import com.solnero.androidrecorder.databinding.ActivityAudioEditorBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.function.music.secondsToMillisFloat
import com.solnero.androidrecorder.function.record.recorder.fixAudioRecordNoVoice
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.util.AudioCutModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.module.player.setDataSource
import com.solnero.androidrecorder.module.player.setSpeedByLevel
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.ensureDirExists
import com.solnero.androidrecorder.view.audio.scopeview.ScopeViewListener
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.titlebar.TitleBarUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.alvaza.VirtualAudio
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Receives selection handle moves from scopeView as ScopeViewListener, and export results from
 * AudioCutModel as its callback.
 */
@AndroidEntryPoint
class AudioEditorActivity : Hilt_AudioEditorActivity(), ScopeViewListener,
    AudioCutModel.AudioCutModelCallback {


    override fun onDragStateChanged(isDrag: Boolean, isDragLeft: Boolean) {

    }

    /**
     * Selection bounds in milliseconds on the editor timeline, always ratio times duration;
     * endTime becomes duration once loadAudio runs.
     */
    internal var startTime = 0f
    internal var endTime = 0f

    /**
     * Selection bounds as fractions of duration; 0 and 1 mean the whole track, and these values
     * pick the export and audition branches.
     */
    internal var startRatio = 0f
    internal var endRatio = 1f


    /**
     * Track length returned by setDataSource, in the same units as startTime; it is the divisor of
     * every ratio and progress calculation.
     */
    internal var duration: Long = 0


    internal lateinit var binding: ActivityAudioEditorBinding


    internal val tag = "AudioEditorActivity"

    /**
     * Obtained through viewModels, so it is scoped to this activity; cutModel below only exposes
     * it.
     */
    private val cutModelLazy: AudioCutModel by viewModels<AudioCutModel>()

    /**
     * Bound into the layout in initClickListener; its playerSpeed is set to level 2 to match
     * speedSeek's default.
     */
    internal val playerSetViewModel = PlayerSetDialogViewModel()

    /**
     * Reset and refilled with one music item on each cut, and cancelExport is called on it in
     * cancelCut.
     */
    val virtualAudio: VirtualAudio = VirtualAudio(this)

    private val fileNameBuilderLazy = lazy {
        FileNameBuilder()
    }

    /**
     * Built on first use by AudioEditorExitDialogFactory; shown from onBackPressed when edits
     * exist.
     */
    private val exitDialogLazy = lazy(AudioEditorExitDialogFactory(this))

    private val defaultTipDialogLazy = lazy {
        DefaultTipDialog(this)
    }


    internal val cutModel: AudioCutModel
        get() = cutModelLazy
    private val fileNameBuilder: FileNameBuilder
        get() = fileNameBuilderLazy.value

    private val exitDialog: ThreeButtonDialog
        get() = exitDialogLazy.value


    internal val defaultTipDialog: DefaultTipDialog
        get() = defaultTipDialogLazy.value

    /**
     * Folder for renamed output files and for the temporary part files of a two-part cut.
     */
    internal val rootFolder = FileExtItemDbUtil.getRootFolder()

    /**
     * Path of the source audio, read from the intent in loadIntent and used by loadAudio and the
     * export.
     */
    internal var filePath = ""
    private var sourceFile: File = File("")

    // Temporary exports of the parts before and after a deleted selection
    internal var leftCutFile = File("")
    internal var rightCutFile = File("")

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        LOG.e(tag, "loadIntent ")
        // "key.data" must be present, since the !! throws otherwise; titleResId is later handed to
        // cutModel.statisticTitleRes.
        filePath = intent.getStringExtra("key.data")!!
        titleResId = intent.getIntExtra("key.hdname", R.string.statistic_empty)
        sourceFile = File(filePath)

        // The play button swaps between these two images according to its isPlaying state, which
        // togglePlay treats as the playback state.
        binding.btnPlay.setPlayingImg(R.drawable.ico_zanting)
        binding.btnPlay.setPauseImg(R.drawable.ico_kaishi)

        LOG.e(tag, "$filePath")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        LOG.e(tag, "loadAudio ")
        // loadAudio reads filePath, so it depends on loadIntent having set it first.
        lifecycleScope.launch {
            loadAudio(filePath)
        }
    }


    /**
     * Current playback speed factor; positions are divided by it and seek targets multiplied by
     * it, and any value other than 1f counts as an edit in updateButtons.
     */
    internal var speed = 1f

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        LOG.e(tag, "initClickListener ")
        binding.playerSetDialogViewModel = playerSetViewModel

        // Default level 2 is set on both the seek view and the view model so the two agree;
        // resetPlayer restores the same level after loading.
        binding.speedSeek.setDefaultPosition(2)
        playerSetViewModel.playerSpeed.set(2)

        // The title bar back arrow goes through the same edit check as the system back key.
        binding.titleBar.btnTitleBarBack.setOnClickListener { onBackPressed() }
        binding.btnCancel.setOnClickListener {
            cancelCut()
        }

        binding.ivFastBackward.setOnClickListener {
            onClickFastBackward()
        }

        binding.ivFastForward.setOnClickListener {
            onClickFastForward()
        }

        binding.btnPlay.setOnClickListener {
            togglePlay()
        }

        binding.btnCut.setOnClickListener {
            onClickCutBtn()
        }
        // Volume progress is shown as a percent, applied live to the player and used as mixFactor
        // on export; 100 counts as unchanged.
        binding.seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvCropVolume.setText("$progress%")
                player.setVolume(progress)
                updateButtons()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                trackHdEventButtonClick(
                    this@AudioEditorActivity,
                    R.string.statistic_title_audio_cut,
                    R.string.statistic_audio_crop_volume
                )
            }

        })
        // Fade in seconds, shown as "Ns" and passed to setFadeInOut on export; 0 counts as
        // unchanged, as for fade out below.
        binding.seekBarFadein.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvCropFadein.setText("${progress}s")
                updateButtons()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                trackHdEventButtonClick(
                    this@AudioEditorActivity,
                    R.string.statistic_title_audio_cut,
                    R.string.statistic_audio_crop_fadeinout
                )
            }

        })
        binding.seekBarFadeout.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvCropFadeout.setText("${progress}s")
                updateButtons()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                trackHdEventButtonClick(
                    this@AudioEditorActivity,
                    R.string.statistic_title_audio_cut,
                    R.string.statistic_audio_crop_fadeinout
                )
            }

        })
        binding.ivFadeinQuestionMark.setOnClickListener {
        }
        binding.ivFadeoutQuestionMark.setOnClickListener {
        }

        // Uses the current playback point as the new start: the player position divided by speed
        // gives editor milliseconds, which must be strictly before endTime. Example: duration
        // 60000 and a point at 15000 send ratio 0.25. startTime itself changes only through
        // scopeView.
        binding.ivSetPlayCurrentStartTime.setOnClickListener {
            trackHdEventButtonClick(
                this@AudioEditorActivity,
                R.string.statistic_title_audio_cut,
                R.string.statistic_select_nowtime
            )
            val clipStartTime = (player.getPosition() / speed).secondsToMillisFloat()
            if (clipStartTime < endTime) {
                ToastUtils.showTextRes(R.string.audio_set_current_play_time_as_start_time)
                binding.scopeView.setProgressLeftUnSelect(clipStartTime / duration)
            } else {
                ToastUtils.showTextRes(R.string.start_time_must_more_than)
            }
        }

        binding.ivSetPlayCurrentEndTime.setOnClickListener {
            trackHdEventButtonClick(
                this@AudioEditorActivity,
                R.string.statistic_title_audio_cut,
                R.string.statistic_select_nowtime
            )
            val clipEndPosition = (player.getPosition() / speed).secondsToMillisFloat()

            // The new end must be strictly after startTime; it is sent to scopeView as a ratio in
            // the same way.
            if (clipEndPosition > startTime) {
                ToastUtils.showTextRes(R.string.audio_set_current_play_time_as_end_time)
                binding.scopeView.setProgressRightUnSelect(clipEndPosition / duration)
            } else {
                ToastUtils.showTextRes(R.string.end_time_must_less_than)
            }
        }


        // Progress runs as a percent of duration, and ratio persists between callbacks so the seek
        // on release uses the last value the user dragged to. Example: progress 40 with duration
        // 50000 shows 20000 ms.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var ratio = 0f
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    ratio = progress / 100f
                    binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
                        (duration * ratio).toLong()
                    )
                    binding.scopeView.setPlayProgress(ratio)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Playback is paused on touch, so the togglePlay in onStopTrackingTouch always
                // starts playback after a drag.
                pausePlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Converts the ratio to editor milliseconds, multiplies by speed to get player
                // time, then converts to seconds for seekTo.
                player.seekTo((duration * speed * ratio).millisToSeconds())
                togglePlay()
            }
        })

        // The two checkboxes are kept opposite. Each toggle sets the other, and the callback that
        // comes back finds its value already matching, so the loop stops; the kept length is then
        // recomputed.
        binding.ivCheckboxSaveSelectPart.setOnCheckedChangeListener { _, isChecked ->
            binding.ivCheckboxDelSelectPart.isChecked = !isChecked
            updateCropDuration()
        }
        binding.ivCheckboxDelSelectPart.setOnCheckedChangeListener { _, isChecked ->
            binding.ivCheckboxSaveSelectPart.isChecked = !isChecked
            updateCropDuration()
        }
        // setSpeedByLevel returns the factor in use, which is stored so later conversions and the
        // time labels use it.
        binding.speedSeek.setChangeCallbackListener { level: Int ->
            val newSpeed = player.setSpeedByLevel(level)
            speed = newSpeed
            updatePlayTime()
            updateButtons()
        }
        // All four buttons share onOperaClick, which tells them apart by view id.
        binding.ivOperaAddStartTime.setOnClickListener { onOperaClick(it) }
        binding.ivOperaReduceStartTime.setOnClickListener { onOperaClick(it) }
        binding.ivOperaAddEndTime.setOnClickListener { onOperaClick(it) }
        binding.ivOperaReduceEndTime.setOnClickListener { onOperaClick(it) }
        // Plays only what the export would keep. The start point is chosen here, and
        // onCurrentPosition pauses or skips once playback reaches the end of the kept audio.
        binding.btnAudition.setOnClickListener {
            trackHdEventButtonClick(
                this@AudioEditorActivity,
                R.string.statistic_title_audio_cut,
                R.string.statistic_audio_crop_audition
            )
            // Returns false when the kept length is zero or less, for example delete mode with the
            // whole track selected; no audition starts then.
            if (!updateCropDuration()) {
                return@setOnClickListener
            }
            auditioning = true
            if (binding.btnPlay.isPlaying) {
                pausePlayback()
            }
            if (binding.ivCheckboxSaveSelectPart.isChecked) {
                player.seekTo((startTime * speed).millisToSeconds())
            } else {
                // In delete mode, a kept head starts at 0 and is later skipped past the selection,
                // and a kept tail alone starts at endTime. With neither kept there is nothing to
                // play.
                if (startRatio > 0) {
                    player.seekTo(0f)
                } else if (endRatio < 1) {
                    player.seekTo((endTime * speed).millisToSeconds())
                } else {
                    auditioning = false
                }
            }
            if (auditioning) { // 开始试听
                togglePlay()
            }
        }
    }

    //开始剪辑
    private fun onClickCutBtn() {

        // btnCancel.isEnabled is the "an edit exists" flag computed by updateButtons; without an
        // edit nothing is exported.
        if (!binding.btnCancel.isEnabled) {
            ToastUtils.showText(getString(R.string.please_set_edit_effect))
            return
        }

        player.pause()
        binding.btnPlay.isPlaying = false
        // At least 1000 ms must remain. Example: keeping 10000 to 10800 gives 800 and is rejected;
        // deleting 4500 of a 5000 track leaves 500 and is rejected.
        if (binding.ivCheckboxSaveSelectPart.isChecked && endTime - startTime < 1000) {
            ToastUtils.showTextRes(R.string.error_cut_audio_distance_too_short)
            return
        }

        if (binding.ivCheckboxDelSelectPart.isChecked && (duration - (endTime - startTime)) < 1000) {
            ToastUtils.showTextRes(R.string.error_cut_audio_distance_too_short)
            return
        }
        // Makes sure the music directory exists before any export writes near it.
        File(FileConfigManager.getMusicDir()).ensureDirExists()

        // name holds the source extension. If the title still equals the source base name,
        // fileNameBuilder makes a new "AUDIO_CUT" name; otherwise the output is
        // rootFolder/title.extension.
        val name = sourceFile.extension
        val desPathFile = if (sourceFile.nameWithoutExtension == title) {
            val newFileName = fileNameBuilder.createNewFileName(
                sourceFile, "AUDIO_CUT",
                name
            )
            newFileName
        } else {
            File(rootFolder, "$title.$name")
        }
        cutModel.statisticTitleRes = titleResId
        // Clearing virtualAudio first means every press builds the export from scratch with a
        // single music item.
        virtualAudio.reset()
        val music = virtualAudio.createMusic(filePath)
        // Speed, volume and fades go onto the music item; time ranges below are in player time, so
        // editor milliseconds are multiplied by speed and then converted to seconds.
        music.setSpeed(speed, true)
        music.mixFactor = binding.seekBarVolume.progress
        music.setFadeInOut(
            binding.seekBarFadein.progress.toFloat(),
            binding.seekBarFadeout.progress.toFloat()
        )

        if (binding.ivCheckboxSaveSelectPart.isChecked) {
            trackHdEventButtonClick(
                this, R.string.statistic_title_audio_cut,
                R.string.statistic_cut_save_select_part, R.string.statistic_cut_start
            )
            music.setTimeRange(
                (startTime * speed).millisToSeconds(),
                (endTime * speed).millisToSeconds()
            )
            virtualAudio.addMusic(music)
        } else {
            trackHdEventButtonClick(
                this, R.string.statistic_title_audio_cut,
                R.string.statistic_cut_del_select_part, R.string.statistic_cut_start
            )
            // In delete mode a start at 0 keeps endTime to duration, and otherwise an end at 1
            // keeps 0 to startTime; they are checked in that order. Both at once cannot reach
            // here, because updateButtons then disables btnCancel.
            if (startRatio <= 0) {
                music.setTimeRange(
                    (endTime * speed).millisToSeconds(),
                    (duration * speed).millisToSeconds()
                )
                virtualAudio.addMusic(music)
            } else if (endRatio >= 1) {
                music.setTimeRange(0f, (startTime * speed).millisToSeconds())
                virtualAudio.addMusic(music)
            } else {

                // The left piece keeps fade in but has fade out zeroed, since its end is the joint
                // with the right piece.
                music.setTimeRange(0f, (startTime * speed).millisToSeconds())
                music.setFadeInOut(binding.seekBarFadein.progress.toFloat(), 0f)
                virtualAudio.addMusic(music)
                val callback: AudioCutModel.AudioCutModelCallback = this
                // Temporary part files are named by the current time in rootFolder and are deleted
                // in onSuccess and onFail.
                leftCutFile = File(rootFolder, "${System.currentTimeMillis()}.$name")
                val oldModel = cutModel
                // The left piece is written to leftCutFile first. The callback is wrapped in a
                // Ref.ObjectRef for the right-piece callback, and the return skips the single-part
                // doCrop below.
                oldModel.doCropDoublePart(
                    callback,
                    filePath,
                    leftCutFile.absolutePath,
                    virtualAudio,
                    0,
                    // Then the part after the selection, and the two parts joined into desPathFile
                    AudioEditorCutRightPieceCallback(this, name, music, Ref.ObjectRef<AudioCutModel.AudioCutModelCallback>().apply { element = callback }, desPathFile)
                )
                return
            }
        }

        val oldModel = cutModel
        // This runs for the one-part branches and writes to desPathFile. The two-part case writes it
        // in its last stage.
        oldModel.doCrop(
            this@AudioEditorActivity,
            filePath,
            desPathFile.absolutePath,
            0,
            virtualAudio
        )
    }


    private fun onOperaClick(view: View) {
        trackHdEventButtonClick(
            this@AudioEditorActivity,
            R.string.statistic_title_audio_cut,
            R.string.statistic_num_adjust
        )

        // Each button moves a bound by 100 ms, clamped so start stays within 0..endTime and end
        // within startTime..duration. Example: startTime 50 reduced gives 0, sent as ratio 0.
        when (view.id) {
            R.id.iv_opera_reduce_start_time -> {
                val clipStartTime = 0f.coerceAtLeast(startTime - 100)
                binding.scopeView.setProgressLeftUnSelect(clipStartTime / duration)
            }
            R.id.iv_opera_add_start_time -> {
                val clipStartTime = endTime.coerceAtMost(startTime + 100)
                binding.scopeView.setProgressLeftUnSelect(clipStartTime / duration)
            }
            R.id.iv_opera_reduce_end_time -> {
                val clipEndPosition = startTime.coerceAtLeast(endTime - 100)
                binding.scopeView.setProgressRightUnSelect(clipEndPosition / duration)
            }
            R.id.iv_opera_add_end_time -> {
                val clipEndPosition = duration.toFloat().coerceAtMost(endTime + 100)
                binding.scopeView.setProgressRightUnSelect(clipEndPosition / duration)
            }
        }
    }

    private fun onClickFastForward() {
        // Jumps 10000 editor milliseconds, capped at duration. Example: speed 2, current point
        // 30000 and duration 35000 give 35000, and the seek target is 35000 times 2 converted to
        // seconds.
        val position = player.getPosition()
        val dis = 10 * 1000
        val to = duration.toFloat().coerceAtMost((position / speed).secondsToMillisFloat() + dis)
        LOG.i(tag, "onClickFastForwardBtn :$to")
        player.seekTo((to * speed).millisToSeconds())
        updatePlayTime()
    }

    private fun onClickFastBackward() {
        val position = player.getPosition()
        val dis = 10 * 1000
        // The backward jump is floored at 0 the same way.
        val to = 0f.coerceAtLeast((position / speed).secondsToMillisFloat() - dis)
        LOG.i(tag, "onClickFastBackwardBtn :$to")
        player.seekTo((to * speed).millisToSeconds())
        updatePlayTime()
    }

    /**
     * True from an audition start until onCurrentPosition reaches the end of the kept audio or
     * playback completes.
     */
    private var auditioning = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        LOG.e(tag, "initTitleBar ")
        // Registers this activity so handle drags on scopeView arrive in onProgressLeftChanged and
        // onProgressRightChanged.
        binding.scopeView.setListener(this)
        lifecycleScope.launch {

            // The starting title is the source base name passed through getUniqueMp3File. Because
            // this runs in a launched coroutine, title stays empty until it finishes.
            title = fileNameBuilder.getUniqueMp3File(sourceFile.nameWithoutExtension).nameWithoutExtension
            binding.titleBar.titleBarText.setText(title)
            binding.titleBar.titleBarText.hint = title
            // The field stays read-only until enableTitleEdit makes it writable.
            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            binding.titleBar.titleBarText.isFocusable = true
            EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
            binding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {

                    var modifyTitle = s.toString()
                    // When the raw text is longer than its trimmed form, setting the trimmed text
                    // runs this watcher again with that text. Example: "  song " becomes "song".
                    if (s.length > binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
                            .length) {
                        modifyTitle = binding.titleBar.titleBarText.text.toString()
                            .trim { it <= ' ' }
                        binding.titleBar.titleBarText.setText(modifyTitle)
                    }
                    // When the text has characters PatternUtils rejects, it shows a toast and
                    // strips matches of the pattern. The setText calls this watcher again, and a
                    // clean result is then stored in pendingTitle.
                    if (modifyTitle.isNotEmpty() && PatternUtils.containsIllegalFileChars(modifyTitle)) {
                        ToastUtils.showTextRes(R.string.file_name_cannot_contains_special_char)
                        val selection = binding.titleBar.titleBarText.selectionStart
                        val newChar = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                            .matcher(modifyTitle).replaceAll("")
                        binding.titleBar.titleBarText.setText(newChar)
                        val newLength = newChar.length
                        // Moves the cursor back one from where the removed character was typed, if
                        // that index still fits the new text; for example 5 becomes 4.
                        val selectionPosition = selection - 1
                        if (selectionPosition >= 0 && newLength >= selectionPosition) {
                            binding.titleBar.titleBarText.setSelection(selectionPosition)
                        }
                    } else {
                        // pendingTitle holds the last accepted text and is applied only when the
                        // field loses focus.
                        pendingTitle = binding.titleBar.titleBarText.text.toString()
                    }

                }
            })
            binding.titleBar.titleBarText.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        binding.titleBar.titleBarText.setSelection(binding.titleBar.titleBarText.text.toString().length);
                    } else {
                        binding.titleBar.btnEdit.visibility = View.VISIBLE
                        applyTitle(pendingTitle)
                        EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
                    }
                }
        }
        binding.titleBar.btnEdit.setOnDebouncedClickListener {
            enableTitleEdit()
        }
        binding.titleBar.titleBarText.setOnDebouncedClickListener {
            enableTitleEdit()
        }
    }

    /**
     * Last accepted text from the title watcher, waiting for applyTitle.
     */
    private var pendingTitle = ""
    /**
     * Current output name without extension; onClickCutBtn compares it with the source base name
     * to pick the destination path.
     */
    private var title = ""
    /**
     * Statistics label read from the intent and handed to cutModel before an export.
     */
    private var titleResId = R.string.statistic_empty

    /**
     * This rejects an empty name, or one already in the file database as .mp3 under the music dir
     * or filesDir, and reverts the field to title. No toast is shown when the taken path is the
     * source file itself.
     */
    private fun applyTitle(t: String) {
        var discard = TextUtils.isEmpty(t)

        // Both the music directory and filesDir are checked for an .mp3 of this name in the file
        // database.
        val dstNameExist = FileExtItemDbUtil.isFileDbExist(FileConfigManager.getMusicDir() + File.separator + "$t.mp3")
        val nameExist = FileExtItemDbUtil.isFileDbExist(filesDir.toString() + File.separator + "$t.mp3")
        if (dstNameExist) {
            discard = true
            if (FileConfigManager.getMusicDir() + File.separator + "$t.mp3" != sourceFile.absolutePath)
                ToastUtils.showText(getString(R.string.file_name_exist))
        }
        if (nameExist) {
            discard = true
            if (filesDir.toString() + File.separator + "$t.mp3" != sourceFile.absolutePath)
                ToastUtils.showText(getString(R.string.file_name_exist))
        }

        if (discard) {
            binding.titleBar.titleBarText.setText(title)
        } else {
            // On success the stored title is taken from the field's current text rather than from
            // t.
            title = binding.titleBar.titleBarText.text.toString()
            binding.titleBar.titleBarText.hint = title
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // A hidden keyboard only hides the cursor; clearing focus, which also applies the title,
        // happens in dispatchTouchEvent.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
            }
        })
    }

    private fun enableTitleEdit() {
        // The field becomes writable before requestFocus, and the focus listener then moves the
        // cursor to the end.
        EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, true)
        binding.titleBar.btnEdit.visibility = View.GONE;
        EditTextUtil.setReadOnly(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, binding.titleBar.titleBarText);
    }

    /**
     * On each press, a touch outside the title edit layout hides the keyboard. This applies only
     * while the title field has focus, and the touch then clears that focus.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v == binding.titleBar.titleBarText) {
                if (EditTextUtil.isTouchOutside(binding.titleBar.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun showExitDialog() {
        exitDialog.showDialogSafely()
    }

    internal fun dismissExitDialog() {
        exitDialog.dismissDialogSafely()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        LOG.e(tag, "initAudioPlayer ")
        // Player callbacks drive the time labels, the progress views and the audition stop rules.
        player.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {
                LOG.e(tag, "onPrepared ")
            }

            // On completion the player rewinds to 0 and pauses, and any audition ends.
            override fun onCompletion() {
                LOG.e(tag, "onCompletion ")
                onPlaybackComplete()
                auditioning = false
            }

            override fun onCurrentPosition(currentTime: Float) {
                LOG.e(tag, "onProcess $currentTime")
                // currentTime is in player seconds; dividing by speed gives editor milliseconds,
                // the same units as startTime and endTime.
                val millionSecond = (currentTime / speed).secondsToMillisFloat()
                setPlayTime(millionSecond)
                if (auditioning) {
                    // Keep mode stops at endTime. In delete mode, a selection that runs to the end
                    // stops at startTime.
                    if (binding.ivCheckboxSaveSelectPart.isChecked) {
                        if (millionSecond >= endTime) { // 试听中间
                            auditioning = false
                            pausePlayback()
                        }
                    } else {
                        if (endRatio >= 1) { // 试听头部
                            if (millionSecond >= startTime) {
                                auditioning = false
                                pausePlayback()
                            }
                        } else { // 试听尾部
                            // With a kept head and tail, reaching startTime jumps to endTime and
                            // resumes. auditioning is cleared first, so the tail plays to
                            // completion; a start at 0 began at endTime and also plays to
                            // completion.
                            if (startTime > 0 && millionSecond >= startTime) {
                                auditioning = false
                                pausePlayback()
                                player.seekTo((endTime * speed).millisToSeconds())
                                togglePlay()
                            }
                        }
                    }
                }
            }
        })
    }

    internal suspend fun loadAudio(path: String) {
        // The play button is reset on the main dispatcher before the buffering label is shown.
        withContext(Dispatchers.Main) {
            binding.btnPlay.isPlaying = false
        }
        binding.tvTips.setText(R.string.audio_buffering)
        binding.seekBar.progress = 0
        // Loading resets speed to 1 on both the player and the field and makes the whole length
        // the selection end; startTime is not reset here.
        duration = player.setDataSource(path)
        player.setSpeed(1f)
        speed = 1f

        endTime = duration.toFloat()
        // All three labels begin at the full duration.
        binding.tvOperaAddEndTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(duration.toFloat())
        binding.tvOperaAddStartTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(duration.toFloat())
        binding.tvCropTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(duration.toFloat())
        binding.btnAudition.isEnabled = true
        resetPlayer()
        binding.tvTips.setText(R.string.audio_buffering_done)
    }

    private var dragging = false

    internal fun updateCropDuration(): Boolean {
        // Kept length in milliseconds. Example: duration 60000 with selection 10000..25000 gives
        // 15000 in keep mode and 45000 in delete mode.
        val time = if (binding.ivCheckboxDelSelectPart.isChecked) {
            duration - (endTime - startTime)
        } else {
            endTime - startTime
        }
        binding.tvCropTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(time)

        updateButtons()
        return time > 0
    }


    private fun updatePlayTime() {
        // Reads the live player position so labels stay right after seeks and speed changes.
        setPlayTime((player.getPosition() / speed).secondsToMillisFloat())
    }

    private fun setPlayTime(millionSecond: Float) {
        // Example: 20000 ms of an 80000 track sets the scope view to 0.25 and the seek bar to 25.
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(millionSecond.toLong())
        binding.scopeView.setPlayProgress(millionSecond / duration)
        binding.seekBar.progress = (millionSecond * 100 / duration).toInt()
    }

    /**
     * Only restores the speed view's default level 2; the player speed itself is set to 1 in
     * loadAudio.
     */
    private suspend fun resetPlayer() {
        withContext(Dispatchers.Main) {
            binding.speedSeek.setDefaultPosition(2)
        }
    }

    private fun onPlaybackComplete() {
        // Completion rewinds to 0 and pauses, so the next play starts from the beginning.
        dragging = true
        player.seekTo(0f)
        player.pause()
        binding.btnPlay.isPlaying = false
        updatePlayTime()
    }

    fun isProgressLocked(): Boolean {
        return false
    }

    /**
     * Created with the activity and shared by all handlers; it is stopped in onDestroy.
     */
    internal val player = HdPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarUtil.initWindow(window)
        // binding must be inflated here, since the ON_CREATE methods all use it.
        binding = ActivityAudioEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        LOG.e(tag, "onDestroy ")
        // Stops any running export through cutModel before the player is stopped.
        cutModel.stopFfmpeg()

        player.stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }


    override fun onSuccess(item: AudioReviewArgItem) {

        // After a successful export the activity closes and both temporary part files are removed.
        finish()
        leftCutFile.deleteFileQuietly()
        rightCutFile.deleteFileQuietly()
        this@AudioEditorActivity.fixAudioRecordNoVoice()
    }

    override fun onFail() {
        // A failed export leaves the editor open but still removes the temporary part files.
        leftCutFile.deleteFileQuietly()
        rightCutFile.deleteFileQuietly()
    }

    override fun onBackPressed() {
        LOG.e(tag, "onBackPressed ")
        player.pause()
        binding.btnPlay.isPlaying = false

        // With any edit pending, the user is asked through the exit dialog; otherwise the editor
        // closes directly.
        if (binding.btnCancel.isEnabled) {
            showExitDialog()
        } else {
            cancelCut()
        }
    }

    fun cancelCut() {
        // Closing also calls cancelExport, which stops an export that is still running.
        finish()
        fixAudioRecordNoVoice()
        virtualAudio.cancelExport()
    }

    internal fun updateButtons() {
        // Untouched state is the whole track selected, keep mode, speed 1, volume 100 and no
        // fades; it disables cancel and cut and dims the labels.
        if (startRatio == 0f && endRatio == 1f && binding.ivCheckboxSaveSelectPart.isChecked
            && speed == 1f && binding.seekBarVolume.progress == 100 && binding.seekBarFadein.progress == 0
            && binding.seekBarFadeout.progress == 0
        ) {
            binding.btnCancel.isEnabled = false
            // The #30-prefixed colors are the same colors with a lower alpha, used for the
            // disabled look.
            binding.btnCancel.setTextColor(Color.parseColor("#301675FE"))
            binding.tvCropVolume.setTextColor(Color.parseColor("#30333333"))
            binding.tvCropFadein.setTextColor(Color.parseColor("#30333333"))
            binding.tvCropFadeout.setTextColor(Color.parseColor("#30333333"))
            binding.btnCut.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
        } else {
            // Edits are enabled only when the selection is not collapsed at 0 or 1, has nonzero
            // width, and does not delete the whole track. Example: start and end both 0.2 stay
            // disabled even with the volume changed.
            if ((startRatio != 1f || endRatio != 1f) &&
                (startRatio != 0f || endRatio != 0f)
            ) {
                if (endRatio != startRatio) {
                    if (!(startRatio == 0f && endRatio == 1f && binding.ivCheckboxDelSelectPart.isChecked)) {
                        binding.btnCancel.isEnabled = true
                        binding.btnCancel.setTextColor(Color.parseColor("#1675FE"))
                        binding.tvCropVolume.setTextColor(Color.parseColor("#333333"))
                        binding.tvCropFadein.setTextColor(Color.parseColor("#333333"))
                        binding.tvCropFadeout.setTextColor(Color.parseColor("#333333"))
                        binding.btnCut.setBackgroundResource(R.drawable.bg_default_button)
                        return
                    }
                }
            }
            binding.btnCancel.isEnabled = false
            binding.btnCancel.setTextColor(Color.parseColor("#301675FE"))
            binding.tvCropVolume.setTextColor(Color.parseColor("#30333333"))
            binding.tvCropFadein.setTextColor(Color.parseColor("#30333333"))
            binding.tvCropFadeout.setTextColor(Color.parseColor("#30333333"))
            binding.btnCut.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
        }
    }

    private fun togglePlay() {
        // btnPlay.isPlaying is the playback state every handler reads, so it must change together
        // with each play or pause.
        if (binding.btnPlay.isPlaying) {
            pausePlayback()
        } else {
            LOG.e(tag, "播放 ")
            binding.btnPlay.isPlaying = true
            LOG.i(tag, "mMediaPlayer.getCurrentPosition():${player.getPosition()}")
            player.play()
        }
    }

    private fun pausePlayback() {
        LOG.e(tag, "暂停 ")
        dragging = false
        binding.btnPlay.isPlaying = false
        player.pause()
    }

    override fun onProgressLeftChanged(progress: Float) {
        // progress is the left handle as a fraction of duration. Example: 0.25 of 60000 gives
        // startTime 15000; the kept length and buttons are then recomputed.
        dragging = true
        startRatio = progress
        startTime = progress * duration
        binding.tvStartTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(startTime.toLong())
        binding.tvOperaAddStartTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(startTime)
        updateCropDuration()
        updateButtons()
    }

    /**
     * Back to the whole track selected, as scopeView.reset() draws it without telling the listener.
     */
    internal fun resetEditState() {
        startRatio = 0f
        endRatio = 1f
        startTime = 0f
        endTime = duration.toFloat()
    }

    override fun onProgressRightChanged(progress: Float) {
        dragging = true
        // The right handle is handled the same way, setting endTime to progress times duration.
        endRatio = progress
        endTime = progress * duration
        binding.tvEndTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(endTime.toLong())
        binding.tvOperaAddEndTime.text = AudioTimeFormatUtil.formatDurationFloatMillis(endTime)
        updateCropDuration()
        updateButtons()
    }
}
