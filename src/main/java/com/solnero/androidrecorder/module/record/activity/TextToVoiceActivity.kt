/*
 * Runs the text-to-speech editor screen: the user types or imports text, inserts markers such as
 * pauses, sound effects and number readings, previews synthesized audio and saves it as a library
 * file. Each edit goes through onTextChanged, which counts words without the marker text, caps
 * input at maxTextLength and refreshes the tool menu states. Previews go through playAudition,
 * which either replays the loaded audio or asks TextToVoiceModel to synthesize. Results return
 * through the model callbacks onOutputUrl, onOutputFile, onError and onCancelled. The flags
 * pendingSave and isTryListening are set before a request and decide whether a returned URL is
 * played, and whether it plays in the main player or the try-listen dialog. Other screens hand
 * data back through onActivityResult request codes and through use cases taken from
 * transientDataProvider.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.items.VoiceSetItem
import com.solnero.androidrecorder.data.usecase.BackgroundDialogUseCase
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import com.solnero.androidrecorder.data.usecase.ImageCropUseCase
import com.solnero.androidrecorder.data.usecase.RecognizeEditUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.VoiceDialogUseCase
import com.solnero.androidrecorder.databinding.ActivityTextToVoiceBinding
import com.solnero.androidrecorder.function.app.share.copyToClipboard
import com.solnero.androidrecorder.function.app.share.getClipboardText
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.music.millisToSeconds
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer
import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.gotoDocumentImportActivity
import com.solnero.androidrecorder.module.gotoPayWithResources
import com.solnero.androidrecorder.module.gotoPolyphonicActivity
import com.solnero.androidrecorder.module.gotoSelectAudioBgActivity
import com.solnero.androidrecorder.module.gotoSoundEffectActivity
import com.solnero.androidrecorder.module.gotoSpeakerSetNewActivity
import com.solnero.androidrecorder.module.gotoTextMaterialActivity
import com.solnero.androidrecorder.module.dialog.TryListenShortDialog
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.module.record.dialog.IBatchSetClickListener
import com.solnero.androidrecorder.module.record.dialog.INumReadClickListener
import com.solnero.androidrecorder.module.record.dialog.ISetClickListener
import com.solnero.androidrecorder.module.record.dialog.IntervalBatchSetDialog
import com.solnero.androidrecorder.module.record.dialog.IntervalSetDialog
import com.solnero.androidrecorder.module.record.dialog.NumReadSelectDialog
import com.solnero.androidrecorder.module.record.dialog.VoiceSetDialog2
import com.solnero.androidrecorder.module.record.presenter.TextToVoiceConfigUtil
import com.solnero.androidrecorder.module.record.presenter.TextToVoiceModel
import com.solnero.androidrecorder.module.record.statistic.sourcePageToHdNameId
import com.solnero.androidrecorder.module.record.statistic.trackToAudioDetailClick
import com.solnero.androidrecorder.module.record.util.ChineseUtils
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.appendString
import com.solnero.androidrecorder.util.ext.deleteSpaceChar
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.ext.showCursor
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.TextToVoiceVipDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.toast.ToastUtils

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.regex.Pattern

import kotlin.math.roundToLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the model callback so synthesis results arrive here, and is itself the TextWatcher of
 * the main editor. Many setup methods carry OnLifecycleEvent annotations, and several read
 * binding, which onCreate inflates, or mediaPlayer, which initData assigns through initPlayer. Any
 * of them that ran before those assignments would throw UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class TextToVoiceActivity : Hilt_TextToVoiceActivity(), TextToVoiceModel.TextToVoiceModelCallback,
    TextWatcher {

    /**
     * Inflated in onCreate before setContentView; every view access below goes through it, so
     * nothing may read it earlier.
     */
    private lateinit var binding: ActivityTextToVoiceBinding

    ////////////////////////////////////////////////////视图相关///////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 调声弹窗
     */
    private val voiceSetDialog by lazy { VoiceSetDialog2(this) }

    /**
     * Created on first use; showOpenVipDialog configures it and shows it when isSave is false,
     * which happens when a non-VIP user passes the try-listen limit.
     */
    private val vipDialog by lazy {
        TextToVoiceVipDialog(this)
    }

    /**
     * Built lazily through TextToVoiceActivityExitSaveDialog; onBackPressed shows it when the text
     * is non-empty and, on the TEXT_TO_VOICE entry, differs from originalText.
     */
    private val exitSaveDialog by lazy {
        TextToVoiceActivityExitSaveDialog(this)()
    }
    /**
     * Lazy, so the model is built with whatever value sourcePage holds at first access; initData
     * sets sourcePage from the intent, and a model touched before that would keep the
     * TEXT_TO_VOICE default.
     */
    private val textToVoiceModel by lazy {
        TextToVoiceModel(this, this, sourcePage)
    }

    /**
     * Lazy number-reading dialog; initClick attaches the listener that inserts the chosen reading
     * after the selection.
     */
    private val numReadDialog by lazy { NumReadSelectDialog(this) }

    /**
     * 间隔设置弹窗
     */
    private val intervalSetDialog by lazy { IntervalSetDialog(this) }

    /**
     * 插入间隔batch
     */
    private val intervalBatchDialog by lazy {
        // Opened from the interval dialog's cancel callback, which registers a fresh listener
        // before each show; that listener forwards both chosen markers to onBatchSet.
        IntervalBatchSetDialog(this)
    }

    /**
     * 输出文件配置相关
     */
    private val outputFormat: AudioFormat = ProfileTextToVoiceConfig.getInstance().outputFormat

    /**
     * Generates the default title in setTitleBarListener, where only the name without extension is
     * kept in fileName.
     */
    private val fileNameBuilder by lazy { FileNameBuilder() }

    /**
     * 参数获取相关
     */
    private var sourcePage: Int = TEXT_TO_VOICE

    /**
     * 工具动画控制
     */
    private val toolsAnimUtil = ToolsAnimUtil()

    /**
     * 输入控制
     */
    private var maxTextLength = LIMIT_VIP_COUNT

    /**
     * 音频试听播放器
     */
    private lateinit var mediaPlayer: HdExoPlayer

    /**
     * 是否在试听
     */
    private var isTryListening = false

    /**
     * 光标位置
     */
    private var cursorPosition = 0
    /**
     * Set to 36dp in initEditText and applied through getBottomMarginPublic when the keyboard
     * opens; the hidden-keyboard path uses 1 px instead.
     */
    private var bottomMargin = 0 // 软键盘弹出时编辑区的底部边距


    ////////////////////////////////////////////////////模型相关///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 配置变更工具类
     */
    private val configUtil = TextToVoiceConfigUtil()

    /**
     * 当前声场配置
     */
    private var voiceSetItem: VoiceSetItem =
        ProfileTextToVoiceConfig.getInstance().voiceSetItem

    /**
     * 试听字数限制
     */
    private val tryListenLimit: Int = 100

    /**
     * 文件名
     */
    private var fileName:String = ""

    /**
     * 最近一次合法的标题输入
     */
    private var lastValidTitle: String = ""

    /**
     * 进入页面时的文本
     */
    private var originalText: String = ""

    /**
     *  进度更新
     */
    private val progressRunnable = NewRunnable()
    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread,
     * so progressRunnable updates views there; its callbacks are removed in the completion
     * callback, showOpenVipDialog and releasePlayback.
     */
    private val handler = Handler()
    /**
     * Moves focus from the editor to the title: the editor loses focus, the title becomes writable
     * and focused with the keyboard requested, and the edit button and editor toolbars are hidden
     * until the title loses focus, when the focus listener in setTitleBarListener shows the button
     * again and calls applyTitle.
     */
    private fun onTitleEditClick() {
        EditTextUtil.setFocusEnabled(binding.editText, false)
        binding.titleLayout.btnEdit.visibility = View.GONE
        EditTextUtil.setReadOnly(binding.titleLayout.titleBarText, false)
        EditTextUtil.setFocusEnabled(binding.titleLayout.titleBarText, true)
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, binding.titleLayout.titleBarText)
        binding.keyboardTopLayout.visibility = View.GONE
        binding.llMenu.visibility = View.GONE
    }

    /**
     * Shared confirmation dialog for clearing the editor; confirmClearText sets its texts and
     * callback on every use.
     */
    private val clearTextDialog by lazy {
        OkCancelDialog(this)
    }

    /**
     * Try-listen dialog that startPlayer uses while isTryListening is true; when its playback
     * stops the audition button returns to its idle look.
     */
    private val tryListenDialog by lazy {
        object : TryListenShortDialog(this@TextToVoiceActivity) {
            override fun onPlaybackStop() {
                setAuditionPlaying(false)
            }
        }
    }

    /**
     * Reads sourcePage from the intent extra, defaulting to TEXT_TO_VOICE, and widens the count
     * label margin for that default entry. It fills the speaker name and sample URL of
     * voiceSetItem only when each is empty, shows a zero word count and creates the player.
     * voiceSetItem was read from ProfileTextToVoiceConfig once, at construction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        tipDialog = DefaultTipDialog(this)
        // fileTypeSrt treats any value other than 1 or 2 as the text-to-voice type, and
        // openBuyPage does nothing for a value outside 0 to 2.
        sourcePage = intent.getIntExtra("key.source.page", TEXT_TO_VOICE)
        if (sourcePage == TEXT_TO_VOICE) {
            (binding.flCountTxt.layoutParams as LinearLayout.LayoutParams).rightMargin = DensityUtil.dp2px(18f)
        }
        LOG.e(TAG, "sourcePage $sourcePage")
        if (TextUtils.isEmpty(voiceSetItem.speakername)) {
            voiceSetItem.speakername = getString(R.string.txt_to_voice_standard_female_voice)
        }
        if (TextUtils.isEmpty(voiceSetItem.mp3_url)) {
            voiceSetItem.mp3_url = "https://voice-assets.example/opus/60000.mp3"
        }

        // Shows 0 against maxTextLength before any text arrives; onTextChanged keeps it current
        // afterwards.
        updateWordCountLabel(0)

        // Must run before anything reads mediaPlayer, which is lateinit.
        initPlayer()
    }

    /**
     * Commits or rejects a title when the title field loses focus. It rejects an empty title, and
     * a title whose music-directory path, without extension, is already in the file database; the
     * second case also shows a toast. A rejected title is replaced by the last committed fileName.
     * An accepted one becomes fileName and the hint, so onSaveClick writes to that name. Example:
     * fileName is A, the user types B, B already exists in the database, and the field shows A
     * again.
     */
    private fun applyTitle(result: String) {
        var isDuplicatedOrEmpty = TextUtils.isEmpty(result)
        // 文件已存在
        if (FileExtItemDbUtil.isFileDbExist("${FileConfigManager.getMusicDir()}${File.separator}$result" + "")) {
            isDuplicatedOrEmpty = true
            ToastUtils.showFilteredText(getString(R.string.file_name_exist))
        }

        if (isDuplicatedOrEmpty) {
            binding.titleLayout.titleBarText.setText(fileName)
        } else {
            fileName = binding.titleLayout.titleBarText.text.toString()
            binding.titleLayout.titleBarText.hint = fileName
        }
    }

    /**
     * Replaces the whole text with the returned text. The returned markers are registered first,
     * so the word count that setText triggers already subtracts them. The cursor is restored from
     * the result, or stays at cursorPosition when the result carries none. A null intent leaves
     * the editor unchanged.
     */
    private fun onSetTextResult(data: Intent?) {
        if (data != null) {
            val text = data.getStringExtra("text")
            val list = data.getSerializableExtra("extraList") as HashSet<FileExtra>
            val cursor = data.getIntExtra("cursor", cursorPosition)
            binding.editText.addFileExtras(list)
            binding.editText.setText(text)
            binding.editText.setSelection(cursor)
        }
    }

    /**
     * Inserts a sound-effect marker at the cursor. The marker text, built from the effect name, is
     * registered as a FileExtra carrying the effect URL before insertion, so onTextChanged can
     * exclude it from the count.
     */
    private fun onSoundEffectResult(data: Intent?) {
        if (data != null) {
            val effect = data.getSerializableExtra("sound_effect") as SoundEffect
            val text = "" + effect.name + "]"
            val fileExtra = FileExtra(text, link = effect.url)
            binding.editText.addFileExtra(fileExtra)
            val editText = binding.editText.editableText
            val cursor = binding.editText.selectionStart
            editText?.insert(cursor, text)
        }
    }

    /**
     * Appends the chosen material's content to the end of the text, moves the cursor there and
     * shows the material's name on its button; results other than RESULT_OK, and empty content,
     * change nothing.
     */
    private fun onMaterialResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val bean = data?.getSerializableExtra("key.result") as TextMaterialResult.DataBean.TextMaterialBean

        if (TextUtils.isEmpty(bean.content)) {
            return
        }

        binding.tvTextMaterial.text = bean.name
        binding.editText.append(bean.content)
        binding.editText.setSelection(binding.editText.length())
    }

    /**
     * Shows the returned speaker label and refreshes the polyphonic menu, which depends on whether
     * the current speaker is an English one.
     */
    private fun onSwitchAnchorResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val resultSrt = data?.getStringExtra("key.result")

        binding.tvSwitchAnchor.text = resultSrt

        refreshPolyphonicMenu()
    }

    /**
     * Applies the batch interval choices to the whole text. If fileExtra is present, it is
     * inserted after the matches of each pattern in the list. If fileExtra2 is present, it is
     * inserted before every line break. Both markers are registered with the editor before the
     * text is rewritten, so the recount excludes them.
     */
    private fun onBatchSet(fileExtra: FileExtra?, fileExtra2: FileExtra?) {
        trackToAudioDetailClick(sourcePage, R.string.statistic_batch_interval)
        val input = binding.editText.editableText

        if (fileExtra != null) {
            binding.editText.addFileExtra(fileExtra)

            var text = input.toString()
            val punctuationArray = arrayListOf(
                "", "", ""
            )

            for (punctuationItem in punctuationArray) {
                val mutableList = mutableListOf<String>()

                val matches = punctuationItem.toRegex().findAll(text)

                for (matchResult in matches) {
                    if (mutableList.contains(matchResult.value)) {
                        continue
                    }

                    mutableList.add(matchResult.value)

                    // String.replace rewrites every occurrence of the matched text at once, so
                    // mutableList records texts already handled; without it, a text matched twice
                    // would get the marker appended twice at each place.
                    text = text.replace(matchResult.value, matchResult.value + fileExtra.content)
                }
            }

            // Clearing and inserting fire the TextWatcher callbacks twice, the first time with
            // empty text, so the count label passes through zero and the player is paused before
            // the count settles.
            input.clear()
            input.insert(0, text)
        }

        // 选中停顿
        if (fileExtra2 != null) {
            binding.editText.addFileExtra(fileExtra2)

            // 在每个换行前插入停顿
            val regex = Regex("\n")
            // regex.toString() returns the pattern, a newline character, so each newline becomes
            // the marker followed by that newline; with marker p, a then newline then b becomes
            // ap, newline, b.
            val output = regex.replace(input.toString(), fileExtra2.content + regex.toString())
            input.clear()
            input.insert(0, output)
        }
    }

    /**
     * The copy item's selected look follows hasText, which ignores spaces.
     */
    private fun onCopyMenuChange(hasText: Boolean) {
        LOG.e(TAG, "onCopyMenuChange $hasText")
        binding.ileMenu.tvCopy.isSelected = hasText
        binding.ileMenu.ivCopy.isSelected = hasText
    }

    /**
     * 初始化播放进度条
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayerView() {
        // Starting progress as a percentage of duration; when position and duration are both 0,
        // 0/0 gives NaN, which setSeekBarEnabled treats as not positive and toInt turns into 0, so
        // the bar starts disabled.
        val progress = 100 * mediaPlayer.currentPosition2 / mediaPlayer.duration.toFloat()
        binding.seekBar.progress = progress.toInt()
        setSeekBarEnabled(progress)
        // Seeks on every drag step made by the user and once more when the touch ends; the
        // end-of-touch seek is skipped while duration is not positive.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekPlayer(seekBar.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mediaPlayer.duration <= 0) {
                    return
                }
                seekPlayer(seekBar.progress)
            }
        })
    }

    /**
     * On each resume, marks paste as available on entries other than TEXT_TO_VOICE; on that entry
     * useCaseObservable hides paste and copy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun initClipboardMenu() {
        LOG.e(TAG, "initClipboardMenu")
        if (sourcePage != TEXT_TO_VOICE) {
            binding.ileMenu.tvPaste.isSelected = true
            binding.ileMenu.ivPaste.isSelected = true
        }
    }

    /**
     *
     * 初始化编辑区点击监听
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        // Wires every button of the screen once at creation; most handlers log a statistic first,
        // and several pause the player before opening another page or dialog.
        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }

        // Saving is handled by a separate listener object that receives this activity; the
        // companion exposes onSaveClick to code in this module as saveAudio.
        binding.btnSave.setOnClickListener(TextToVoiceActivityInitClickListener(this))

        // Previews the sentence at the cursor through startAuditionAtCursor, which sets
        // isTryListening, so playback goes to the try-listen dialog.
        binding.tvFinishAudition.setOnClickListener {
            textToVoiceModel.reporter.onTaskStart(getString(R.string.statistic_finish_and_audition))
            trackToAudioDetailClick(sourcePage, R.string.statistic_finish_and_audition)
            startAuditionAtCursor()
        }

        binding.btnPlay.setOnClickListener {
            textToVoiceModel.reporter.onTaskStart(getString(R.string.statistic_try_first_100_words))
            trackHdEventButtonClick("", "", "")
            trackToAudioDetailClick(sourcePage, R.string.statistic_try_first_100_words)
            var inputString = binding.editText.text.toString().deleteSpaceChar()
            // Clearing isTryListening sends this preview to the main player and makes the 100-word
            // cut in playAudition apply to VIP users as well; the visibility of the pause icon
            // decides whether the tap pauses or plays.
            setTryListening(false)
            if (binding.imgPause.visibility == View.VISIBLE) {
                playAudition(false, inputString)
            } else {
                playAudition(true, inputString)
            }
        }


        binding.btnSwitchAnchor.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_switch_anchor)
            trackTask(R.string.statistic_text_to_voice_switch_speaker)
            // Pauses before leaving so preview audio stops; the current text is passed along to
            // the speaker screen.
            pausePlayer()
            gotoSpeakerSetNewActivity(this, binding.editText.text.toString())
        }

        binding.btnVoiceSet.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_voice_set)
            trackTask(R.string.statistic_text_to_voice_voice_set)
            voiceSetDialog.show()
        }

        binding.btnBackgroundMusic.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_background_music)
            trackTask(R.string.statistic_text_to_voice_background_music)
            gotoSelectAudioBgActivity(this, sourcePage)
        }

        binding.btnTextSet.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_text_material)
            trackTask(R.string.statistic_text_to_voice_text_material)
            pausePlayer()
            gotoTextMaterialActivity(this)
        }

        binding.titleLayout.tvBtnTitleBarRight.let {
            it.text = getString(R.string.import_document)
            it.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                trackToAudioDetailClick(sourcePage, R.string.statistic_import_document)
                gotoDocumentImportActivity(this,sourcePage)
            }
        }

        binding.ileMenu.btnClear.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_one_click_delete)
            confirmClearText()
        }

        binding.ileMenu.btnPolyphonic.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_polyphonic)
            pausePlayer()

            val input = binding.editText.text.toString().nullToEmpty()

            if (input.length == 0) {
                return@setOnClickListener
            }

            // Stores the cursor so the polyphonic screen receives it, and so onSetTextResult can
            // fall back to it when the result carries no cursor.
            setCursorPositionPublic(binding.editText.selectionStart)
            gotoPolyphonicActivity(
                this,
                sourcePage,
                getCursorPositionPublic(),
                binding.editText.text.toString(),
                binding.editText.mFileExtraList
            )
        }

        // onConfirm registers the chosen interval marker and inserts it at the selection start;
        // onCancel opens the batch dialog instead, so cancelling here is the way into batch
        // insertion.
        intervalSetDialog.setISetClickListener(object : ISetClickListener {
            /**
             * 确认回调
             * @param value
             */
            override fun onConfirm(value: String) {
                trackToAudioDetailClick(sourcePage, R.string.statistic_save_interval)
                val fileExtra = FileExtra(value)
                binding.editText.addFileExtra(fileExtra)
                val editText = binding.editText.editableText
                val cursor = binding.editText.selectionStart
                editText?.insert(cursor, value)
            }

            override fun onCancel() {
                intervalBatchDialog.setIBatchSetClickListener(object : IBatchSetClickListener {
                    override fun onBatchSet(fileExtra: FileExtra?, fileExtra2: FileExtra?) {
                        this@TextToVoiceActivity.onBatchSet(fileExtra, fileExtra2)
                    }
                })
                intervalBatchDialog.show()
            }
        })

        binding.ileMenu.btnInterval.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_interval)
            if (binding.editText.text.toString().length == 0) return@setOnClickListener
            pausePlayer()

            // Interval and sound-effect insertion need a focused editor and a collapsed selection,
            // because the marker goes in at a single cursor position; each failed check shows its
            // own toast.
            if (!binding.editText.isFocused()) {
                ToastUtils.showTextResId(R.string.toast_interval_set_tips)
                return@setOnClickListener
            }

            if (binding.editText.selectionStart != binding.editText.selectionEnd) {
                ToastUtils.showTextResId(R.string.toast_interval_no_has_other_content_tips)
                return@setOnClickListener
            }

            intervalSetDialog.show()
        }

        binding.ileMenu.btnSoundEffects.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_sound_errect)
            if (binding.editText.text.toString().length == 0) return@setOnClickListener
            pausePlayer()

            if (!binding.editText.isFocused()) {
                ToastUtils.showTextResId(R.string.toast_sound_errects_tips)
                return@setOnClickListener
            }

            if (binding.editText.selectionStart != binding.editText.selectionEnd) {
                ToastUtils.showTextResId(R.string.toast_interval_no_has_other_content_tips)
                return@setOnClickListener
            }

            gotoSoundEffectActivity(this)
        }

        numReadDialog.setINumReadClickListener(object : INumReadClickListener {
            override fun onClick(value: String) {
                // The marker records the selected text as its second argument and is inserted at
                // selectionEnd, right after the selection, which stays in the text.
                val fileExtra = FileExtra(value, binding.editText.getSelectionText())
                binding.editText.addFileExtra(fileExtra)
                val editText = binding.editText.editableText
                val cursor = binding.editText.selectionEnd
                editText?.insert(cursor, value)
            }
        })

        binding.ileMenu.btnReadNumber.setOnClickListener {
            if (binding.editText.text.toString().length == 0) return@setOnClickListener
            trackToAudioDetailClick(sourcePage, R.string.statistic_number_read)
            pausePlayer()

            val inputString = binding.editText.getSelectionText()

            // 获取Matcher对象
            val matcher = Pattern.compile("").matcher(inputString)
            val boolean = matcher.matches()

            // The dialog opens only when the selected text fully matches the pattern and is
            // non-empty; otherwise a tip toast is shown.
            if (!boolean || binding.editText.getSelectionText().nullToEmpty().length == 0) {
                ToastUtils.showTextResId(R.string.toast_nr_long_click_tips)
                return@setOnClickListener
            }

            numReadDialog.show()
        }

        binding.ileMenu.btnCopy.setOnClickListener {
            trackToAudioDetailClick(sourcePage, R.string.statistic_copy)
            val text = binding.editText.text.toString().nullToEmpty()

            if (text.length == 0) {
                return@setOnClickListener
            }

            // Copy is limited to VIP users: other users are sent to the buy page with the copy
            // statistic, and empty text does nothing at all.
            if (!profileUserInfo.isVip) {
                openBuyPage(R.string.statistic_copy)
                return@setOnClickListener
            }

            copyToClipboard(text)

            ToastUtils.showTextResId(R.string.record_copy_to_clipboard)
        }

        // 粘贴
        binding.ileMenu.btnPaste.setOnClickListener {
            // Adds the clipboard text to the editor through appendString; an empty clipboard shows
            // a toast and logs no statistic.
            val text = getClipboardText(this)

            if (text.isEmpty()) {
                ToastUtils.showFilteredText(getString(R.string.no_text_to_paste))
                return@setOnClickListener
            }

            trackToAudioDetailClick(sourcePage, R.string.statistic_paste)
            binding.editText.appendString(text)
        }

        // Sets the initial menu states; afterwards onTextChanged and afterTextChanged refresh them
        // on each edit.
        refreshMenuStates()

        binding.titleLayout.btnEdit.setOnClickListener {
            onTitleEditClick()
        }

        // initTitleBar shows the cover and the animated label together; a tap on the cover hides
        // both.
        binding.coverView.setOnClickListener {
            binding.coverView.visibility = View.GONE
            toolsAnimUtil.dismissLabelNew(binding.animClickToAudition)
        }
    }

    /**
     * 清理输入框文本
     */
    private fun confirmClearText() {
        // Asks before clearing non-empty text. Only the right button clears, and setText with
        // empty text fires the watcher, which hides the count and resets the menus.
        var inputString = binding.editText.text.toString()

        if (inputString.length <= 0) {
            return
        }

        clearTextDialog.setContent(
            getString(R.string.whether_to_clear_the_text)
        ).setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.clear))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onRightClick() {
                    binding.editText.setText("")
                }

                override fun onLeftClick() {

                }
            })
            .showDialogSafely()
    }



    /**
     * Starts synthesis for saving. Non-VIP users go to the buy page through showOpenVipDialog with
     * isSave true. For VIP users the text without spaces must be non-empty, and Chinese text with
     * an English-only speaker opens the speaker tip dialog. A tap while the model is running is
     * ignored. pendingSave is cleared so the URL callback of this run does not autoplay. The
     * output path joins the music directory, fileName and outputFormat, and the third argument is
     * 1, against the 0 used for previews; the file arrives in onOutputFile.
     */
    private fun onSaveClick() {
        if (profileUserInfo.isVip) {
            trackTask(R.string.statistic_text_to_voice_text_save)
            pendingSave = false
            val deleteSpaceChar = binding.editText.text.toString().deleteSpaceChar()
            if (TextUtils.isEmpty(deleteSpaceChar)) {
                ToastUtils.showTextResource(R.string.toast_please_input_txt_to_convert)
            } else {
                if (ChineseUtils.containsChinese(deleteSpaceChar)) {
                    val voiceSetItem =
                        ProfileTextToVoiceConfig.getInstance().voiceSetItem
                    if (voiceSetItem.isEnglishSpeaker) {
                        showTipsDialog("该主播仅支持纯英文播报", "")
                        return
                    }
                }
                if (textToVoiceModel.isRunning()) {
                    return
                }
                pausePlayer()
                val txtToVoiceFilePath =
                    "" + FileConfigManager.getMusicDir() + File.separator + fileName + "." + outputFormat
                textToVoiceModel.setOutputFile(txtToVoiceFilePath)
                textToVoiceModel.requestAddTask(deleteSpaceChar, binding.editText.mFileExtraList, 1)
            }
        } else {
            trackTask(R.string.statistic_text_to_voice_open_vip)
            showOpenVipDialog(
                getString(R.string.dialog_not_open_member_yet_content),
                R.string.statistic_save_audio, true
            )
        }
    }

    /**
     * Setters and getters for isTryListening, cursorPosition and bottomMargin, used by the click
     * handlers and the keyboard listener.
     */
    fun setTryListening(tryListen: Boolean) {
        isTryListening = tryListen
    }

    fun setCursorPositionPublic(cursorPositionPublic: Int) {
        cursorPosition = cursorPositionPublic
    }

    fun getCursorPositionPublic(): Int {
        return cursorPosition
    }

    fun getBottomMarginPublic(): Int {
        return bottomMargin
    }

    /**
     * The bar is usable only when progress is above 0, so at position 0, or with NaN progress, it
     * can be neither dragged nor focused.
     */
    private fun setSeekBarEnabled(progress: Float) {
        if (progress > 0) {
            binding.seekBar.setEnabled(true)
            binding.seekBar.setFocusable(true)
        } else {
            binding.seekBar.setEnabled(false)
            binding.seekBar.setFocusable(false)
        }
    }

    /**
     * Creates the ExoPlayer wrapper. On completion it pauses, resets, stops the progress ticks and
     * refreshes once, so the bar shows the reset position. An error is reported only while the
     * audition UI shows playing; the player is then stopped and reset.
     */
    private fun initPlayer() {
        mediaPlayer = HdExoPlayer(object : HdMediaPlayerAListener {
            override fun onHdMediaPlayerACompletion() {
                pausePlayer()
                mediaPlayer.reset()
                handler.removeCallbacks(progressRunnable)
                refreshProgress()
            }

            override fun onHdMediaPlayerAError(error: String?) {
                LOG.i(TAG, "onHdMediaPlayerAError:" + mediaPlayer.url)
                if (binding.imgPause.visibility == View.VISIBLE) {
                    ToastUtils.showFilteredText(getString(R.string.toast_net_audio_error))
                    setAuditionPlaying(false)
                    mediaPlayer.stop(true)
                    mediaPlayer.reset()
                }
            }

            override fun onHdMediaPlayerAPause() {}

            override fun onHdMediaPlayerAStart() {}

            override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {}
        })
    }

    /**
     * On each resume, shows the copy VIP label only to non-VIP users on entries other than
     * TEXT_TO_VOICE, hides the VIP badge for VIP users, and shows the speaker name once a speaker
     * has been set in the profile.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {

        if (sourcePage != TEXT_TO_VOICE) {
            if (profileUserInfo.isVip) {
                binding.ileMenu.labelBtnCopy.visibility = View.GONE
            } else {
                binding.ileMenu.labelBtnCopy.visibility = View.VISIBLE
            }
        }else{
            binding.ileMenu.labelBtnCopy.visibility = View.GONE
        }
        if (profileUserInfo.isVip) {
            binding.imgVip.visibility = View.GONE
        } else {
            binding.imgVip.visibility = View.VISIBLE
        }

        if (ProfileTextToVoiceConfig.getInstance().voiceSetItem.isSetSpeaker)
            binding.tvSwitchAnchor.text = ProfileTextToVoiceConfig.getInstance().voiceSetItem.speakername
    }

    private fun dismissSaveConfirmDialog() {
        exitSaveDialog.dismissDialogSafely()
    }

    private fun showSaveConfirmDialog() {
        exitSaveDialog.showDialogSafely()
    }

    /**
     * Makes the title read-only until the edit button is pressed. It installs a watcher that trims
     * surrounding whitespace and rejects names with illegal file characters, and commits the title
     * on focus loss through applyTitle. The default fileName is generated at the end, so the let
     * block shows fileName as it was before, and the last lines show the generated name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTitleBarListener() {
        binding.titleLayout.let {
            EditTextUtil.setCursorFocusable(it.titleBarText, false)
            EditTextUtil.setReadOnly(it.titleBarText, true)
            it.btnEdit.visibility = View.VISIBLE
            it.titleBarText.setText(fileName)
            it.titleBarText.hint = fileName
        }

        binding.titleLayout.titleBarText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                var title = s.toString()
                // A text longer than its trimmed form has leading or trailing whitespace; setText
                // with the trimmed form re-enters this watcher, which then finds none. Example: a
                // space followed by x has length 2 and becomes x.
                if (s.length > binding.titleLayout.titleBarText.text.toString().trim().length) {
                    title = binding.titleLayout.titleBarText.text.toString().trim { it <= ' ' }
                    binding.titleLayout.titleBarText.setText(title)
                }
                // Empty titles skip the character check and are stored as lastValidTitle;
                // applyTitle rejects them later. A title with illegal characters is replaced by
                // the last one that passed.
                if (!TextUtils.isEmpty(title) && PatternUtils.containsIllegalFileChars(title)) {
                    ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                    binding.titleLayout.titleBarText.setText(lastValidTitle)
                } else {
                    lastValidTitle = title
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Gaining focus puts the cursor at the end; losing it shows the edit button again, commits
        // or reverts the title, and locks the field.
        binding.titleLayout.titleBarText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.titleLayout.titleBarText.setSelection(binding.titleLayout.titleBarText.text.toString().length)
            } else {
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
                applyTitle(binding.titleLayout.titleBarText.text.toString())
                EditTextUtil.setReadOnly(binding.titleLayout.titleBarText, true)
            }
        }

        // Only the name without extension is kept; onSaveClick appends outputFormat when it builds
        // the output path.
        fileName = fileNameBuilder.createNewFile(File(""), "TEXT_TO_VOICE", outputFormat).nameWithoutExtension
        binding.titleLayout.titleBarText.setText(fileName)
        binding.titleLayout.titleBarText.hint = fileName
    }

    /**
     * Applies one-time inputs handed over by other screens through transientDataProvider. OCR text
     * from image cropping fills the editor, and that path also gives the model a reporter named
     * after the source page. Recognized text fills the editor with its markers and also becomes
     * originalText. Copy and paste are shown only on entries other than TEXT_TO_VOICE, and the
     * method subscribes to voice-dialog and background-dialog events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun useCaseObservable() {
        LOG.e(TAG, "subscribeUserInfoBeanUseCase")
        if (transientDataProvider.hasUseCase(ImageCropUseCase::class.java)) {
            textToVoiceModel.reporter = HdTaskReporter(getString(sourcePageToHdNameId(sourcePage)))
            val imageCropUseCase = transientDataProvider.removeUseCase(ImageCropUseCase::class.java)

            if (imageCropUseCase != null && imageCropUseCase.quickOcrBean != null&&imageCropUseCase.quickOcrBean!!.txtcontent!=null) {
                binding.editText.setText(imageCropUseCase.quickOcrBean!!.txtcontent)
            }
        }

        LOG.e(TAG, "useCaseObservable sourcePage:$sourcePage")

        if (sourcePage != TEXT_TO_VOICE) {
            binding.ileMenu.btnPaste.visibility = View.VISIBLE
            binding.ileMenu.btnCopy.visibility = View.VISIBLE
        }else{
            binding.ileMenu.btnPaste.visibility = View.GONE
            binding.ileMenu.btnCopy.visibility = View.GONE
        }

        if (transientDataProvider.hasUseCase(RecognizeEditUseCase::class.java)) {
            val recognizeEditUseCase = transientDataProvider.removeUseCase(RecognizeEditUseCase::class.java)

            if (recognizeEditUseCase != null) {
                // Markers from both the set and the list are added before setText, so the count
                // that setText triggers already subtracts them.
                binding.editText.addFileExtras(recognizeEditUseCase.fileExtraSet)
                binding.editText.addFileExtras(recognizeEditUseCase.fileExtraList)

                val editContent = recognizeEditUseCase.editContent
                binding.editText.setText(editContent)

                // originalText is assigned only here; onBackPressed compares the text against it,
                // and only on the TEXT_TO_VOICE entry.
                originalText = editContent
            }
        }

        // Each VoiceDialogUseCase event pauses the player, and each BackgroundDialogUseCase event
        // refreshes the music label, which also pauses; both subscriptions are handed to
        // addDisposable.
        val disposable = transientDataProvider.useCaseObservable(VoiceDialogUseCase::class.java)
            .subscribe { pausePlayer() }
        addDisposable(disposable)

        val bDisposable = transientDataProvider.useCaseObservable(BackgroundDialogUseCase::class.java)
            .subscribe { refreshBackgroundMusicLabel() }
        addDisposable(bDisposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBeanUseCase() {
        LOG.e(TAG, "subscribeUserInfoBeanUseCase")
        // Updates the VIP badge whenever the user info use case emits; observeOn(mainThread) keeps
        // the view update on the main thread.
        val disposable = transientDataProvider.useCaseObservable(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (profileUserInfo.isVip) {
                    binding.imgVip.visibility = View.GONE
                } else {
                    binding.imgVip.visibility = View.VISIBLE
                }
            }
        addDisposable(disposable)
    }

    /**
     * Runs on every resume, so a document imported on another screen is appended when the user
     * returns; an empty result shows a toast and still passes the empty content to appendString.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun subscribeFileToTextResult() {
        LOG.e(TAG, "subscribeRecognizeResult ")
        if (transientDataProvider.hasUseCase(FileToTextUseCase::class.java)) {
            val fileToTextUseCase = transientDataProvider.removeUseCase(FileToTextUseCase::class.java)

            if (fileToTextUseCase != null) {
                if (TextUtils.isEmpty(fileToTextUseCase.content)) {
                    ToastUtils.showFilteredText("导入已完成，未找到文本信息")
                }
                binding.editText.appendString(fileToTextUseCase.content)
            }
        }
    }

    /**
     * 开启输入框可编辑模式
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initEditText() {
        // Styles the hint with one text size over the whole string and colors over fixed ranges.
        // The last range starts at offset 80, so the hint string must be at least 80 characters
        // long; setSpan throws IndexOutOfBoundsException when a range passes the end, so a shorter
        // hint breaks this method.
        val hintRes = R.string.text_to_voice_edit_hint_new
        val hint = getString(hintRes)

        val hintSpannableString = SpannableString(getString(hintRes))
        hintSpannableString.setSpan(
            AbsoluteSizeSpan(DensityUtil.dp2px(13f)),
            0,
            hint.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            15,
            44,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#1675FE")),
            44,
            55,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            55,
            80,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999999")),
            80,
            hint.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.editText.hint = hintSpannableString
        binding.editText.showCursor()

        // The activity watches its own editor, so onTextChanged counts words and enforces the
        // limit on every edit.
        binding.editText.addTextChangedListener(this)

        // Keeps the keyboard hidden on entry; it appears once the user taps the editor.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // A tap unlocks the editor, removes cursor focus from the title and shows both toolbars.
        binding.editText.setOnClickListener {
            EditTextUtil.setCursorFocusable(binding.titleLayout.titleBarText, false)
            EditTextUtil.setFocusEnabled(binding.editText, true)
            binding.editText.requestFocus()
            binding.keyboardTopLayout.visibility = View.VISIBLE
            binding.llMenu.visibility = View.VISIBLE
            trackToAudioDetailClick(sourcePage, R.string.statistic_edit)
        }

        refreshBackgroundMusicLabel()

        // params is captured once and mutated by the keyboard listener below; bottomMargin is
        // fixed at 36dp here.
        val params = binding.editLayout.layoutParams as RelativeLayout.LayoutParams
        bottomMargin = DensityUtil.dp2px(36f)

        val originalHeight = binding.layoutBottom.layoutParams.height
        binding.tvFinishAudition.isClickable = false

        // When the keyboard opens, the bottom player bar and the ratio label hide, finish-audition
        // becomes clickable and the editor gets the 36dp margin. When it closes, these revert and
        // the margin drops to 1 px. The toolbars show on opening only if the editor, not the
        // title, has focus.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(h: Int) {
                if (binding.editText.isFocused()) {
                    binding.keyboardTopLayout.visibility = View.VISIBLE
                    binding.llMenu.visibility = View.VISIBLE
                }
                binding.tvFinishAudition.isClickable = true
                binding.tvTextNumRatio.visibility = View.GONE
                binding.layoutBottom.visibility = View.GONE
                params.bottomMargin = getBottomMarginPublic()
            }

            override fun onKeyboardHidden(h: Int) {
                binding.tvFinishAudition.isClickable = false
                binding.tvTextNumRatio.visibility = View.VISIBLE
                binding.keyboardTopLayout.visibility = View.GONE
                binding.layoutBottom.visibility = View.VISIBLE

                // 丢失焦点
                EditTextUtil.setCursorFocusable(binding.editText, true)
                EditTextUtil.setCursorFocusable(binding.titleLayout.titleBarText, false)

                params.bottomMargin = 1
            }
        })
    }

    /**
     * Only switches the icon and label; the visibility of imgPause is what btnPlay and the error
     * callback read to tell whether a preview is playing.
     */
    private fun setAuditionPlaying(playing: Boolean) {
        if (playing) {
            binding.imgPause.visibility = View.VISIBLE
            binding.tvAudition.text = getString(R.string.pause_play)
        } else {
            binding.imgPause.visibility = View.GONE
            binding.tvAudition.text = getString(R.string.try_first_100_words)
        }
    }


    /**
     * Plays or pauses the preview. For playing, empty text shows a toast, and Chinese text with an
     * English-only speaker opens the tip dialog. Text over tryListenLimit words is cut to its
     * first 100 by the model, unless the user is VIP and previewing at the cursor. If configUtil
     * reports a change and no task is running, the config and text are recorded, pendingSave is
     * set and synthesis is requested with 0, so playback starts later in onOutputUrl. Otherwise
     * the loaded audio starts.
     */
    private fun playAudition(playing: Boolean, input: String) {
        var inputParam = input
        if (playing) {
            trackTask(R.string.statistic_text_to_voice_play)
            if (TextUtils.isEmpty(inputParam)) {
                ToastUtils.showFilteredText(getString(R.string.toast_please_input_txt_to_convert))
                setAuditionPlaying(false)
                return
            }

            if (ChineseUtils.containsChinese(inputParam)) {

                val voiceSetItem =
                    ProfileTextToVoiceConfig.getInstance().voiceSetItem
                if (voiceSetItem.isEnglishSpeaker) {
                    showTipsDialog("该主播仅支持纯英文播报", "")
                    return
                }
            }

            if (!profileUserInfo.isVip || !isTryListening) {
                // wordCount is the count of the whole editor from onTextChanged; when it exceeds
                // 100, getPre100Text shortens the text, taking the marker list into account.
                if (wordCount > tryListenLimit) {
                    inputParam = textToVoiceModel.getPre100Text(inputParam, binding.editText.mFileExtraList)
                }
            }

            // While a task runs, this falls through to startPlayer with whatever audio is loaded.
            if (configUtil.hasChanges(inputParam) && !textToVoiceModel.isRunning()) {
                pendingSave = true
                pausePlayer()

                configUtil.setConfig(
                    ProfileTextToVoiceConfig.getInstance().backgroundSetItem,
                    ProfileTextToVoiceConfig.getInstance().voiceSetItem,
                    ProfileTextToVoiceConfig.getInstance().outputFormat
                )
                configUtil.setInputText(inputParam)

                textToVoiceModel.requestAddTask(inputParam, binding.editText.mFileExtraList, 0)
                return
            }

            setAuditionPlaying(true)
            startPlayer()
        } else {
            setAuditionPlaying(false)
            pausePlayer()
        }
    }

    /**
     * Shows the chosen background music name when music is enabled, otherwise the default label,
     * and pauses playback; it runs at creation, on background-dialog events and on request code
     * 11002.
     */
    private fun refreshBackgroundMusicLabel() {
        if (ProfileTextToVoiceConfig.getInstance().backgroundSetItem.enableBackgroundMusic) {
            binding.tvBgm.text = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                .backgroundMusicName
        } else {
            binding.tvBgm.text = getString(R.string.background_music)
        }
        pausePlayer()
    }

    /**
     * Stops preview in place: a playing player is paused and rewound to 0, the progress ticks
     * stop, and one refresh draws position 0. With isSave the buy page opens directly; otherwise
     * the VIP dialog shows content with its two buttons and an empty callback object. The work is
     * launched in lifecycleScope, so it is tied to the activity's lifecycle.
     */
    private fun showOpenVipDialog(
        content: String,
        @StringRes hdCashierName: Int,
        isSave: Boolean
    ) {
        lifecycleScope.launch {
            run {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause()
                    mediaPlayer.seekTo(0)
                }
                setAuditionPlaying(false)
                handler.removeCallbacks(progressRunnable)

                refreshProgress()

                if (isSave) {
                    trackHdEventButtonClick("", "", "")
                    openBuyPage(hdCashierName)
                } else {
                    vipDialog.setContentText(content)
                        .setLeftButtonText(getString(R.string.known))
                        .setRightButtonText(getString(R.string.dialog_text_be_vip))
                        .setTypeAndCallback(
                            1,
                            object :
                                TextToVoiceVipDialog.TextToVoiceVipCallback {})
                    vipDialog.setContentText(content).show()
                }
            }
        }
    }

    /**
     * Picks the statistic title and the source-page enum for each sourcePage; a sourcePage outside
     * the three constants opens nothing.
     */
    private fun openBuyPage(@StringRes hdCashierName: Int) {
        when (sourcePage) {
            TEXT_TO_VOICE -> gotoPayWithResources(
                R.string.statistic_title_text_to_audio_2,
                hdCashierName,R.string.statistic_empty,EnBuySourcePage.IMAGE_TO_TEXT
            )

            IMAGE_TO_AUDIO -> gotoPayWithResources(
                R.string.statistic_image_to_audio,
                hdCashierName,R.string.statistic_empty,EnBuySourcePage.TEXT_TO_VOICE
            )

            IMAGE_TO_TEXT -> gotoPayWithResources(
                R.string.statistic_image_to_text,
                hdCashierName,R.string.statistic_empty,EnBuySourcePage.TEXT_TO_VOICE
            )
        }
    }

    /**
     * Gives the file type string that saveAudioResult stores; unknown values fall back to
     * TEXT_TO_VOICE.
     */
    private fun fileTypeSrt(sourcePage: Int): String {
        return when (sourcePage) {
            IMAGE_TO_AUDIO -> "IMAGE_TO_AUDIO"
            IMAGE_TO_TEXT -> "IMAGE_TO_TEXT"
            else -> "TEXT_TO_VOICE"
        }
    }

    override fun isImmersive(): Boolean {
        return false
    }

    /**
     * Pauses and resets the audition label first. It leaves at once when the editor is empty, or
     * on the TEXT_TO_VOICE entry when the text equals originalText. Otherwise it shows the
     * exit-save dialog, whose cancel path only dismisses it.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        mediaPlayer.pause()
        binding.imgPause.visibility = View.GONE
        binding.tvAudition.text = getString(R.string.try_first_100_words)

        if (TextUtils.isEmpty(binding.editText.text)) {
            finish()
            return
        }
        if (sourcePage == TEXT_TO_VOICE) {
            if (binding.editText.text.toString() == originalText) {
                finish()
                return
            }
        }

        showSaveConfirmDialog()
    }

    /**
     * Releases the progress ticks, the model and the player before the base class tears down.
     */
    override fun onDestroy() {
        LOG.e(TAG, "onDestroy")
        releasePlayback()
        super.onDestroy()
    }

    /**
     * Places animClickToAudition and then shows it, with the cover view taking the same
     * visibility.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        val params = binding.animClickToAudition.layoutParams as RelativeLayout.LayoutParams

        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // Centers the label 3/8 of the screen width from the end edge: 1080 px and a 200 px label
        // give 405 - 100 = 305 px. params.width must be a fixed size, since MATCH_PARENT or
        // WRAP_CONTENT are negative constants and would shift the result.
        params.marginEnd = point.x * 3 / 8 - params.width / 2
        binding.animClickToAudition.layoutParams = params

        toolsAnimUtil.showLabelNew(binding.animClickToAudition)
        binding.coverView.visibility = binding.animClickToAudition.visibility
    }

    /**
     * Pauses the preview whenever the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * Routes results by request code to their handlers; unknown codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            11000 -> onMaterialResult(resultCode, data)
            11001 -> onSwitchAnchorResult(resultCode, data)
            11002 -> refreshBackgroundMusicLabel()
            11003 -> onSetTextResult(data)
            11004 -> onSoundEffectResult(data)
        }
    }

    /**
     * binding is inflated after super.onCreate; the lifecycle dispatches ON_CREATE to observers
     * after onCreate returns, so the annotated setup methods find it set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = ActivityTextToVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Receives the synthesis result for previews and saves alike, and each time saves the current
     * config through configUtil. Only when pendingSave is set, as playAudition does, is the player
     * stopped and loaded with the URL, the total time label set, and playback plus an immediate
     * progress tick started. A save clears pendingSave first, so its URL only saves the config.
     */
    override fun onOutputUrl(outUrl: String) {
        trackTask(R.string.statistic_text_to_voice_done_ok)
        LOG.e(
            TAG,
            "onTextToVoiceModelAuditionComplete $outUrl isNeedPlay:"
        )
        lifecycleScope.launch {
            configUtil.saveCurrentConfig()

            if (pendingSave) {
                pendingSave = false
                mediaPlayer.stop(true)
                mediaPlayer.url = outUrl
                // refreshProgress rewrites this label on every tick.
                binding.tvFixationTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
                    mediaPlayer.duration,
                )
                startPlayer()
                handler.postDelayed(progressRunnable, 0)
            }
        }
    }

    /**
     * 保存合成的音频
     *
     * @param outputFile
     */
    override fun onOutputFile(outputFile: String) {
        saveAudioResult(outputFile)
    }

    /**
     * Resets the audition UI and shows the model's message as a toast; the player is left as it
     * is.
     */
    override fun onError(error: String) {
        LOG.e(TAG, "onTextToVoiceModelFail $error")
        setAuditionPlaying(false)
        ToastUtils.showFilteredText(error)
    }

    override fun onCancelled() {
        LOG.e(TAG, "onTextToVoiceModelCancel ")
        pausePlayer()
    }

    private fun refreshClearMenu() {
        val hasText = binding.editText.text.toString().length > 0
        binding.ileMenu.tvClear.isSelected = hasText
        binding.ileMenu.ivClear.isSelected = hasText
    }

    /**
     * Copy uses hasText, which ignores spaces, while the other items use the raw length, so text
     * made only of spaces lights clear but not copy.
     */
    private fun refreshCopyMenu() {
        onCopyMenuChange(hasText())
    }

    /**
     * Polyphonic editing needs text and a non-English speaker; this button is also made
     * unclickable, unlike the other items, which only change their selected look.
     */
    private fun refreshPolyphonicMenu() {
        val enablePolyphonicMenu = binding.editText.text.toString().length > 0
                && !ProfileTextToVoiceConfig.getInstance().voiceSetItem.isEnglishSpeaker

        binding.ileMenu.tvPolyphonic.isSelected = enablePolyphonicMenu
        binding.ileMenu.ivPolyphonic.isSelected = enablePolyphonicMenu
        binding.ileMenu.btnPolyphonic.setClickable(enablePolyphonicMenu)
    }

    private fun refreshIntervalMenu() {
        val hasText = binding.editText.text.toString().length > 0
        binding.ileMenu.tvInterval.isSelected = hasText
        binding.ileMenu.ivInterval.isSelected = hasText
    }


    private fun refreshSoundEffectMenu() {
        val hasText = binding.editText.text.toString().length > 0
        binding.ileMenu.tvSoundEffects.isSelected = hasText
        binding.ileMenu.ivSoundEffects.isSelected = hasText
    }

    private fun refreshReadNumberMenu() {
        val hasText = binding.editText.text.toString().length > 0
        binding.ileMenu.tvReadNumber.isSelected = hasText
        binding.ileMenu.ivReadNumber.isSelected = hasText
    }

    private fun hasText(): Boolean {
        return binding.editText.text.toString().deleteSpaceChar().length > 0
    }

    /**
     * Called from initClick, onTextChanged and afterTextChanged, so the toolbar follows every
     * edit.
     */
    private fun refreshMenuStates() {
        refreshClearMenu()
        refreshCopyMenu()
        refreshPolyphonicMenu()
        refreshIntervalMenu()
        refreshSoundEffectMenu()
        refreshReadNumberMenu()
    }

    /**
     * Returns the index in tempInput at which the number of characters the pattern rejects reaches
     * len, or 0 when it never does, as with a negative len or a tempInput shorter than two
     * characters. Scanning starts at index 1. onTextChanged uses the index as the length of the
     * kept part of an inserted chunk.
     */
    private fun countCharsPrefix(tempInput: CharSequence, len: Int): Int {
        var count: Int = 0
        for (i in 1 until tempInput.length) {
            if (!Pattern.matches("", "" + tempInput[i])) {
                count++
            }
            if (count == len) {
                return i
            }
        }
        return 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Recounts after each edit. It pauses playback when text actually changed and refreshes the
     * menus. It then counts the characters without spaces, minus the full length of every
     * occurrence of each distinct marker text in the editor. Example: 20 non-space characters
     * holding a 4-character marker twice give 20 - 8 = 12. The count goes to tvTextNum, wordCount
     * and the ratio label, and a statistic is logged on every call.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (before != 0 || count != 0) {
            pausePlayer()
        }

        refreshMenuStates()

        var freeInput = 0

        if (s == null || s.length == 0) {
            binding.tvTextNum.visibility = View.GONE
        } else {
            binding.tvTextNum.visibility = View.VISIBLE
            val length = s.toString().deleteSpaceChar().length

            val source = s.toString()

            // Holds marker texts already counted, so FileExtra entries with the same content are
            // not subtracted twice.
            val fileExtraList = HashSet<String>()

            // 插入的停顿、音效等标记不计入字数
            var extraLength = 0
            for (fileExtra in binding.editText.mFileExtraList) {
                if (fileExtraList.contains(fileExtra.content)) {
                    continue
                }

                // Square brackets are escaped so that a marker such as [x] matches literally
                // instead of as a character class; each match subtracts the marker's whole length.
                val matches = fileExtra.content.replace("[", "\\[").replace("]", "\\]").toRegex().findAll(source)
                for (matchResult in matches) {
                    extraLength += fileExtra.content.length
                }
                fileExtraList.add(fileExtra.content)
            }
            freeInput = length - extraLength
            // Over the limit, the inserted chunk is cut so that the total fits. Example: the limit
            // is 10000 and the rest of the text holds 9990 characters without spaces.
            // countCharsPrefix gets 10 and returns the chunk index where ten counted characters
            // are reached. The text keeps everything before start plus that part of the chunk,
            // then the tail after the chunk.
            if (freeInput > maxTextLength) {
                if (s.length >= start + count) {
                    val tempInput = s.subSequence(start, start + count).toString()
                    val remainInput = (s.subSequence(0, start).toString() + s.subSequence(
                        start + count,
                        s.length
                    ).toString()).deleteSpaceChar()
                    val add = s.subSequence(0, countCharsPrefix(tempInput, maxTextLength - remainInput.length) + start)
                        .toString()
                    val input = s.subSequence(start + count, s.length).toString()

                    // setText re-enters this callback with the shortened text, which recounts it;
                    // the cursor is then moved to the end rather than the edit point, and the
                    // limit toast is shown.
                    binding.editText.setText(add + input)

                    freeInput = (add + input).deleteSpaceChar().length - extraLength
                    binding.editText.setSelection(binding.editText.text!!.length)

                    ToastUtils.showFilteredText(getString(R.string.input_is_to_limit_10000))
                }
            }
            binding.tvTextNum.text = freeInput.toString() + getString(R.string.word_count)

            wordCount = freeInput

            // Switches to scrolling movement when before equals start + 1, for example when one
            // character is deleted at position 0.
            if (before == 1 + start) {
                binding.editText.movementMethod = ScrollingMovementMethod.getInstance()
            }
        }
        updateWordCountLabel(freeInput)

        trackToAudioDetailClick(sourcePage, R.string.statistic_edit)
    }

    /**
     * Builds the ratio label as HTML from the count and maxTextLength, with the limit part in
     * grey; Html.fromHtml turns the string into styled text.
     */
    private fun updateWordCountLabel(freeInput: Int) {
        binding.tvTextNumRatio.text = Html.fromHtml(
            "" + freeInput + " </font>" +
                    "<font color='#999999'>/" +
                    maxTextLength + " 字</font>"
        )
    }

    override fun afterTextChanged(s: Editable?) {
        refreshMenuStates()
    }

    /**
     * Shows the shared tip dialog on the main dispatcher; its result opens the speaker settings
     * with the current text. tipDialog is assigned in initData, and the !! throws if this runs
     * earlier.
     */
    private fun showTipsDialog(tips: String, btnOkSrt: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            run {
                tipDialog!!.setTitleText(tips)
                    .setButtonText(btnOkSrt).setResultListener(0,
                        object :
                            DefaultTipDialog.DefaultTipDialogCallback {
                            override fun onResult(resultCode: Int) {
                                gotoSpeakerSetNewActivity(
                                    this@TextToVoiceActivity,
                                    binding.editText.text.toString()
                                )
                            }
                        }).showDialogSafely()
            }
        }
    }

    /**
     * Without a loaded URL it only pauses. In try-listen mode the URL goes to tryListenDialog, and
     * the main player and the progress ticks are left untouched. Otherwise start is called, and
     * called again if the player is not yet playing; the UI shows playing and the first progress
     * tick is posted after 100 ms.
     */
    private fun startPlayer() {
        LOG.e(TAG, "onStartPlayer ")
        if (!mediaPlayer.hasUrl()) {
            pausePlayer()
            return
        }

        if (isTryListening) {
            val url = mediaPlayer.url

            if (url != null) {
                tryListenDialog.playTryListen(url)
            }
            return
        }

        mediaPlayer.start()

        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start()
        }

        LOG.e(TAG, "mMediaPlayer.getDuration(): " + mediaPlayer.duration)
        setAuditionPlaying(true)

        handler.postDelayed(progressRunnable, 100)
    }

    /**
     * Updates elapsed time, total time and the bar from the player. Example: position 15000 ms of
     * 60000 gives 1500000 / 60000 = 25 percent. With duration and position both 0 the result is
     * NaN, which disables the bar and shows 0.
     */
    private fun refreshProgress() {
        val currentPosition = mediaPlayer.currentPosition2

        binding.tvAlterationTime.text = AudioTimeFormatUtil.formatHmsFromSeconds(
            currentPosition.millisToSeconds()
        )
        var progress = (currentPosition.toFloat() * 100)
        progress /= mediaPlayer.duration
        binding.tvFixationTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(
            mediaPlayer.duration,
        )
        setSeekBarEnabled(progress)

        binding.seekBar.progress = progress.toInt()
    }

    /**
     * Previews only the sentence the model finds at the cursor in the current text. It sets
     * isTryListening, so startPlayer hands the URL to the try-listen dialog, and it pauses the
     * main player first. With no sentence there is no preview. For non-VIP users a sentence longer
     * than 100 characters shows a toast and still goes to playAudition.
     */
    private fun startAuditionAtCursor() {
        isTryListening = true
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause()
        }

        val cursor: Int = binding.editText.selectionStart
        val input = binding.editText.text.toString()
        val auditionSentence: String? = textToVoiceModel.getSentenceAtCursor(cursor, input)

        if (auditionSentence.isNullOrEmpty()) {
            return
        }
        if (auditionSentence.length > 100) {
            if (!profileUserInfo.isVip) {
                ToastUtils.showFilteredText("")
            }
        }
        playAudition(true, auditionSentence)
    }

    /**
     * Maps progress from 0 to 100 onto milliseconds with integer math: 50 on a 60000 ms track
     * gives 30000. A target above duration becomes duration - 1. For non-VIP users whose current
     * position, not the target, is already past LIMIT_TRY_LISTEN_COUNT, the VIP dialog opens and
     * no seek happens. The elapsed label is then rounded to whole seconds from the new position.
     */
    private fun seekPlayer(progress: Int) {
        var seek = (progress * mediaPlayer.duration / 100).toLong()
        if (seek > mediaPlayer.duration) {
            seek = mediaPlayer.duration - 1
        }
        LOG.e(TAG, "onProgressChanged seek:$seek")
        val currentPosition = mediaPlayer.currentPosition2
        if (isOverTryLimit(currentPosition)) {
            showOpenVipDialog(
                getString(R.string.limit_30s_vip_enjoy_all),
                R.string.statistic_empty, false
            )

            return
        }
        mediaPlayer.seekTo(seek)
        val num =
            (mediaPlayer.currentPosition2 / 1000.0f).roundToLong()
        binding.tvAlterationTime.text = AudioTimeFormatUtil.formatHmsFromSeconds(num)
    }

    /**
     * Resets the audition UI and then pauses; the progress ticks keep running, so refreshProgress
     * still redraws the stopped position.
     */
    private fun pausePlayer() {
        LOG.e(TAG, "onPausePlayer")
        setAuditionPlaying(false)
        mediaPlayer.pause()
    }

    /**
     * Saves the synthesized file to the library. It writes the editor text to the text directory
     * under the audio file's full name plus .txt, so audio named x gives x.txt. It stores a
     * FileExtItem with the type from fileTypeSrt, both paths, state 33 and highlighting, then
     * broadcasts the new item. Playback is released before finishing with result code 10 and
     * opening the main screen on the file page with this file. An empty path does nothing.
     */
    private fun saveAudioResult(pcmFilePath: String) {
        if (TextUtils.isEmpty(pcmFilePath)) {
            return
        }

        val inputContent = binding.editText.text.toString()

        val path = "${FileConfigManager.getTextDir()}${File.separator}${File(pcmFilePath).name}.txt".also {
            FileRWExtUtil.saveText(inputContent, it)
        }

        val item = FileExtItem()
        item.setFileType(fileTypeSrt(sourcePage))
        val setState = item.setFilePath(pcmFilePath)
            .setRecognizeFilePath(path)
            .setState("33")
        setState.setFileHighLightState(true).insertOrReplace()

        ToastUtils.showFilteredText(getString(R.string.toast_saved_to_file_lib))
        LocalBroadCastUtil.sendCreateNewItemBroadCast()

        val audioReviewArgItem = AudioReviewArgItem()
        audioReviewArgItem.filePath = pcmFilePath
        audioReviewArgItem.setFirstEnter(true)
        audioReviewArgItem.page = EnPage.FILE_FRAGMENT_PAGE

        releasePlayback()
        setResult(10)
        finish()
        gotoMainActivityWithArg(
            this@TextToVoiceActivity,
            audioReviewArgItem
        )
    }

    /**
     * Removes the progress ticks first, so no tick touches the player after release, then releases
     * the model and the player; this runs from saveAudioResult and from onDestroy.
     */
    private fun releasePlayback() {
        handler.removeCallbacks(progressRunnable)
        textToVoiceModel.release()
        mediaPlayer.release()
    }


    /**
     * Last count from onTextChanged, read by the 100-word check in playAudition.
     */
    private var wordCount: Int = 0
    /**
     * Set by playAudition when it requests a preview; onOutputUrl plays the returned URL only
     * while it is true, and onSaveClick clears it.
     */
    private var pendingSave: Boolean = false

    /**
     * Non-VIP playback is limited to LIMIT_TRY_LISTEN_COUNT, 30000 ms; for VIP users this is
     * always false.
     */
    private fun isOverTryLimit(currentPosition: Long): Boolean {
        return !profileUserInfo.isVip && currentPosition > LIMIT_TRY_LISTEN_COUNT
    }

    /**
     * Progress tick: redraws progress and posts itself again every 300 ms until the position of a
     * non-VIP user passes the try limit, then opens the VIP dialog, which removes pending ticks
     * and pauses the player. Pausing alone does not end the chain.
     */
    private inner class NewRunnable : Runnable {
        override fun run() {
            refreshProgress()
            if (isOverTryLimit(mediaPlayer.currentPosition2)) {
                showOpenVipDialog(
                    getString(R.string.limit_30s_vip_enjoy_all),
                    R.string.statistic_empty, false
                )
            } else {
                handler.postDelayed(progressRunnable, 300)
            }
        }
    }

    /**
     * The source page values match the key.source.page extra read in initData; LIMIT_VIP_COUNT is
     * the starting maxTextLength, and LIMIT_TRY_LISTEN_COUNT is in milliseconds.
     */
    companion object {
        private const val TAG = "TextToVoiceActivity"
        private const val TEXT_TO_VOICE = 0
        private const val IMAGE_TO_AUDIO = 1
        private const val IMAGE_TO_TEXT = 2
        private const val LIMIT_VIP_COUNT = 10000
        private const val LIMIT_TRY_LISTEN_COUNT: Long = 30 * 1000

        /**
         * These internal accessors expose private state and actions of the activity to other code
         * in the module.
         */
        internal fun getBinding(activity: TextToVoiceActivity) = activity.binding

        /**
         * 取消: the dialog closes and the page stays.
         */
        internal fun onExitDialogCancel(activity: TextToVoiceActivity) = activity.dismissSaveConfirmDialog()

        internal fun getStatisticFrom(activity: TextToVoiceActivity) = activity.sourcePage

        /**
         * getReporterProvider and getSaveGuard both return the same TextToVoiceModel instance.
         */
        internal fun getReporterProvider(activity: TextToVoiceActivity) = activity.textToVoiceModel

        internal fun getSaveGuard(activity: TextToVoiceActivity) = activity.textToVoiceModel

        /**
         * Runs the full onSaveClick checks, including the VIP gate.
         */
        internal fun saveAudio(activity: TextToVoiceActivity) = activity.onSaveClick()
    }


    /**
     * 加载本地背景音乐
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun localBgm() {
        // Only when the configured background music is a local one does loadLocalBgm run, on the
        // IO dispatcher, in a coroutine owned by lifecycleScope.
        if (ProfileTextToVoiceConfig.getInstance().backgroundSetItem.isLocalBackgroundMusic) {
            lifecycleScope.launch(Dispatchers.IO) {
                loadLocalBgm()
            }
        }
    }
}
