/*
 * Runs the simultaneous interpretation recording screen by binding its views to
 * SimInterpretationViewModel, starting a recorder service and acting on that service's
 * notification buttons. onCreate first sets up the data binding and then wires the title, language
 * and control views. It then subscribes to ViewModel LiveData that drive the waveform, the
 * notification status, the full-screen text dialog and the jumps to the pay or main screen. A
 * forever observer on the elapsed time enforces a one-minute cutoff for non-VIP users and a
 * periodic time-limit check; because it is not tied to the lifecycle, both finish and onDestroy
 * remove it. Leaving through finish also stops recording and the service and deletes the PCM
 * files.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileCountry
import com.solnero.androidrecorder.configs.profiles.country.EnProfileCountry
import com.solnero.androidrecorder.configs.profiles.country.ProfileCountryConfig
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.databinding.ActivitySimultaneousInterpretationBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardChangeListener
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.function.statistics.shence.getNotificationStationRecorderName
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackNotificationButtonClick
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.gotoPayWithTitle
import com.solnero.androidrecorder.module.base.activity.showToastRes
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog
import com.solnero.androidrecorder.module.record.broadcast.NotificationStatusBarReceiver
import com.solnero.androidrecorder.module.record.dialog.RecorderSaveDialog
import com.solnero.androidrecorder.module.record.presenter.RecorderServiceModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.safeRemoveObserver
import com.solnero.androidrecorder.util.ext.getTrimTextLength
import com.solnero.androidrecorder.util.ext.hideFocusAndHideCursor
import com.solnero.androidrecorder.util.ext.requestFocusAndShowCursor
import com.solnero.androidrecorder.util.ext.scrollToBottom
import com.solnero.androidrecorder.util.ext.setEndSelection
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.toHtmlSpanned
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.androidrecorder.view.dialog.EnDialogButton
import com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter
import com.solnero.androidrecorder.view.edittext.showSoftKeyboard
import com.solnero.androidrecorder.view.edittext.SpecialCharTextWatcher
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 同声翻译
 */
@AndroidEntryPoint
class SimultaneousInterpretationActivity : Hilt_SimultaneousInterpretationActivity() {

    /**
     * Obtained through the viewModels delegate, so the same instance survives configuration
     * changes and is shared with the layout through binding.viewModel.
     */
    private val viewModel: SimInterpretationViewModel by viewModels()
    private lateinit var binding: ActivitySimultaneousInterpretationBinding

    /**
     * Attached in onCreate; its keyboardVisibleState decides when a typed title is committed as
     * the file name.
     */
    private val softKeyBoardChangeListener: SoftKeyBoardChangeListener by lazy { SoftKeyBoardChangeListener() }

    private val languageCountryTypeConverter = LanguageCountryTypeConverter()

    /**
     * Holds the left (source) and right (target) languages for this screen; the language observers
     * write into it and the select dialog reads from it.
     */
    private val profileCountry = ProfileCountry(
            ProfileCountryConfig(EnProfileCountry.SimInterpretationConfig)
    )
    /**
     * Created only on the first language button click and filled with every language the profile
     * offers.
     */
    private val languageSelectDialog by lazy { LanguageCountrySelectDialog(this, profileCountry, profileCountry.getAllLanguages()) }
    private val toolsAnimUtil by lazy { ToolsAnimUtil() }

    /**
     * Started in initNotification and stopped on leaving; it receives status 1 while runningLive
     * is true and status 2 otherwise.
     */
    private val recorderServiceModel by lazy { RecorderServiceModel() }

    private val fullScreenContentDialog by lazy { FullScreenContentDialog() }
    private val notificationStatusBarReceiver by lazy { NotificationStatusBarReceiver() }
    private val recorderSaveDialog: RecorderSaveDialog by lazy { RecorderSaveDialog(this) }


    /**
     * Coroutine that toggles the low-voice tip after a time-limit hit; a new one is launched only
     * when this is null or cancelled, so repeated hits within its 3 s window do not stack.
     */
    private var timeLimitJob: Job? = null
    /**
     * Elapsed time of the last time-limit check; a new check runs only once more than 3000 ms have
     * passed since this value.
     */
    private var lastElapsedMs = 0L
    /**
     * Kept in a field so that the exact instance registered with observeForever can be removed
     * again in finish and onDestroy.
     */
    private var elapsedObserver: Observer<Long>? = null


    companion object {
        /**
         * Opens this screen with a plain explicit intent and no extra flags.
         */
        fun start(activity: Activity) {
            LOG.i(
                    "GotoActivityUtil",
                    "gotoSimultaneousInterpretationActivity ")
            val intent = Intent(activity, SimultaneousInterpretationActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Sets up the title bar, whose text field doubles as the file name input, together with the
     * noise suppression toggle and the edit button.
     */
    private fun initTitleViews() {
        //设置标题栏
        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            // Routes through onBackPressed, so the title back button gets the same save-or-discard
            // dialog as the system back key.
            onBackPressed()
        }

        binding.titleLayout.titleBarText.setText(R.string.simultaneous_interpretation)
        binding.titleLayout.btnEdit.visibility = View.GONE
        //文件标题输入增加过滤特有字符功能
        val specialCharTextWatcher = SpecialCharTextWatcher(binding.titleLayout.titleBarText) {
            // The flag is true when the watcher reports a special character in the title; a toast
            // is the only reaction.
            if (it) {
                showToastRes(this@SimultaneousInterpretationActivity, R.string.file_name_contains_special_char)
            }
        }
        binding.titleLayout.titleBarText.addTextChangedListener(specialCharTextWatcher)
        //标题输入框焦点变化时切换编辑按钮的显示状态
        binding.titleLayout.titleBarText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            LOG.e("GotoActivityUtil", "setOnFocusChangeListener  $hasFocus")
            // Focus gained hides the edit button and moves the cursor to the end of the text;
            // losing focus shows the button again.
            if (hasFocus) {
                binding.titleLayout.btnEdit.visibility = View.GONE
                binding.titleLayout.titleBarText.setEndSelection()
            } else {
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
            }
        }

        // File name updates appear in the title only while recording is true; before that they are
        // ignored.
        viewModel.fileNameLive.observe(this) {
            if (viewModel.recordingLive.value == true) {
                binding.titleLayout.titleBarText.setText(it)
            }
        }

        // On this screen vipLive carries the noise suppression state (it is set from the toggle
        // below), and only the icon reacts to it.
        viewModel.vipLive.observe(this) {
            if (it) {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
            }
        }
        //设置降噪状态
        binding.titleLayout.btnTitleBarRight.setOnDebouncedClickListener {
            trackHdEventButtonClick(this@SimultaneousInterpretationActivity,
                    R.string.simultaneous_interpretation,
                    R.string.statistic_noise_suppression)
            // Flips the stored flag and reads it back, so the toast and the icon show the value
            // that was actually saved.
            profileApp.setNsEnable(!profileApp.isNsEnabled)
            showNoiseSuppressionToast(profileApp.isNsEnabled)
            viewModel.vipLive.value = profileApp.isNsEnabled

        }

        //点击编辑按钮进入标题编辑
        binding.titleLayout.btnEdit.setOnClickListener {
            // Puts the current file name in the hint, so that an emptied field falls back to it in
            // updateTitleFromInput.
            binding.titleLayout.titleBarText.apply {
                hint = viewModel.getFileName()
                requestFocusAndShowCursor()
                showSoftKeyboard()
            }
            it.visibility = View.GONE
        }
    }

    private fun showNoiseSuppressionToast(enable: Boolean) {
        if (enable) {
            showToastRes(this@SimultaneousInterpretationActivity, R.string.ns_enable)
        } else {
            showToastRes(this@SimultaneousInterpretationActivity, R.string.ns_disable)
        }
    }

    /**
     * Handles action strings sent from the notification by the receiver. Record and save check the
     * record permissions without prompting and, when any is missing, only show an error through
     * the service model. The tag, app and logo actions are only tracked, and exit closes the
     * screen. Unknown strings are ignored.
     */
    private fun dispatchNotificationAction(action: String) {
        LOG.e("GotoActivityUtil", "notificationActionObserver: $action")
        val notificationStatus = recorderServiceModel.notifyItem.status
        when (action) {
            "TYPE_RECORD" -> {
                trackNotificationButtonClick(notificationStatus
                        , getNotificationStationRecorderName(notificationStatus)
                )
                if (!PermissionUtil.areNecessaryPermissionsGranted(PermissionCheckModel.recordPermissions)) {
                    val tipRecordStorage = getString(R.string.notification_tips_storage_and_recorder)
                    recorderServiceModel.showError(tipRecordStorage)
                    return
                }
                // Clears any earlier error tip before the permission check and the recording
                // toggle.
                recorderServiceModel.refreshErrorTips()
                permissionCheckModel.checkPermissions(this, {
                    viewModel.toggleRecording()
                }, PermissionCheckModel.recordPermissions)
            }
            "TYPE_SAVE" -> {
                trackNotificationButtonClick(notificationStatus, R.string.statistic_save)
                if (!PermissionUtil.areNecessaryPermissionsGranted(PermissionCheckModel.recordPermissions)) {
                    val tipRecordStorage = getString(R.string.notification_tips_storage_and_recorder)
                    recorderServiceModel.showError(tipRecordStorage)
                    return
                }
                // Saving from the notification reuses the btnSave click handler, so both entry
                // points share one save path.
                permissionCheckModel.checkPermissions(
                        this,
                        { binding.btnSave.callOnClick() },
                        PermissionCheckModel.recordPermissions
                )
            }
            "TYPE_ADD_TAG" -> {
                trackNotificationButtonClick(notificationStatus, R.string.statistic_add_tag2)
            }
            "TYPE_APP" -> {
                trackNotificationButtonClick(notificationStatus, R.string.statistic_app)
            }
            "TYPE_LOGO" -> {
                trackNotificationButtonClick(notificationStatus, R.string.statistic_logo)
            }
            "TYPE_EXIT" -> {
                // Exit only closes this screen; finish then stops recording and the service and
                // deletes the PCM files.
                trackNotificationButtonClick(notificationStatus, R.string.statistic_exit)
                // 当前的录音界面进行关闭就好了
                finish()
            }
        }
    }

    /**
     * Commits the title as the file name while recording. A blank or whitespace-only text trims to
     * empty and uses the hint, which the edit button set to the current name. Otherwise the typed
     * text is used untrimmed. When not recording, nothing changes.
     */
    private fun updateTitleFromInput() {
        val typeFileNameLen = binding.titleLayout.titleBarText.text.trim().isEmpty()
        if (typeFileNameLen) {
            if (viewModel.isRecording) {
                viewModel.fileNameLive.value = binding.titleLayout.titleBarText.hint.toString()
            }
        } else {
            if (viewModel.isRecording) {
                viewModel.fileNameLive.value = binding.titleLayout.titleBarText.text.toString()
            }
        }
    }

    /**
     * Each language observer converts the code into a LanguageBean, stores it in profileCountry
     * and shows its localized name on the button. Both languages are then seeded from the
     * profile's saved left and right values, and later changes flow back through these observers.
     */
    private fun initLanguageViews() {


        viewModel.sourceLanguageLive.observe(this) {
            val languageBean = LanguageBean()
            languageCountryTypeConverter.fillLanguageBean(languageBean, it)
            profileCountry.setLeftLanguage(languageBean)
            binding.btnSelectRecognizeLanguage.text = languageCountryTypeConverter.getLocalizedName(this, it)
        }
        viewModel.targetLanguageLive.observe(this) {
            val languageBean = LanguageBean()
            languageCountryTypeConverter.fillLanguageBean(languageBean, it)
            profileCountry.setRightLanguage(languageBean)
            binding.btnSelectTranslateLanguage.text = languageCountryTypeConverter.getLocalizedName(this, it)
        }
        viewModel.setSourceLanguage(profileCountry.getLeftLanguage().enLanguageCode)
        binding.btnSelectRecognizeLanguage.setOnClickListener {
            toolsAnimUtil.dismissGuideAnim(binding.ivGuide)
            // Index 1 opens the dialog for the source side; the chosen code goes to the ViewModel
            // and returns through the observer above.
            languageSelectDialog.safeShow(1) { which, languageBean ->
                viewModel.setSourceLanguage(languageBean.enLanguageCode)
            }
        }
        viewModel.setTargetLanguage(profileCountry.getRightLanguage().enLanguageCode)
        binding.btnSelectTranslateLanguage.setOnClickListener {
            toolsAnimUtil.dismissGuideAnim(binding.ivGuide)
            // Index 2 opens the same dialog for the target side.
            languageSelectDialog.safeShow(2) { index, languageBean ->
                viewModel.setTargetLanguage(languageBean.enLanguageCode)
            }
        }
        // Each language control first hides the guide animation; the swap itself is done in the
        // ViewModel, and both observers then refresh the buttons and the profile.
        binding.btnSwitchLanguage.setOnClickListener {
            toolsAnimUtil.dismissGuideAnim(binding.ivGuide)
            viewModel.swapLanguages()
        }

    }

    /**
     * Builds an HTML hint whose inline img src is the drawable resource id, turned into a Spanned
     * with the image by toHtmlSpanned, with a line break before the second tip.
     */
    private fun initNotStartTips() {

        val tips1 = getString(R.string.click_below)
        val tips2 = getString(R.string.simultaneous_interpretation_not_start_record_tip1)
        val tips3 = getString(R.string.simultaneous_interpretation_not_start_record_tip2)

        binding.tvNotStartTips.text = ("$tips1 <img src='${R.drawable.btn_luyin1_small}'/> $tips2" +
                        "<br>" +
                        tips3).toHtmlSpanned(this)
    }

    /**
     * Annotated for ON_CREATE; starts the recorder service, then registers the receiver so that
     * each notification action is passed to dispatchNotificationAction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        LOG.e(
                "GotoActivityUtil",
                "initNotification ")
        recorderServiceModel.startRecorderService(this)
        notificationStatusBarReceiver.register(this) {
            dispatchNotificationAction(it)
        }

    }

    /**
     * Called at the end of onCreate; once user info arrives, userInfoLive receives the current VIP
     * flag.
     */
    override fun initRequest() {
        subscribeUserInfo {
            // User Info Request
            viewModel.userInfoLive.value = profileUserInfo.isVip
        }
    }

    /**
     * Dismisses any open save dialog first so that only one is shown. If the recording is over one
     * second, a three-button dialog lets Ok finish without saving and Other save through btnSave;
     * any other button keeps the screen. Shorter recordings are stopped and the screen closes at
     * once.
     */
    override fun onBackPressed() {
        recorderSaveDialog.dismissCurrentDialog()
        if (viewModel.isOverOneSecond) {
            recorderSaveDialog.showDialog(
                    isThreeButton = true,
                    callback = {
                        when (it) {
                            EnDialogButton.Ok -> {
                                finish()
                            }
                            EnDialogButton.Other -> {
                                binding.btnSave.callOnClick()
                            }
                            else -> {}
                        }
                    })
        } else {
            viewModel.stopRecording()
            recorderServiceModel.stopRecorderService(this)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the init methods, which all read views from binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simultaneous_interpretation)

        // Gives the layout a lifecycle owner so that binding expressions can observe the
        // ViewModel's LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Pans the window instead of resizing it when the keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        viewModel.setViewCallbackEmitter(boundViewCallbackEmitter)

        // 设置标题栏
        initTitleViews()

        initLanguageViews()
        //开始录制
        binding.layoutStartRecord.setOnClickListener {
            // Starts recording once the record permissions are granted; a denial does nothing.
            permissionCheckModel.checkAndRequestPermissions(
                    this,
                    {
                        viewModel.startRecording()
                    },
                    {},
                    PermissionCheckModel.recordPermissions
            )
        }

        //切换录制状态
        binding.btnControlRecord.setOnClickListener {
            // Toggles recording once permissions are granted; a denial sets runningLive to false,
            // so the waveform and the notification show the stopped state.
            permissionCheckModel.checkAndRequestPermissions(
                    this,
                    {
                        viewModel.toggleRecording()
                    },
                    {
                        viewModel.runningLive.value = false
                    },
                    PermissionCheckModel.recordPermissions
            )
        }

        // Sets the waveform mode before the running observer can start it.
        binding.volumeView.setVoiceType(VoiceLineWaveView.EnVoiceType.RECORD_AND_TRANSLATE)
        /**
         * 观察是否是录音状态
         */
        viewModel.runningLive.observe(this) {
            // While running, the waveform restarts from a reset offset and the service gets status
            // 1; otherwise the waveform stops and the service gets status 2.
            if (it) {
                binding.volumeView.startRecording()
                binding.volumeView.resetOffset()
                recorderServiceModel.updateStatus(1)
            } else {
                binding.volumeView.stopRecording()
                recorderServiceModel.updateStatus(2)
            }
        }


        viewModel.recordingLive.observe(this) {
            // When recording starts, the guide is hidden, the title edit button appears and the
            // start is tracked together with the current language pair label.
            if (it) {
                //取消指引动画
                toolsAnimUtil.dismissGuideAnim(binding.ivGuide)
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
                val languageLabel = viewModel.getLanguagePairLabel(this)
                trackHdEventButtonClick(this,
                        getString(R.string.simultaneous_interpretation),
                        languageLabel,
                        getString(R.string.statistic_start_record))
            }

        }
        viewModel.volumeLive.observe(this) {
            // Each volume sample is appended to the waveform as a Double.
            binding.volumeView.addVolume(it.toDouble())
        }


        //保存完成后跳转并关闭当前页面
        viewModel.audioReviewLive.observe(this) {
            // Fires when saving finishes: it broadcasts the new item, shows a toast, opens the
            // main screen with the result and closes this one.
            LocalBroadCastUtil.sendCreateNewItemBroadCast()
            ToastUtils.showTextRes(R.string.toast_saved_to_file_lib)

            gotoMainActivityWithArg(this, it)
            finish()
        }

        // Must be attached before keyboardVisibleState is observed below.
        softKeyBoardChangeListener.attach(this)

        softKeyBoardChangeListener.keyboardVisibleState.observe(this) {
            // When the keyboard hides, the title drops focus, the waveform view gets a click and
            // the typed title is committed as the file name.
            if (!it) {
                binding.titleLayout.titleBarText.hideFocusAndHideCursor()
                binding.volumeView.callOnClick()
                updateTitleFromInput()
            }
        }
        initNotStartTips()
        // The guide animation stays until a language control or the start of recording dismisses
        // it.
        toolsAnimUtil.showGuideAnim(binding.ivGuide)

        // Gets the elapsed milliseconds. Above 60000 ms a non-VIP recording is stopped, and the
        // pay prompt is posted only if the screen is resumed, because this observer also fires in
        // the background. Every later tick above 60000 ms repeats the stop.
        elapsedObserver = Observer<Long> {
            //非会员录制超过1分钟后停止录制并引导开通会员
            if (it > 60000L) {
                if (!profileUserInfo.isVip) {
                    viewModel.stopRecording()
                    if (isActivityResumed) {
                        viewModel.progressLive.postValue(R.string.statistic_sim_interpretation_1_min)
                    }
                }
            }
            // The time-limit check runs only while running and after a gap of more than 3000 ms.
            // Example: with lastElapsedMs at 0, a tick at 2900 is skipped; a tick at 3100 sets
            // lastElapsedMs to 3100 and asks isTimeExpired(3100).
            if (viewModel.runningLive.value == true) {
                val durationMillis = it - lastElapsedMs
                if (durationMillis > 3000) {
                    lastElapsedMs = it
                    if (ProfileApp.getInstance().isTimeExpired(durationMillis)) {
                        // The trigger flag makes the limit event tracked only once while it stays
                        // set; recognition still stops on every expired check.
                        if (!ProfileApp.getInstance().isTriggerLimitTime) {
                            trackHdEventButtonClick(this@SimultaneousInterpretationActivity,
                                    R.string.statistic_simultaneous_interpretation,
                                    R.string.statistic_trigger_limit)
                            ProfileApp.getInstance().isTriggerLimitTime = true
                        }
                        viewModel.stopRecognize()
                        val currentJob = timeLimitJob
                        if (currentJob == null || currentJob.isCancelled) {
                            // Hides the low-voice tip if it is showing, otherwise shows the
                            // poor-network text in it. After 3 s the job cancels itself, which
                            // makes isCancelled true so that the next hit can launch again; a job
                            // that simply completed would block new launches.
                            timeLimitJob = lifecycleScope.launch {
                                if (!isFinishing) {
                                    if (binding.layoutLowVoiceTip.visibility == View.VISIBLE) {
                                        binding.layoutLowVoiceTip.visibility = View.GONE
                                    } else {
                                        binding.lowVoiceTipTxt.text = getString(R.string.current_net_is_poor_hint_limittime)
                                        binding.layoutLowVoiceTip.visibility = View.VISIBLE
                                    }
                                    delay(3000)
                                    timeLimitJob?.cancel()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Registered with observeForever, so it must be removed by hand; finish and onDestroy both
        // do this.
        elapsedObserver?.let { viewModel.timeLive.observeForever(it) }

        // progressLive carries a string resource id that becomes the pay screen title; it is
        // posted by the two VIP controls and by the one-minute cutoff.
        viewModel.progressLive.observe(this) {
            gotoPayWithTitle(this, it.toInt(), EnBuySourcePage.RECORD_AND_TRANSLATING)
        }

        binding.btnJoinVip.setOnDebouncedClickListener {
            viewModel.progressLive.postValue(R.string.statistic_sim_interpretation_vip)
        }
        binding.layoutNoVipTip.setOnDebouncedClickListener {
            viewModel.progressLive.postValue(R.string.statistic_sim_interpretation_vip)
        }
        // Stops the waveform, then reads its average volume and tags in a coroutine and passes
        // them to saveRecordingFile with the translate field's text as inputFileName. The PCM
        // files are deleted after saveRecordingFile returns.
        binding.btnSave.setOnClickListener {
            trackHdEventButtonClick(this, R.string.simultaneous_interpretation, R.string.statistic_save)
            binding.volumeView.stopRecording()
            lifecycleScope.launch {
                //获取原音平均音量
                val recordOriginVolume = binding.volumeView.getVoiceVolume()
                //语音中标记弯点或拐点
                val recordOriginVolumeTags = binding.volumeView.getTags()
                val inputFileName = binding.etTranslate.getText().toString()
                viewModel.saveRecordingFile(this@SimultaneousInterpretationActivity, recordOriginVolume, recordOriginVolumeTags, inputFileName)
                //删除同声翻译时录制的PCM文件
                PcmFileUtils.deletePcmRecordFiles()
            }
        }

        // Makes long recognized text scroll inside its own field; the translate field below gets
        // the same behavior.
        binding.etRecognize.setMovementMethod(ScrollingMovementMethod.getInstance())

        binding.etTranslate.setMovementMethod(ScrollingMovementMethod.getInstance())

        viewModel.translatingLive.observe(this) {
            // After each translatingLive change, the trimmed length of the recognized text goes
            // into errorCodeLive, which becomes the full-screen dialog's scroll position; for
            // example "hello " gives 5.
            viewModel.errorCodeLive.value = binding.etRecognize.getTrimTextLength()
            binding.etRecognize.scrollToBottom(binding.scrollViewRecognize)
        }

        viewModel.translateSuccessLive.observe(this) {
            binding.etTranslate.scrollToBottom(binding.scrollViewTranslate)
        }

        binding.btnFullScreen.setOnClickListener {
            // The full-screen dialog mirrors both text streams through the observers below.
            fullScreenContentDialog.showFullScreen(this)
        }

        // Highlighted recognition text feeds the dialog's recognize pane, and the changer's text
        // feeds its translate pane.
        viewModel.stringHighLighter.liveText.observe(this) {
            fullScreenContentDialog.setRecognizeText(it)
        }
        viewModel.stringLiveChanger.liveText.observe(this) {
            fullScreenContentDialog.setTranslateText(it)
        }

        viewModel.errorCodeLive.observe(this) {
            fullScreenContentDialog.scrollPosition.value = it
        }

        // Runs last, after every observer it may trigger, such as the one on userInfoLive, is in
        // place.
        initRequest()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Notification intents that reach this running activity are passed to the receiver for
        // handling.
        notificationStatusBarReceiver.handleNewIntent(intent)
    }

    override fun onDestroy() {
        // Removes the forever observer, which otherwise would keep this destroyed activity
        // referenced, and then stops recording.
        viewModel.timeLive.safeRemoveObserver(elapsedObserver)
        viewModel.stopRecording()
        super.onDestroy()
    }

    override fun finish() {
        // Shared exit path for back, the notification exit action and a finished save. It removes
        // the elapsed observer, stops recording and the service and deletes the PCM files before
        // the activity closes.
        LOG.e("GotoActivityUtil", "finish")
        viewModel.timeLive.safeRemoveObserver(elapsedObserver)
        viewModel.stopRecording()
        recorderServiceModel.stopRecorderService(this)
        //删除同声翻译时录制的PCM文件
        PcmFileUtils.deletePcmRecordFiles()
        super.finish()
    }
}
