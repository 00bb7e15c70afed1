/*
 * Lets the user apply a speed, tone and filter effect to one audio file, preview it, and save the
 * result under a new name. The path comes from the intent. ON_CREATE handlers load the file into
 * HdPlayer, fill the waveform through WaveViewModel and wire the controls. onCreate subscribes to
 * sound-effect picks, which set filterType and move the tone and speed seek bars. Effect changes
 * are applied by resetVam, which rebuilds the player's music chain from speed, filterType and
 * tone; the save button builds the same chain and hands it to AudioChangeVoiceModel.cropAudio,
 * whose success callback opens the main screen. When all three values are at their defaults the
 * reset button is disabled, and both saving and the exit prompt read that enabled flag.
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
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.DefaultSoundEffectUseCase
import com.solnero.androidrecorder.databinding.ActivityAudioChangeVoiceBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.function.music.secondsToMillisFloat
import com.solnero.androidrecorder.function.record.recorder.fixAudioRecordNoVoice
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceItemViewModel
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.alvaza.models.MusicFilterType
import com.zhihu.matisse.internal.ui.widget.MediaGridInset
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements AudioCutModelCallback so that audioModel can report the outcome of a save through
 * onCutSucceeded and onCutFailed.
 */
@AndroidEntryPoint
class AudioChangeVoiceActivity : Hilt_AudioChangeVoiceActivity(),
    AudioChangeVoiceModel.AudioCutModelCallback {

    /**
     * Assigned in onCreate; every ON_CREATE handler and listener reads it, so none of them may run
     * before the layout is inflated.
     */
    internal lateinit var binding: ActivityAudioChangeVoiceBinding

    /**
     * Length of the source audio in milliseconds, read from the player in loadAudio; the time
     * labels and the position seek bar divide by it.
     */
    internal var duration = 0L
    /**
     * Wraps the playback engine; its player and music objects are rebuilt by resetVam and by the
     * save button, so preview and export use the same settings.
     */
    internal var player = HdPlayer()
    /**
     * Source path from the intent extra; loadIntent sets it, and loadAudio and the save button
     * read it.
     */
    private var filePath = ""
    private var sourceFile = File("")
    /**
     * Unique mp3 file picked in initTitleBar from the source name. Saving uses only its folder and
     * extension; the base name comes from originalName.
     */
    private var destFile = File("")
    /**
     * Last typed name that passed the character check; it is checked against existing files when
     * the title loses focus.
     */
    private var newTitle: String = ""
    /**
     * Name currently accepted for the output; a rejected edit puts the title back to this value.
     */
    private var originalName = ""
    /**
     * Statistics label resource from the intent, passed on to cropAudio; it defaults to
     * statistic_empty.
     */
    private var nameResId = R.string.statistic_empty

    private val waveViewModel by viewModels<WaveViewModel>()
    private val audioModel by viewModels<AudioChangeVoiceModel>()
    private val fileNameBuilder by lazy { FileNameBuilder() }

    //设置的数据
    var speed = 1f // 0.5~2.0  对应seekBarSpeed  0~150;
    /**
     * Passed to setMusicFilter as tone + 0.5f, in both preview and save.
     */
    internal var tone = 0f // -12～12  对应seekBarTone  0~240;
    /**
     * Effect chosen from the sound-effect list. MUSIC_FILTER_CUSTOM together with speed 1 and tone
     * 0 counts as no effect in updateResetButton.
     */
    var filterType = MusicFilterType.MUSIC_FILTER_CUSTOM

    /**
     * Save runs the save button; leaving without saving records the exit and releases audio.
     */
    private val exitDialog: ThreeButtonDialog by lazy(ExitDialogProvider(this))

    /**
     * Saves through the save button; a finished save leaves for the main screen.
     */
    internal fun saveAndExit() {
        // performClick reuses the save listener, so the no-effect check and the cropAudio call
        // behave exactly as on a real tap.
        binding.btnCut.performClick()
    }

    /**
     * Records the exit event, closes the exit dialog, then stops the player and finishes the
     * screen through releaseAudioManager.
     */
    internal fun discardAndExit() {
        trackHdEventButtonClick(
            this@AudioChangeVoiceActivity,
            R.string.statistic_audio_change_voice,
            R.string.statistic_audio_edit_exit
        )
        showConfirmDialog()
        releaseAudioManager()
    }

    /**
     * Runs on ON_CREATE. The name lookup, the text watcher and the focus listener are set up
     * inside a coroutine, so they attach only after the unique file name is known. The two click
     * listeners below attach at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            // Reads sourceFile, so loadIntent must already have run; the returned file supplies
            // the starting title.
            destFile = fileNameBuilder.getUniqueMp3File(sourceFile.nameWithoutExtension)

            originalName = destFile.nameWithoutExtension

            // Text and hint both hold the name, so clearing the field still shows the name that
            // will be kept.
            binding.titleBar.titleBarText.setText(originalName)
            binding.titleBar.titleBarText.hint = originalName

            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            binding.titleBar.titleBarText.isFocusable = true
            EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)

            binding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Runs on every change, including the setText calls made here; those calls
                // re-enter this method with the cleaned text.
                override fun afterTextChanged(s: Editable) {
                    var name = s.toString()
                    val totalLength = s.length
                    val inputName = binding.titleBar.titleBarText.text.toString()
                    // Characters at or below space are trimmed from both ends. If any were
                    // removed, the field is rewritten and the watcher runs again with the trimmed
                    // name.
                    val trimmedLength = inputName.trim { it <= ' ' }.length

                    if (totalLength > trimmedLength) {
                        name = binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
                        binding.titleBar.titleBarText.setText(name)
                    }
                    if (name.isNotEmpty() && PatternUtils.containsIllegalFileChars(name)) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                        // In this branch newTitle is not updated; the setText below re-enters the
                        // watcher, which records the cleaned name. The cursor steps back one place
                        // for the removed character. For example, typing ':' at the end of "ab"
                        // gives name "ab:" with selectionStart 3, aim "ab" and the cursor at 2.
                        var selection = binding.titleBar.titleBarText.selectionStart
                        // 去掉系统保留文件名和文件名中不允许的字符
                        val aim = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                            .matcher(name).replaceAll("")
                        binding.titleBar.titleBarText.setText(aim)
                        val length = aim.length
                        // setSelection is skipped when the stepped-back cursor would fall beyond
                        // the shortened text.
                        if (--selection >= 0 && length >= selection) {
                            binding.titleBar.titleBarText.setSelection(selection)
                        }
                    } else {
                        newTitle = binding.titleBar.titleBarText.text.toString()
                    }
                }
            })

            binding.titleBar.titleBarText.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        // Gaining focus puts the cursor at the end. Losing focus validates
                        // newTitle and locks the field again.
                        if (hasFocus) {
                            binding.titleBar.titleBarText.setSelection(binding.titleBar.titleBarText.text.toString().length)
                        } else {
                            binding.titleBar.btnEdit.visibility = View.VISIBLE
                            checkFileNameAvailable(newTitle)
                            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
                        }
                    }
                }
        }

        binding.titleBar.btnEdit.setOnDebouncedClickListener {
            enterTitleEditMode()
        }

        binding.titleBar.titleBarText.setOnDebouncedClickListener {
            enterTitleEditMode()
        }

    }

    /**
     * Unlocks the title, hides the edit button and opens the keyboard; the focus listener in
     * initTitleBar undoes this when focus leaves.
     */
    private fun enterTitleEditMode() {
        EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, true)
        binding.titleBar.btnEdit.visibility = View.GONE
        EditTextUtil.setReadOnly(binding.titleBar.titleBarText, false)
        binding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, binding.titleBar.titleBarText)
    }

    /**
     * Speed 1, tone 0 and MUSIC_FILTER_CUSTOM count as no effect: reset is dimmed and disabled,
     * and the save button gets its disabled background. The save listener and onBackPressed read
     * btnReset.isEnabled as the "effect set" flag, so this must run after every change to speed,
     * tone or filterType.
     */
    private fun updateResetButton() {
        if ((tone == 0f) && (speed == 1f) && (filterType == MusicFilterType.MUSIC_FILTER_CUSTOM)) {
            binding.btnReset.setTextColor(Color.parseColor("#301675FE"))
            binding.btnReset.isEnabled = false
            binding.btnCut.setBackgroundResource(R.drawable.bg_default_button_default_noenable)
        } else {
            binding.btnReset.setTextColor(Color.parseColor("#1675FE"))
            binding.btnReset.isEnabled = true
            binding.btnCut.setBackgroundResource(R.drawable.bg_default_button)
        }
    }

    /**
     * Player positions arrive in seconds of source audio and are divided by speed for display; for
     * example, 30 s at speed 1.5 shows as 20000 ms. Reaching the end rewinds to the start and
     * shows paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        player.setCallback(object : HdPlayerCallback {
            override fun onCurrentPosition(currentTime: Float) {
                val time = (currentTime / speed).secondsToMillisFloat()
                updatePlayTimeViews(time)
            }

            override fun onPrepared() {
            }

            override fun onCompletion() {
                stopPlayback()
            }

        })
    }

    /**
     * Uses filePath from loadIntent. The waveform observer is attached before loading starts. A
     * stored FileExtItem for the path supplies its audio info; otherwise a blank AudioInfoItem and
     * a new item for the path are used.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        waveViewModel.waveLiveData.observe(this) {
            binding.waveView.setWaveData(it.getWaveData(), it.getMaxValue())
        }
        lifecycleScope.launch {
            player.setMusicPath(filePath)
            // getDuration is in seconds, while duration keeps milliseconds for the labels and the
            // progress math.
            duration = player.getDuration().secondsToMillis()
            binding.tvPlayDuration.text = AudioTimeFormatUtil.formatDurationMillisClamped(duration)
            binding.setWaveViewModel(waveViewModel)
            val item = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
            if (item != null) {
                waveViewModel.loadWaveViewData(
                    filePath,
                    item.audioInfoItem,
                    item
                )

            } else {
                waveViewModel.loadWaveViewData(
                    filePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(filePath)
                )
            }
            updateResetButton()
        }
    }

    /**
     * The path extra is required, and the !! throws if it is missing. Other ON_CREATE handlers
     * read filePath and sourceFile, so this one has to set them first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        filePath = intent.getStringExtra("key.data")!!
        nameResId = intent.getIntExtra("key.hdname", R.string.statistic_empty)
        sourceFile = File(filePath)
        binding.btnPlay.setPlayingImg(R.drawable.ico_zanting)
        binding.btnPlay.setPauseImg(R.drawable.ico_kaishi)
    }

    /**
     * When the keyboard closes, the title cursor is hidden, but the field stays editable until it
     * loses focus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {}
            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener { view: View ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.btnReset.setOnClickListener { view: View ->
            pausePlayback()

            // With the first sound effect selected, the seek bars return to tone progress 120 (0)
            // and speed progress 50 (1.0x), and their listeners reapply the effect. For any other
            // effect, index 0 is handed to the sound-effect adapter instead.
            if (audioModel.selectedIndex == 0) {
                binding.seekBarTone.setProgress(120f.toInt())
                binding.seekBarSpeed.setProgress(50f.toInt())
            } else {
                audioModel.soundEffectAdapter.togglePlayback(0)
            }

            ToastUtils.showTextResource(R.string.audio_edit_reset_tips)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.ivFastBackward.setOnClickListener { view: View ->
            seekBackwardBy10s()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.ivFastForward.setOnClickListener { view: View ->
            seekForwardBy10s()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.btnPlay.setOnClickListener { view: View ->
            togglePlayback()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.btnCut.setOnClickListener { view: View ->
            if (!binding.btnReset.isEnabled) {
                // A disabled reset button means no effect is set, so saving is refused with a
                // hint.
                ToastUtils.showFilteredText(this.getString(R.string.please_set_change_effect))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // The chain is rebuilt the same way as in resetVam, over the full length from 0 to
            // getDuration. cropAudio writes to originalName plus destFile's extension, in
            // destFile's folder. A null player skips the save, but the event below is still
            // tracked.
            pausePlayback()
            val videoEditor = player.player
            if (videoEditor != null) {
                videoEditor.reset()
                player.music.setSpeed(speed, false)
                player.music.setMusicFilter(filterType, tone + 0.5f)
                player.music.setTimeRange(0f, player.getDuration())
                videoEditor.addMusic(player.music)
                videoEditor.build()
                audioModel.cropAudio(
                    this, filePath,
                    File(
                        destFile.parentFile,
                        originalName + "." + destFile.extension
                    ).absolutePath, videoEditor, nameResId
                )
            }

            // The statistics name is the default_sound_effect entry at selectedIndex, so that
            // array needs an entry for every list position.
            val statisticSoundEffectNames = this.resources.getStringArray(R.array.default_sound_effect)

            val first = getString(R.string.statistic_audio_change_voice)
            val second = statisticSoundEffectNames[audioModel.selectedIndex]
            val third = getString(R.string.statistic_audio_start_change_voice)
            trackHdEventButtonClick(
                this,
                first,
                second,
                third
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        binding.seekBarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0..150 maps to 0.5..2.0 in steps of 0.01; progress 50 gives 1.0x.
                speed = progress * 0.01f + 0.5f
                binding.tvSpeedValue.text = String.format(Locale.getDefault(), "%.2fx", speed)
                updateResetButton()
                // Programmatic setProgress calls (from reset, the +/- buttons or a picked sound
                // effect) arrive with fromUser false and apply the effect at once. A drag waits
                // until the finger lifts.
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Cancels a rebuild that is still pending, so only the latest settings are
                // applied.
                resetJob?.cancel()
                resetVam()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        binding.seekBarTone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0..240 maps to -12..12 in steps of 0.1. Progress 120 is 0 and is shown
                // as "+0.0".
                tone = progress * 0.1f - 12
                if (progress < 120) {
                    binding.tvToneValue.text = String.format(Locale.getDefault(), "%.1f", tone)
                } else {
                    binding.tvToneValue.text = String.format(Locale.getDefault(), "+%.1f", tone)
                }
                updateResetButton()
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                resetJob?.cancel()
                resetVam()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        // Shared by the three callbacks below: the fraction chosen while dragging, kept until the
        // drag ends.
        var playProgress = 0.0f
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The bar runs 0..100, so progress 25 is a quarter of the displayed duration.
                    playProgress = progress / 100.0f
                    binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped((duration * playProgress).toLong())
                    binding.tvStartTime.text = binding.tvPlayTime.text
                    binding.framePlayLine.setPlayingProgress(playProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                pausePlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Converts the displayed fraction back to source time by multiplying by speed. For
                // example, duration 60000 ms, speed 1.5 and progress 50 seek to 45 s.
                // togglePlayback then resumes, because onStartTrackingTouch paused playback.
                player.seekTo((duration * speed * playProgress).millisToSeconds())
                togglePlayback()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })


        binding.ivReduceSpeed.setOnClickListener { adjustSpeedOrTone(it) }
        binding.ivAddSpeed.setOnClickListener { adjustSpeedOrTone(it) }
        binding.ivReduceTone.setOnClickListener { adjustSpeedOrTone(it) }
        binding.ivAddTone.setOnClickListener { adjustSpeedOrTone(it) }

    }

    /**
     * Steps speed by 0.01 within 0.5..2.0, or tone by 0.1 within -12..12. Formatting with
     * Locale.US rounds the value and keeps a dot separator that toFloat can parse in any device
     * locale. Moving the seek bar fires its listener with fromUser false, which recomputes the
     * value from progress and applies the effect through resetVam.
     */
    private fun adjustSpeedOrTone(target: View) {
        when (target.id) {
            R.id.ivReduceSpeed -> {
                val value = (speed - 0.01f).coerceAtLeast(0.5f)
                speed = String.format(Locale.US, "%.2f", value).toFloat()
                val progress = ((speed - 0.5f) / 0.01f).toInt()
                binding.seekBarSpeed.setProgress(progress)
                binding.tvSpeedValue.text = String.format(Locale.getDefault(), "%.2fx", value)
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_audio_change_voice,
                    R.string.statistic_audio_crop_speed
                )
            }
            R.id.ivAddSpeed -> {
                val value = (speed + 0.01f).coerceAtMost(2f)
                speed = String.format(Locale.US, "%.2f", value).toFloat()
                val progress = ((speed - 0.5f) / 0.01f).toInt()
                binding.seekBarSpeed.setProgress(progress)
                binding.tvSpeedValue.text = String.format(Locale.getDefault(), "%.2fx", value)
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_audio_change_voice,
                    R.string.statistic_audio_crop_speed
                )
            }
            R.id.ivReduceTone -> {
                val value = (tone - 0.1f).coerceAtLeast(-12f)
                tone = String.format(Locale.US, "%.1f", value).toFloat()
                val progress = ((tone + 12) / 0.1f).toInt()
                binding.seekBarTone.setProgress(progress)
                // Zero and above get a leading "+", matching the tone seek bar's own label.
                if (value >= 0) {
                    binding.tvToneValue.text = String.format(Locale.getDefault(), "+%.1f", value)
                } else {
                    binding.tvToneValue.text = String.format(Locale.getDefault(), "%.1f", value)
                }
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice, R.string.statistic_audio_tone)
            }
            R.id.ivAddTone -> {
                val value = (tone + 0.1f).coerceAtMost(12f)
                tone = String.format(Locale.US, "%.1f", value).toFloat()
                val progress = ((tone + 12) / 0.1f).toInt()
                binding.seekBarTone.setProgress(progress)
                if (value >= 0) {
                    binding.tvToneValue.text = String.format(Locale.getDefault(), "+%.1f", value)
                } else {
                    binding.tvToneValue.text = String.format(Locale.getDefault(), "%.1f", value)
                }
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice, R.string.statistic_audio_tone)
            }
        }
    }

    private fun showExitDialog() {
        exitDialog.showDialogSafely()
    }

    /**
     * Leaves the position where it is; stopPlayback also rewinds to 0.
     */
    private fun pausePlayback() {
        binding.btnPlay.setPlaying(false)
        player.pause()
        binding.tvEndTime.text = getString(R.string.audio_pause)
    }

    /**
     * Used when playback completes: it rewinds to the start, pauses, and refreshes the labels to
     * 0.
     */
    private fun stopPlayback() {
        player.seekTo(0f)
        player.pause()
        binding.btnPlay.setPlaying(false)
        binding.tvEndTime.text = getString(R.string.audio_pause)
        refreshPlayTime()
    }

    private fun togglePlayback() {
        if (binding.btnPlay.isPlaying) {
            pausePlayback()
        } else {
            binding.tvEndTime.text = getString(R.string.audio_playing)
            binding.btnPlay.setPlaying(true)
            player.play()
        }
    }

    /**
     * Reads the player position in source seconds and divides it by speed, the same conversion
     * onCurrentPosition uses.
     */
    private fun refreshPlayTime() {
        val playTime = player.getPosition()
        val time = (playTime / speed).secondsToMillisFloat()
        updatePlayTimeViews(time)
    }

    /**
     * Takes milliseconds on the displayed timeline. The play line gets a 0..1 fraction and the
     * seek bar a 0..100 percentage of duration; for example, 15000 of 60000 ms gives 0.25 and 25.
     */
    private fun updatePlayTimeViews(timeMillis: Float) {
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(timeMillis.toLong())
        binding.tvStartTime.text = binding.tvPlayTime.text
        binding.framePlayLine.setPlayingProgress(timeMillis / duration)
        binding.seekBar.setProgress((timeMillis * 100 / duration).toInt())
    }

    /**
     * Works on the displayed timeline: it adds 10000 ms, caps the result at duration, then
     * multiplies by speed to seek in source time. At speed 2 with 5 s displayed, it seeks to 30 s.
     */
    private fun seekForwardBy10s() {
        val time = (player.getPosition() / speed).secondsToMillisFloat()
        val curTime = (time + 10000).coerceAtMost(duration.toFloat())
        player.seekTo((curTime * speed).millisToSeconds())
        refreshPlayTime()
    }

    /**
     * Same as seekForwardBy10s, but subtracts 10000 ms and stops at 0.
     */
    private fun seekBackwardBy10s() {
        val time = (player.getPosition() / speed).secondsToMillisFloat()
        val curTime = (time - 10000).coerceAtLeast(0f)
        player.seekTo((curTime * speed).millisToSeconds())
        refreshPlayTime()
    }

    private fun showConfirmDialog() {
        exitDialog.dismissDialogSafely()
    }

    /**
     * Latest rebuild started by resetVam; callers cancel it before starting another.
     */
    private var resetJob: Job? = null

    /**
     * Rebuilds the player's music chain from the current speed, filterType and tone over the full
     * length, then refreshes the time views. It returns early when the player has no underlying
     * engine.
     */
    fun resetVam() {
        resetJob = lifecycleScope.launch {
            val audio = player.player ?: return@launch
            audio.reset()
            player.music.setSpeed(speed, false)
            player.music.setMusicFilter(filterType, tone + 0.5f)
            player.music.setTimeRange(0f, player.getDuration())
            audio.addMusic(player.music)
            audio.build()
            refreshPlayTime()
        }
    }

    /**
     * An empty name is rejected outright. "song", for example, is rejected when the music folder's
     * song.mp3 or filesDir's song.mp3 is already in the database. On rejection the title goes back
     * to originalName; otherwise the typed text becomes originalName and the hint.
     */
    private fun checkFileNameAvailable(result: String) {
        var flag = TextUtils.isEmpty(result)
        val fileName = FileConfigManager.getMusicDir() + File.separator + result + ".mp3"
        // A name already recorded in the music directory or in the app's files directory is
        // rejected. The toast is skipped when the taken path is the source file itself.
        if (FileExtItemDbUtil.isFileDbExist(fileName)) {
            flag = true
            if (fileName != sourceFile.absolutePath) {
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
        }

        val backupFileName = this.filesDir.toString() + File.separator + result + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(backupFileName)) {
            if (backupFileName != sourceFile.absolutePath) {
                ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            }
            flag = true
        }

        if (flag) {
            binding.titleBar.titleBarText.setText(originalName)
        } else {
            originalName = binding.titleBar.titleBarText.text.toString()
            binding.titleBar.titleBarText.hint = originalName
        }
    }

    /**
     * Called when audioModel reports a finished save; the result item is passed to the main
     * screen.
     */
    override fun onCutSucceeded(item: AudioReviewArgItem) {
        fixAudioRecordNoVoice()
        gotoMainActivityWithArg(this, item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = ActivityAudioChangeVoiceBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // Gives the layout access to audioModel through the binding.
            it.setAudioChangeVoiceModel(audioModel)
        }

        // Each sound-effect pick moves the selection mark to the new position and sets filterType.
        // It then moves the tone and speed seek bars to the effect's values, and their listeners
        // apply the effect. The subscription is handed to addDisposable.
        val disposable = transientDataProvider.useCaseObservable(DefaultSoundEffectUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<DefaultSoundEffectUseCase> {
                override fun accept(dseuc: DefaultSoundEffectUseCase) {
                    (audioModel.items[audioModel.selectedIndex] as AudioChangeVoiceItemViewModel).getSelected().set(false)
                    (audioModel.items[audioModel.selectedIndex] as AudioChangeVoiceItemViewModel).getIconResId().set(android.graphics.Color.parseColor("#333333"))
                    audioModel.selectedIndex = dseuc.position
                    (audioModel.items[dseuc.position] as AudioChangeVoiceItemViewModel).getSelected().set(true)

                    audioModel.soundEffectAdapter.notifyItemChanged(dseuc.position)

                    filterType = dseuc.type
                    // 进度不变时不会回调 onProgressChanged，需手动刷新效果
                    if (binding.seekBarTone.progress == ((dseuc.tone + 12) / 0.1f).toInt() && speed == dseuc.speed) {
                        // If only one bar matches, the other bar's listener still reapplies the
                        // effect, so this manual path is needed only when both already match.
                        updateResetButton()
                        resetJob?.cancel()
                        resetVam()
                    }

                    binding.seekBarTone.setProgress(((dseuc.tone + 12) / 0.1f).toInt())
                    binding.seekBarSpeed.setProgress(((dseuc.speed - 0.5f) / 0.01f).toInt())
                }
            })
        addDisposable(disposable)
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_10)
        // Spacing for a four-column effect list. Change animations are turned off, so
        // notifyItemChanged redraws the selection without a crossfade.
        binding.voiceList.addItemDecoration(MediaGridInset(4, spacing, false))
        (binding.voiceList.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    /**
     * With an effect set, the exit dialog asks first; with none, the player is released and the
     * screen closes right away.
     */
    override fun onBackPressed() {
        player.pause()
        binding.btnPlay.setPlaying(false)
        if (binding.btnReset.isEnabled) {
            showExitDialog()
        } else {
            releaseAudioManager()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the title has focus, a touch outside the title area hides the keyboard.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            val gainFocus = binding.titleBar.titleBarText.hasFocus()
            if (gainFocus && view != null) {
                if (EditTextUtil.isTouchOutside(binding.titleBar.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onCutFailed() {
    }

    /**
     * Stops the player and calls cancelCompress on the wave model before the activity goes away.
     */
    override fun onDestroy() {
        player.stop()
        waveViewModel.cancelCompress()
        super.onDestroy()
    }

    /**
     * Pausing here keeps audio from playing on while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    fun releaseAudioManager() {
        // The audio mode is reset after the player has released its audio resources, then the
        // screen closes.
        player.stop()
        fixAudioRecordNoVoice()
        finish()
    }

}
