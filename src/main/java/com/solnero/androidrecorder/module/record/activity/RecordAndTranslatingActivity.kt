/*
 * Runs a recording screen that captures audio while showing live speech-recognition text, which
 * the user can edit, title, tag and save. A two-state switch in touchView drives everything: its
 * LiveData feeds observerRecorder, which calls startRecord or stopRecord, and those hand control
 * to RecordAndTranslatingViewModel. The view model reports back through LiveData (highlighted
 * text, elapsed time, pay-page ids, full-screen state) and Rx subjects (volume, time, forced
 * stops, toasts, save results), which the activity renders. Every ON_CREATE-annotated method reads
 * binding, so onCreate must set it first; finish then stops recording, removes the forever
 * observer and disposes the save subscription.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.databinding.ActivityRecordAndTranslatingBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.app.touch3d.trackShortCutIntent
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.function.recorder.EventFlushFinish
import com.solnero.androidrecorder.function.recorder.RecordParamConfig
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter
import com.solnero.androidrecorder.module.base.activity.showToastRes
import com.solnero.androidrecorder.module.file.util.FileNameBuilder
import com.solnero.androidrecorder.module.gotoPayWithTitle
import com.solnero.androidrecorder.module.main.dialog.SelectSceneAndLanguageDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.module.record.bean.HighLightMsg
import com.solnero.androidrecorder.module.record.dialog.GoogleLanguageDialog
import com.solnero.androidrecorder.module.record.dialog.RecorderSaveDialog
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel
import com.solnero.androidrecorder.module.record.presenter.RecorderServiceModel
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.safeRemoveObserver
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.ext.toHtmlSpanned
import com.solnero.androidrecorder.util.ext.getTrimTextLength
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.setTouchListener
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.androidrecorder.view.dialog.EnDialogButton
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.finger.FingerPointCallback
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class RecordAndTranslatingActivity : Hilt_RecordAndTranslatingActivity(), GoogleLanguageDialog.RecognizeLanguageDialogCallback {

    /**
     * The four action strings are the ones registerBroadcastReceiver subscribes to and
     * tokenReceiver dispatches on; each FAIL action stops recording and each CONTINUE action
     * re-creates the recognizer.
     */
    companion object {
        private const val TAG = "RecordAndTranslatingActivity"

        /**
         * 识别发送token失败
         */
        const val TX_TOKEN_FAIL_ACTION = "com.hundun.tx.token.fail.record.action"
        const val ALI_TOKEN_FAIL_ACTION = "com.hundun.ali.token.fail.record.action"

        /**
         * 识别恢复token
         */
        const val TX_TOKEN_CONTINUE_ACTION = "com.hundun.tx.token.continue.record.action"
        const val ALI_TOKEN_CONTINUE_ACTION = "com.hundun.ali.token.continue.record.action"
    }

    lateinit var binding: ActivityRecordAndTranslatingBinding
    val viewModel: RecordAndTranslatingViewModel by viewModels()

    @Inject
    lateinit var vipInfoRequest: VipInfoRequest
    private val loginModel: LoginModel by viewModels()
    /**
     * Created on first use; initEditText reads its font size to size the recognition text field.
     */
    private val fontSizeSpSetter: DefaultFontSizeSpSetter by lazy {
        DefaultFontSizeSpSetter(
            this
        )
    }
    private val exitDialog: RecorderSaveDialog by lazy { RecorderSaveDialog(this) }
    private val sceneAndLanguageDialog: SelectSceneAndLanguageDialog by lazy {
        SelectSceneAndLanguageDialog(
            this
        )
    }

    /**
     * Shows and refreshes error tips and stops the recorder service; finish calls
     * stopRecorderService on it.
     */
    val mRecorderServiceModel: RecorderServiceModel by lazy { RecorderServiceModel() }
    private val mGoogleLanguageDialog: GoogleLanguageDialog by lazy { GoogleLanguageDialog(this) }

    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }

    /** 是否能继续录制 */
    private var canContinueRecord = true

    /** 工具区域切换动画 */
    private var toolsAnimUtil: ToolsAnimUtil = ToolsAnimUtil()

    /** 首次启动显示引导 */
    var showGuide: Boolean = true

    /**
     * Holds only the save-result subscription, which finish disposes on its own; every other
     * subject subscription goes through addDisposable.
     */
    private var observableSubscription: Disposable? = null

    /**
     * Mirrors timeLiveData and becomes 0 when that LiveData holds null.
     */
    private var recordTimeMs: Long = 0

    /** Recording position of the last recording-limit check. */
    var lastRecordMs: Long = 0

    /** Set once the recording time limit has been reached. */
    var isRecordingLimited = false

    /**
     * 滚动到最底部
     */
    private fun scrollToBottom() {
        // Posted so the measured heights reflect text that was just set. With a 1200 px text field
        // in an 800 px scroll view the offset is 400 and the view scrolls to 450; a field shorter
        // than the view clamps to 0 and scrolls to 50.
        binding.scrollViewRecord.post(Runnable {
            var offset: Int = binding.etRecognizeResult.measuredHeight - binding.scrollViewRecord.measuredHeight
            if (offset < 0) {
                offset = 0
            }
            binding.etRecognizeResult.setSelection(binding.etRecognizeResult.length())
            binding.scrollViewRecord.scrollTo(0, offset + 50)
        })
    }

    /** 录音开关状态变化 */
    private val observerRecorder: Observer<Boolean> = Observer { isChecked ->
        if (isChecked == true) {
            // showGuide is still true only on the first switch-on, so a new file name is prepared
            // once and later toggles resume recording under the same name.
            if (showGuide) {
                showGuide = false
                prepareNewRecord()
            }
            startRecord()
        } else if (viewModel.isRecording) {
            // A false value while not recording does nothing, so repeated off signals are
            // harmless.
            stopRecord()
        }
    }

    private fun setFocusableAction(isFocused: Boolean) {
        LOG.i(TAG, "setFocusableAction:$isFocused")
        // Focus is allowed only while recording is stopped; startRecord passes false and
        // stopRecord passes true.
        if (isFocused) {
            binding.etRecognizeResult.isFocusableInTouchMode = true
            binding.etRecognizeResult.isFocusable = true
            binding.etRecognizeResult.requestFocus()
            // After 500 ms on the main thread the cursor moves to the end of whatever text the
            // field then holds.
            lifecycleScope.launch(Dispatchers.Main) {
                delay((500).toLong())
                binding.etRecognizeResult.setSelection(binding.etRecognizeResult.text.toString().length)
            }
        } else {
            binding.etRecognizeResult.isFocusable = false
            binding.etRecognizeResult.isFocusableInTouchMode = false
        }
    }

    var floatHintJob: Job? = null
    var lowVoiceJob: Job? = null
    private fun showFloatHint() {
        // Outside recording the tip is hidden and no timers are checked.
        if (!viewModel.isRecording) {
            binding.layoutLowVoiceTip.visibility = View.GONE
            return
        }
        if (viewModel.volume > RecordParamConfig.getVolumeRatio()) {
            // Each loud sample resets recordStartTime, so the quiet branch measures time since the
            // last loud sample rather than since recording began.
            viewModel.recordStartTime = SystemClock.elapsedRealtime()
            if (tipSuppressed) return
            // 说话大声> 15s无结果回调
            if (SystemClock.elapsedRealtime() - viewModel.lastResultTime > 15 * 1000) {
                binding.lowVoiceTipTxt.text = getString(R.string.current_net_is_poor_hint)
                binding.layoutLowVoiceTip.visibility = View.VISIBLE
            } else {
                binding.layoutLowVoiceTip.visibility = View.GONE
            }
        } else {
            // 说话小声>5秒满足
            if (SystemClock.elapsedRealtime() - viewModel.recordStartTime >= 5000) {
                if (floatHintJob == null || floatHintJob!!.isCancelled) {
                    lowVoiceJob?.cancel()
                    binding.lowVoiceTipTxt.text = getString(R.string.record_top_voice_tip)
                    binding.layoutLowVoiceTip.visibility = View.VISIBLE
                    floatHintJob = lifecycleScope.launch {
                        delay(3000)
                        if (isFinishing) return@launch
                        if (binding.layoutLowVoiceTip.visibility == View.VISIBLE) {
                            binding.layoutLowVoiceTip.visibility = View.GONE
                        }
                        // Cancelling its own job marks it cancelled, which lets the check above
                        // start the next hint.
                        floatHintJob?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Cursor position captured when editing is locked, so it can be restored when the lock lifts.
     */
    private var savedSelection: Int = 0
    private fun textChangeTooFast(show: Boolean) {
        if (show) {
            savedSelection = binding.etRecognizeResult.selectionStart
            ToastUtils.showTextResource(R.string.operate_too_fast)
            binding.etRecognizeResult.isEnabled = false
        } else {
            // 快速操作标记消失后，恢复编辑框操作能力
            binding.etRecognizeResult.isEnabled = true
            binding.etRecognizeResult.isCursorVisible = true
            binding.etRecognizeResult.isFocusableInTouchMode = true
            // setSelection throws when the saved offset is beyond the current text, for example
            // after the text got shorter, so the cursor falls back to the end.
            try {
                binding.etRecognizeResult.setSelection(savedSelection)
            } catch (e: Exception) {
                savedSelection = binding.etRecognizeResult.length()
                binding.etRecognizeResult.setSelection(savedSelection)
            }
            binding.etRecognizeResult.requestFocus()
        }
    }

    /**
     * 注销识别服务广播接收
     */
    private fun unregisterTokenReceiver() {
        // Called from both finish and onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(
            tokenReceiver
        )
    }

    /**
     * Records the statistic and posts the id to stateLiveData, whose observer in initNotification
     * opens the pay page with that id as title.
     */
    fun trackAndPostTask(@StringRes statisticId: Int) {
        trackTask(this, statisticId)
        viewModel.stateLiveData.postValue(statisticId)
    }

    private fun applyHighlight(start: Int, end: Int, text: String) {
        // Rejects an empty or inverted range and an end past the text. For a 20-character text
        // with start 5 and end 12, characters 0–5 and 12–20 are black and 5–12 are blue.
        if (end <= 0 || text.length < end || end <= start) return
        val spannableStringBuilder = SpannableStringBuilder(text)
        // 分三段高亮文字
        if (start > 0) {
            val share = ForegroundColorSpan(Color.parseColor("#000000"))
            spannableStringBuilder.setSpan(share, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val shar = ForegroundColorSpan(Color.parseColor("#6292FF"))
        spannableStringBuilder.setSpan(shar, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (end < spannableStringBuilder.length) {
            val shar2 = ForegroundColorSpan(Color.parseColor("#000000"))
            spannableStringBuilder.setSpan(
                shar2,
                end,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Replacing the text with the spanned copy resets the field's content, and the cursor is
        // then put at the start of the highlighted range.
        binding.etRecognizeResult.setText(spannableStringBuilder)
        binding.etRecognizeResult.setSelection(start)
    }

    /**
     * 初始化引导控件
     */
    private fun initGuideView() {
        // The scene-selection guide animation is played only outside the overseas channel;
        // touching relativeGroup5 dismisses it.
        if (!ChannelDesignUtil.isOverseasChannel()) {
            toolsAnimUtil.showGuideAnim(binding.ivAnimGuideSceneSelect)
        }
        if (showGuide) {
            binding.lottieGuideRecord.playAnimation()
        }

        binding.relativeGroup5.setTouchListener {
            toolsAnimUtil.dismissGuideAnim(binding.ivAnimGuideSceneSelect)
        }
    }

    /**
     * 初始化提示文字
     */
    private fun initHintText() {
        // Builds an HTML string whose img tag carries the drawable's resource id as its src,
        // between two translated sentences separated by a line break.
        binding.tvNotStartTips.text = (
            getString(R.string.click_below) + " <img src='" + R.drawable.btn_luyin1_small + "'/> " + getString(
                R.string.not_start_record_tip1
            ) + "<br>" + getString(R.string.not_start_record_tip2)).toHtmlSpanned(this)
    }

    /**
     * 启动录音
     */
    fun startRecord() {
        trackHdEventButtonClick(
            this,
            getString(R.string.statistic_record_and_translating),
            getString(R.string.statistic_start_record),
            getString(R.string.statistic_start_record)
        )
        // The field stays disabled during recording, which also stops the text watcher from
        // forwarding recognizer output as user edits.
        binding.etRecognizeResult.isEnabled = false
        // Snapshot of the text already on screen, handed to the view model before recording
        // starts.
        viewModel.accumulatedSubtitle = binding.etRecognizeResult.text.toString()
        viewModel.startRecording()
        binding.volumeView.setVoiceType(VoiceLineWaveView.EnVoiceType.RECORD_AND_TRANSLATE)
        binding.volumeView.startRecording()
        // The wave view is set to this screen's voice type, started and reset in that order before
        // focus is taken away from the text field.
        binding.volumeView.resetOffset()
        setFocusableAction(false)
    }

    /**
     * 停止录音
     */
    fun stopRecord() {
        // Re-enabling focus comes first so the user can edit as soon as recording stops.
        setFocusableAction(true)
        binding.volumeView.stopRecording()
        viewModel.stopRecorder()
    }

    /**
     * 文本框初始化
     */
    private fun initEditText() {
        val inputEditText = binding.etRecognizeResult
        // Editing is locked until a recognition pass ends (textSubject) or full-screen mode is
        // left while not recording.
        inputEditText.isEnabled = false
        EditTextUtil.disableLongClick(inputEditText)
        inputEditText.textSize = fontSizeSpSetter.getFontSize()
        // Losing focus after an edit reports one edit event and clears the flag, so several
        // changes in one session count once.
        binding.etRecognizeResult.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (isTextEdited) {
                    isTextEdited = false
                    trackHdEventButtonClick(this, R.string.statistic_record_and_translating,
                        R.string.statistic_edit
                    )
                }
            }
        }
        binding.etRecognizeResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only changes made while the field is enabled and the switch is off are forwarded
                // as user edits; the counters below update for every change, including recognizer
                // output.
                if (binding.etRecognizeResult.isEnabled && binding.touchView.checkLivedata.value == false) {
                    viewModel.onTextChanged(s, start, before, count)
                }
                viewModel.countLiveData.value = binding.etRecognizeResult.length()
                viewModel.subtitleCountLiveData.value = binding.etRecognizeResult.getTrimTextLength()
            }

            override fun afterTextChanged(s: Editable?) {
                isTextEdited = true
            }
        })
        // Only a touch-up is handled, to dismiss the guide animation; offset touches and scaling
        // are ignored.
        binding.etRecognizeResult.setCallback(object : FingerPointCallback {
            override fun onTextOffsetTouched(widget: View?, offsetOrigin: Int) = Unit
            override fun onTouchUp() {
                toolsAnimUtil.dismissGuideAnim(binding.ivAnimGuideSceneSelect)
            }

            override fun onScale(scale: Float) = Unit
        })
    }

    /**
     * 点击降噪提供提示文字
     *
     * @param isNsEnable
     */
    private fun showNoiseSuppressionToast(isNsEnable: Boolean) {
        if (isNsEnable) {
            ToastUtils.showFilteredText(getString(R.string.ns_enable))
        } else {
            ToastUtils.showFilteredText(getString(R.string.ns_disable))
        }
    }

    /**
     * 非VIP录音超过1分钟后提示并停止
     *
     * @param time
     */
    private fun recordTimeRefresh(time: Long) {
        // Applies only to non-VIP users. A time of 60001 ms shows the one-minute error; if the
        // switch is still on it is turned off, which stops recording through observerRecorder.
        if (!profileUserInfo.isVip) {
            if (time > 60 * 1000) {
                mRecorderServiceModel.showError(getString(R.string.no_vip_convert_one_minute_end))
                // 一分钟限制
                if (binding.touchView.checkLivedata.value == true) {
                    canContinueRecord = false
                    binding.touchView.setCheck(false)
                    // The pay page is requested only while the activity is resumed, so a limit hit
                    // in the background shows just the error tip.
                    if (isActivityResumed) trackAndPostTask(R.string.statistic_title_record_2)
                }
            }
        }
    }

    /**
     * 新建录音文件
     */
    fun prepareNewRecord() {
        // Hides the start tip and shows the title edit button, since a file now exists to name.
        binding.tvTipsStartRecord.visibility = View.GONE
        binding.titleLayout.btnEdit.visibility = View.VISIBLE
        // 重置实时转写文件
        viewModel.fileName =
            fileNameBuilder.createNewFileName(
                File(""), "RECORD_AND_TRANSLATING", viewModel.audioFormat
            ).nameWithoutExtension
        // The generated name without its extension becomes the view model's file name, its
        // recognizeText and the title text and hint.
        viewModel.recognizeText = viewModel.fileName
        binding.titleLayout.titleBarText.setText(viewModel.fileName)
        binding.titleLayout.titleBarText.setHint(viewModel.fileName)
        trackTask(this, R.string.statistic_recorder_translating_record_btn)
        // Opens the main-function report that saveSuccess closes with a success result under the
        // same label.
        MainFunctionReporter.getInstance()
            .onStart("主功能_实时录音转文字")
    }

    /**
     * 更新音量获取噪音提示
     */
    private fun refreshVolume(volume: Double) {
        if (isFinishing) return
        // Volume may arrive off the main thread, so both the hint check and the wave update are
        // posted to the UI thread.
        runOnUiThread {
            // 底部音量判断
            showFloatHint()
            binding.volumeView.addVolume(volume)
        }
    }

    /**
     * 处理保存成功
     */
    private fun saveSuccess(item: AudioReviewArgItem) {
        ToastUtils.showTextRes(R.string.toast_saved_to_file_lib)
        LocalBroadCastUtil.sendCreateNewItemBroadCast()
        MainFunctionReporter.getInstance().onStop(
            "主功能_实时录音转文字",
            HdTaskResult.Success
        )

        item.filePath
        // Result code 10 is set and the activity finishes from a coroutine on its own lifecycle
        // scope.
        lifecycleScope.launch {
            setResult(10)
            finish()
        }
    }

    /**
     * 录音开关关闭
     */
    private fun abnormalStop(switchOff: Boolean) {
        // A false flag leaves the switch and recorder untouched.
        if (switchOff) {
            binding.touchView.setCheck(false)
            stopRecord()
        }
    }

    /**
     * 显示场景 语言弹窗
     */
    private fun sceneAndLanguageSet() {
        binding.ivSceneAndLanguage.setImageResource(R.drawable.ic_rata_arrow_up) //箭头向上
        // The overseas channel uses the language-only dialog with this activity as its callback,
        // and the other channels use the scene and language dialog.
        if (ChannelDesignUtil.isOverseasChannel()) {
            //海外版
            mGoogleLanguageDialog.mCallback = this
            mGoogleLanguageDialog.showDialogSafely()
        } else {
            // Confirming the choice turns the switch off, so recording stops before the new
            // setting applies; dismissing restores the down arrow.
            sceneAndLanguageDialog.show(
                okCallback = {
                    // 埋点 - 选择语言弹窗，点击OK
                    trackHdEventButtonClick(this, R.string.statistic_record_and_translating,
                        R.string.statistic_select_language,
                        R.string.statistic_ok
                    )
                    binding.touchView.setCheck(false)
                },
                cancelCallback = {
                    // 埋点 - 选择语言弹窗，点击Cancel
                    trackHdEventButtonClick(this, R.string.statistic_record_and_translating,
                        R.string.statistic_select_language,
                        R.string.statistic_cancel
                    )
                },
                dismissCallback = {
                    binding.ivSceneAndLanguage.setImageResource(R.drawable.ic_rata_arrow_down) //箭头向下
                })
        }
    }

    private var tipSuppressed = false
    private var isTextEdited = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // An open picker inside the scene dialog is closed first and consumes the back press.
        if (sceneAndLanguageDialog.dismissPicker()) {
            return
        }
        exitDialog.dismissCurrentDialog()
        // When the save button is visible the user chooses: Ok leaves without saving, Other runs
        // the save click, and any other button keeps the screen.
        if (binding.btnSave.visibility == View.VISIBLE) {
            exitDialog.showDialog(true) {
                when (it) {
                    EnDialogButton.Ok -> finish()
                    EnDialogButton.Other -> binding.btnSave.callOnClick()
                    else -> Unit
                }
            }
        } else {
            // Without a visible save button, recording is switched off and the screen closes
            // directly.
            binding.touchView.setCheck(false)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(TAG, "onCreate")
        trackShortCutIntent(intent, R.string.statistic_shortcut_string_1)
        WindowUtil.keepScreenOn(this.window)
        // binding must be set here, before the ON_CREATE-annotated methods, all of which read it.
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_record_and_translating)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.setSelectSceneDialog(sceneAndLanguageDialog)
        // A launch carrying the webin flag closes at once, after binding has been created.
        if (intent.getBooleanExtra("webin", false)) {
            finish()
            return
        }
    }

    override fun onDestroy() {
        LOG.e(TAG, "onDestroy ")
        unregisterTokenReceiver()
        loginModel.release()
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        LOG.e(TAG, "onLifeResume isFinishing:$isFinishing")
        // Checked on every resume so that permissions granted in system settings clear the error
        // tip.
        if (!PermissionUtil.areAllPermissionsGranted(
                this, PermissionCheckModel.recordPermissions
            )
        ) {
            mRecorderServiceModel.showError(getString(R.string.notification_tips_storage_and_recorder))
        } else {
            mRecorderServiceModel.refreshErrorTips()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LOG.e(TAG, "onNewIntent")
    }

    /**
     * 点击事件初始化
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        // The back arrow shares onBackPressed, so it gets the same save prompt.
        binding.titleLayout.btnTitleBarBack.setOnClickListener { view ->
            toolsAnimUtil.dismissGuideAnim(binding.ivAnimGuideSceneSelect)
            onBackPressed()
        }
        binding.layoutSetSceneAndLanguage.setOnClickListener { view ->
            toolsAnimUtil.dismissGuideAnim(binding.ivAnimGuideSceneSelect)
            // 显示场景和语言选择
            sceneAndLanguageSet()
        }
        // Full-screen state toggles the button's selection and pushes it to savingLiveData, which
        // initViews observes.
        binding.fullScreen.setOnClickListener { view ->
            binding.fullScreen.isSelected = !binding.fullScreen.isSelected
            viewModel.savingLiveData.value = binding.fullScreen.isSelected
        }
        binding.layoutNoVipTip.setOnDebouncedClickListener { // 底部VIP横条点击，查看是否进入收费
            trackAndPostTask(R.string.statistic_recorder_translating_vip)
        }
        binding.btnJoinVip.setOnDebouncedClickListener { // 底部VIP横条点击，查看是否进入收费
            trackAndPostTask(R.string.statistic_recorder_translating_vip)
        }
        binding.btnSave.setOnDebouncedClickListener { // 保存音频点击事件
            LOG.e(TAG, "保存音频文件点击事件 $isFinishing")
            if (isFinishing) return@setOnDebouncedClickListener
            trackHdEventButtonClick(this, R.string.statistic_record_and_translating,
                R.string.statistic_save
            )
            // Switching off first stops recording through observerRecorder before the text and the
            // volume samples are captured.
            binding.touchView.setCheck(false)
            // The text is trimmed of all characters at or below a space before it is stored as
            // tempResultText.
            viewModel.tempResultText = binding.etRecognizeResult.text.toString().trim { it <= ' ' }
            binding.volumeView.stopRecording()
            val voiceList = binding.volumeView.voiceVolume
            // When the wave view has no volume list, nothing is saved and the screen stays open.
            if (voiceList != null) {
                viewModel.saveAudio(
                    voiceList,
                    binding.volumeView.getTags()
                )
            }
        }
        // 降噪开关
        binding.titleLayout.btnTitleBarRight.setOnDebouncedClickListener {
            // 埋点 - 点击开启关闭降噪
            trackHdEventButtonClick(
                this, R.string.statistic_record_and_translating,
                R.string.statistic_noise_suppression
            )
            // Flips the stored noise-suppression setting, then shows the matching toast.
            profileApp.setNsEnable(!profileApp.isNsEnabled)
            showNoiseSuppressionToast(
                profileApp
                    .isNsEnabled
            )
            // vipLiveData carries the new noise-suppression state here, and the observer below
            // swaps the title-bar icon to match.
            viewModel.vipLiveData.value = profileApp
                .isNsEnabled
        }
        viewModel.vipLiveData.observe(this) { isVip: Boolean? ->
            if (isVip!!) {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
            }
        }
        binding.titleText.setOnClickListener {
            // 埋点 - 点击添加标签
            trackHdEventButtonClick(
                this, R.string.statistic_record_and_translating,
                R.string.statistic_tag
            )
            // At most 99 tags are allowed; each new tag takes the displayed time label and the
            // current timeLiveData value.
            if (binding.volumeView.tags.size < 99) {
                binding.volumeView.addTagAtTime(
                    binding.tvRecordTime.text.toString(),
                    viewModel.timeLiveData.value
                ) { }
            } else {
                ToastUtils.showTextResource(R.string.add_tag_to_limit)
            }
        }
    }

    /**
     * 订阅购买页跳转与录音时长
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        // Each posted statistic id opens the pay page for this screen with that id as its title.
        viewModel.stateLiveData.observe(
            this,
            { id: Int? ->
                LOG.e(TAG, "liveGotoBuyActivity :" + getString(id!!))
                gotoPayWithTitle(this, id, EnBuySourcePage.RECORD_AND_TRANSLATING)
            }
        )
        viewModel.timeLiveData.observe(this) { time: Long? ->
            recordTimeMs = time ?: 0L
        }
    }

    /**
     * 订阅语音识别高亮显示事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createObserver() {
        viewModel.highLightLiveData.observe(this, object : Observer<HighLightMsg> {
            override fun onChanged(message: HighLightMsg) {
                // A visible highlight marks the recognized range; otherwise the text is set plain.
                // Either way the field is locked and scrolled to the end.
                if (message.isVisible()) {
                    applyHighlight(message.getStart(), message.getEnd(), message.getText())
                } else {
                    binding.etRecognizeResult.setText(message.getText())
                }
                binding.etRecognizeResult.isEnabled = false
                scrollToBottom()
            }
        })
        // observeForever is not tied to the lifecycle, so finish removes this observer explicitly.
        binding.touchView.checkLivedata.observeForever(observerRecorder)
    }

    override fun onLanguageApplied() {
        // Applying a new language turns the recording switch off.
        binding.touchView.setCheck(false)
    }

    override fun onLanguageSelected(languageBean: AliLanguageBean) {
        // Writes the chosen language into the scene dialog's language bean and shows its
        // translated name as the label.
        sceneAndLanguageDialog.getLanguageBean().language = languageBean.language
        val languageTextId = IdDisplayUtil.getAppStringByName(languageBean.textId)
        val hintString = String.format("%s", languageTextId)
        binding.tvSceneAndLanguage.text = hintString
    }

    override fun onDialogDismissed() {
        binding.ivSceneAndLanguage.setImageResource(R.drawable.ic_rata_arrow_down)
    }

    //*****************Receivers*****************
    private val tokenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reports the broadcast to the analytics SDK before the activity handles it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Broadcasts arriving while the activity is finishing are ignored.
            if (isFinishing) return
            when (intent.action) {
                TX_TOKEN_FAIL_ACTION, ALI_TOKEN_FAIL_ACTION -> {
                    LOG.e(TAG, "服务器连接失败")
                    binding.touchView.setCheck(false)
                    stopRecord()
                }
                "com.hundun.continue_record" -> {
                    // Only VIP users regain canContinueRecord; recordTimeRefresh clears it when
                    // the one-minute limit stops a non-VIP recording.
                    if (profileUserInfo.isVip) canContinueRecord = true
                }
                TX_TOKEN_CONTINUE_ACTION, ALI_TOKEN_CONTINUE_ACTION -> {
                    // A restored token re-creates the recognizer but does not turn the switch back
                    // on.
                    viewModel.reinitRecognizer()
                    LOG.e(TAG, "服务器已连接")
                }
            }
        }
    }

    //*****************EventBus*****************

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusFlushFinish(event: EventFlushFinish) {
        // Runs on the main thread whenever an EventFlushFinish event is posted.
        viewModel.saveRecording()
    }

    fun isNotchAdaptEnabled() = false

    //*****************DispatchTouchEvent*****************

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on touch-down; the event is always passed on to the default dispatch
        // afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            // On a touch-down while the title field has focus, a touch outside the title bar hides
            // the keyboard.
            if (binding.titleLayout.titleBarText.hasFocus() && v != null) {
                if (EditTextUtil.isTouchOutside(binding.titleLayout.titleBarLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        LOG.e(TAG, "finish")
        // Teardown runs before super.finish so the recorder, its service and the forever observer
        // are released whichever path closes the screen.
        viewModel.stopRecorder()
        binding.touchView.checkLivedata.safeRemoveObserver(observerRecorder)
        viewModel.timeLiveData.removeObservers(this)
        viewModel.stateLiveData.removeObservers(this)
        mRecorderServiceModel.stopRecorderService(this)
        // 删除所有pcm录音文件
        PcmFileUtils.deletePcmRecordFiles()
        unregisterTokenReceiver()
        observableSubscription?.dispose()
        super.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        binding.titleLayout.titleBarLayout
            .setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.activityBackgroundB
                )
            )
        // The edit button unlocks the title, hides itself and opens the keyboard; losing focus
        // locks the title again and shows the button.
        binding.titleLayout.btnEdit.setOnClickListener { v ->
            EditTextUtil.setCursorFocusable(binding.titleLayout.titleBarText, true)
            v.visibility = View.GONE
            EditTextUtil.setReadOnly(
                binding.titleLayout.titleBarText,
                false
            )
            SoftKeyboardUtil.showSoftKeyboardInBackground(this, binding.titleLayout.titleBarText)
        }
        // The title starts as this screen's name in read-only mode without a cursor until the user
        // taps the edit button.
        binding.titleLayout.titleBarText.setText(R.string.title_record_and_translating_activity)
        EditTextUtil.setCursorFocusable(binding.titleLayout.titleBarText, false)
        EditTextUtil.setReadOnly(
            binding.titleLayout.titleBarText,
            true
        )
        binding.titleLayout.titleBarText.setTouchListener {
            toolsAnimUtil.dismissGuideAnim(binding.ivAnimGuideSceneSelect)
        }
        binding.titleLayout.titleBarText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The hint always mirrors the current title text.
                binding.titleLayout.titleBarText.hint = s
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /*监听前的文本*/
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding.titleLayout.titleBarText.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (!hasFocus) {
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
                EditTextUtil.setReadOnly(
                    binding.titleLayout.titleBarText,
                    true
                )
            } else {
                SoftKeyboardUtil.showSoftKeyboardInBackground(this, v)
                binding.titleLayout.btnTitleBarRight.visibility = View.GONE
            }
        }
        // The noise-suppression button is hidden while the keyboard is open, and comes back on
        // close only when not recording.
        SoftKeyBoardListener.register(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun onKeyboardShown(height: Int) {
                    binding.titleLayout.btnTitleBarRight.visibility = View.GONE
                }

                override fun onKeyboardHidden(height: Int) {
                    if (!viewModel.isRecording) {
                        binding.titleLayout.btnTitleBarRight.visibility = View.VISIBLE
                    }
                }
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        initHintText()
        initEditText()
        // The text field starts without focus, matching the disabled state set in initEditText.
        setFocusableAction(false)
        initGuideView()
        viewModel.savingLiveData.observe(this) { savingStart: Boolean ->
            LOG.i(TAG, "liveFullScreen $savingStart")
            // Full-screen mode hides the title bar and locks editing; leaving it re-enables
            // editing only when not recording, and otherwise scrolls to the latest text.
            if (savingStart) { // 全屏模式
                binding.titleLayout.titleBarLayout.visibility = View.GONE
                binding.etRecognizeResult.isEnabled = false
            } else {
                binding.titleLayout.titleBarLayout.visibility = View.VISIBLE
                if (viewModel.isRecording) {
                    scrollToBottom()
                } else {
                    binding.etRecognizeResult.isEnabled = true
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerBroadcastReceiver() {
        // All five actions are delivered through the local broadcast manager, which tokenReceiver
        // handles; the receiver is unregistered in finish and onDestroy.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.hundun.continue_record")
        intentFilter.addAction(ALI_TOKEN_CONTINUE_ACTION)
        intentFilter.addAction(TX_TOKEN_CONTINUE_ACTION)
        intentFilter.addAction(ALI_TOKEN_FAIL_ACTION)
        intentFilter.addAction(TX_TOKEN_FAIL_ACTION)
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            tokenReceiver, intentFilter
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        // loginLiveData mirrors the VIP flag each time user info arrives. The member profile
        // request then starts that refresh.
        subscribeUserInfo {
            viewModel.loginLiveData.value = profileUserInfo.isVip
        }
        // The member profile request is labelled with this screen's statistic string.
        vipInfoRequest.startRequest(getString(R.string.statistic_record_and_translating))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewEventSubscribe() {
        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // 提示泵
        addDisposable(viewModel.subject.subscribe { textId: Int -> showToastRes(this, textId) })
        // 保存成功
        observableSubscription = viewModel.reviewSubject
            .subscribe { item: AudioReviewArgItem ->
                saveSuccess(item)
            }
        // 语音识别结束
        addDisposable(viewModel.textSubject.subscribe { messageType: String? ->
            binding.etRecognizeResult.isEnabled = true
            // When a recognition pass ends, editing is re-enabled and the view scrolls to the
            // newest text.
            scrollToBottom()
        })
        // 快速操作提示
        addDisposable(viewModel.tooFastSubject.subscribe { tooFast: Boolean -> textChangeTooFast(tooFast) })
        // 实时更新音量
        addDisposable(viewModel.volumeSubject.subscribe { v: Double? -> refreshVolume(v!!) })
        // 时间到1分钟后关闭
        addDisposable(viewModel.timeSubject.subscribe { timeSec: Long? ->
            recordTimeRefresh(timeSec!!)
        })
        // 异常停止录音
        addDisposable(viewModel.stopSubject.subscribe { switchOff: Boolean? ->
            abnormalStop(switchOff!!)
        })
    }
}
