package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.EditDetailResultCase
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.file.joinSubtitleText
import com.solnero.androidrecorder.function.file.replaceList
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.record.dialog.AudioSpeedSetDialog
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.presenter.AudioDetailHighLighter
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : BaseActivity<ActivityAudioReviewBinding>(),
    CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    private lateinit var binding: ActivityAudioReviewBinding


    /**
     * 播放器
     */
    private lateinit var playerModel: Lazy<AudioPlayerModel>
    private lateinit var googleShareSelectDialog: Lazy<GoogleShareSelectDialog>


    private var sourceType: String? = null

    /**
     * 音频文件路径
     */
    private var audioFilePath: String? = null
    /**
     * 字幕列表
     */
    private lateinit var subtitles: ArrayList<Subtitle>

    private lateinit var recognizeResult: String
    private lateinit var srtFilePath: String

    private lateinit var translateToLanguageDialog: Lazy<AudioDetailTranslateDialog>

    private var speedSetDialog: AudioSpeedSetDialog? = null

    @Inject
    lateinit var audioToSrtQueen: AudioToSrtQueen

    @Inject
    lateinit var progressDialogB: ProgressDialogB

    
    /**
     * 定位高亮
     */
    private lateinit var highlighter: AudioDetailHighLighter
    
    private var isRecognizing = false


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecognizeView() {
        logEvent("initRecognizeView ")
        lifecycleScope.launch {
            EditTextUtil.disableLongClick(binding.editRecognizeResult)
            binding.editRecognizeResult.addTextChangedListener(textWatcher)
            binding.scrollViewRecognize.isVerticalScrollBarEnabled = true
            // Existing translated text marks the review as imported. Otherwise the recognize
            // result and editor are cleared and the status is refreshed.
            if (getTranslatedText().isNotEmpty()) {
                callSetImported(true)
            } else {
                setRecognizeResult2("")
                binding.editRecognizeResult.setText("")
                callRefreshStatus()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        logEvent("initTitleBar ")
        lifecycleScope.launch {
            // The title is filled only when the audio file exists and is non-empty. Otherwise the
            // field keeps its previous text.
            if (getAudioFile().isNonEmptyFile()) {
                setRecognizeResult(getAudioFile().nameWithoutExtension)
                binding.titleBar.titleBarText.setText(getShareTitle())
                binding.titleBar.titleBarText.hint = getShareTitle()
            }
            // The title is set before the watcher below is added, so the initial name is not
            // trimmed or checked. It is recorded directly as the last result.
            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
            binding.titleBar.btnEdit.visibility = View.VISIBLE
            binding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            binding.titleBar.titleBarText.isFocusable = true
            setLastRecognizeResult(binding.titleBar.titleBarText.text.toString())
            EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)

            binding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    val curValue = editable.toString()
                    //移除两边的空格
                    val curLength = curValue.length
                    val curValueLength = binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }.length
                    var trimValue = curValue
                    // Calling setText here runs this watcher again. On that second pass both
                    // lengths are equal, so it does not loop. For example, " ab " (length 4) trims
                    // to "ab" (length 2). Characters up to a space, including control characters,
                    // are trimmed.
                    if (curLength > curValueLength) {
                        trimValue = binding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
                        //重新设置editText的值
                        binding.titleBar.titleBarText.setText(trimValue)
                    }
                    // A name with illegal characters only shows a toast and keeps the last
                    // accepted value. An empty name skips the check and is saved as empty.
                    if (trimValue.isNotEmpty() && PatternUtils.containsIllegalFileChars(trimValue)) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                    } else {
                        setLastRecognizeResult(binding.titleBar.titleBarText.text.toString())
                    }
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) {
                }
            })
            binding.titleBar.titleBarText.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        if (hasFocus) {
                            // Places the cursor at the end of the current title when editing
                            // starts.
                            binding.titleBar.titleBarText.setSelection(
                                binding.titleBar.titleBarText.text.toString().length
                            )
                        } else {
                            binding.titleBar.btnEdit.visibility = View.VISIBLE

                            // Audio stops only when the edited title passes validation. The field
                            // returns to read-only either way.
                            if (callValidateTitle()) {
                                invokeStopAudio()
                            }

                            EditTextUtil.setReadOnly(binding.titleBar.titleBarText, true)
                        }
                    }
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTranslateView() {
        logEvent("initTranslateView ")
        lifecycleScope.launch {
            binding.scrollViewTranslate.isVerticalScrollBarEnabled = true
            getAudioReviewViewModel().recognizeText.value =
                FileRWExtUtil.readFileText(getOriginalText())
        }
    }

    /**
     * 监听软键盘改变
     **/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        logEvent("listenerSoftKeyBoardChange ")
        SoftKeyBoardListener.register(this, object :
            SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Bottom controls are hidden while the keyboard is up, to leave room for editing.
            override fun onKeyboardShown(height: Int) {
                binding.layoutBottomView.isVisible = false
                binding.layoutPlayProgress.isVisible = false
                binding.layoutMenus.isVisible = false
            }

            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(binding.titleBar.titleBarText, false)
                // Bottom view and menus come back only outside full-screen mode, while the
                // progress bar always returns.
                if (!getAudioReviewViewModel().isFullScreen()) {
                    binding.layoutBottomView.isVisible = true
                    binding.layoutMenus.isVisible = true
                }
                binding.layoutPlayProgress.isVisible = true
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntentData() {
        logEvent("loadIntentData ")
        lifecycleScope.launch {
            loadIntentDataCoroutine(this@AudioReviewActivity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeWave() {
        logEvent("observeWave ")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 10116 that carries data is handled here. Every
        // other result falls through to the login model below.
        if (resultCode == Activity.RESULT_OK && requestCode == 10116 && null != data) {
            // Defaults to 0.0 when the extra is absent, so playback then seeks to the start.
            val cur_time = data.getDoubleExtra("Cur_Time", 0.0)
            if (getResultCaseStore().hasCase(EditDetailResultCase::class.java)) {
                val entity = getResultCaseStore().getCase(EditDetailResultCase::class.java)
                if (entity != null) {
                    // The list is replaced in place before writing, so the SRT file and the
                    // highlighter share the same edited entries.
                    replaceList(subtitles, entity.subtitles)
                    SRTUtils.writeSrt(subtitles, 1, File(srtFilePath))
                }
            }
            // Rebuilt from the subtitles even when no edit case was stored, so the text always
            // matches the current list.
            recognizeResult = joinSubtitleText(subtitles)
            highlighter.updateList(binding.editRecognizeResult, subtitles)
            isRecognizing = true
            refreshRecognizeState()
            // An empty result leaves full-screen mode, because the empty-state view is shown
            // outside it.
            if (recognizeResult.isEmpty()) {
                showEmptyRecognizeView(true)
                getAudioReviewViewModel().setFullScreen(false)
                toggleFullScreen()
            }
            LOG.e("AudioReviewActivity", "onActivityResult:" + cur_time + "_:" + recognizeResult)
            // The seek waits 200 ms on lifecycleScope, so it is dropped if the activity is
            // destroyed first.
            lifecycleScope.launch {
                delay(200)
                callSeekToSecond(cur_time.toFloat())
            }
            return
        }
        getLoginModel().handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first leaves full-screen mode. Only a second press finishes the activity, and the
        // state is saved after super.onBackPressed().
        if (getAudioReviewViewModel().isFullScreen()) {
            getAudioReviewViewModel().setFullScreen(false)
            toggleFullScreen()
        } else {
            super.onBackPressed()
            exitAndSaveState()
        }
    }

}
