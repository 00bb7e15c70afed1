/*
 * Runs a voice-changer recording screen. The user grants record permissions, recording starts
 * through VERecorderViewModel, and volume samples from its callback draw the waveform in
 * volumeView. The save button stops recording and passes the waveform volumes, tags and duration
 * to saveRecording. The activity and view model coordinate through LiveData: reviewableLiveData
 * starts or stops recording, progressLiveData opens the pay screen, and audioReviewLiveData
 * reports a finished save and closes the screen. The ON_CREATE-annotated methods read binding, so
 * they rely on onCreate having assigned it first.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pridaria.audio.core.RecSdkManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.databinding.ActivityVoiceChangerRecorderBinding
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.app.window.setKeepScreenOn
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.recorder.enums.EnRecordStatus
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoMainActivityWithArg
import com.solnero.androidrecorder.module.gotoPayWithTitle
import com.solnero.androidrecorder.module.base.activity.showSingleToastRes
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.base.activity.showToastRes
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithoutDuration
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.module.record.dialog.RecorderSaveDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.safeRemoveObserver
import com.solnero.androidrecorder.util.ext.hideFocusAndHideCursor
import com.solnero.androidrecorder.util.ext.requestFocusAndShowCursor
import com.solnero.androidrecorder.util.ext.setEndSelection
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.toHtmlSpanned
import com.solnero.androidrecorder.view.dialog.EnDialogButton
import com.solnero.androidrecorder.view.edittext.SpecialCharTextWatcher
import com.solnero.androidrecorder.view.edittext.showSoftKeyboard
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 文件名：VoiceChangerRecorderActivity
 * 描述：变声版录音界面
 */
@AndroidEntryPoint
class VoiceChangerRecorderActivity : Hilt_VoiceChangerRecorderActivity() {

    /**
     * Injected effect picker. Its assets are copied in onCreate, and resetSelectedItem supplies
     * the initial effect label shown in initView.
     */
    @Inject
    lateinit var selectRecordEffectDialog: SelectRecordEffectDialog
    /**
     * Assigned in onCreate by DataBindingUtil. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVoiceChangerRecorderBinding

    /**
     * Scoped to this activity by viewModels(). It is also registered as a lifecycle observer in
     * onCreate.
     */
    private val viewModel: VERecorderViewModel by viewModels()

    /**
     * 获取编辑框的名称
     */
    private fun syncTitleToViewModel() {
        // Blank or whitespace-only text falls back to the hint: "   " trims to empty, so the hint
        // is stored. Otherwise the untrimmed text is stored, so " a " stays " a ". Both branches
        // write only while viewModel.isStopEnabled() is true, so a name typed before that is not
        // stored.
        if (binding.titleLayout.titleBarText.text.toString().trim().isEmpty()) {
            if (viewModel.isStopEnabled()) {
                viewModel.fileNameLiveData.value =
                    binding.titleLayout.titleBarText.hint.toString()
            }
        } else {
            if (viewModel.isStopEnabled()) {
                viewModel.fileNameLiveData.value =
                    binding.titleLayout.titleBarText.text.toString()
            }
        }
    }

    /**
     * Lazy, so the dialog is built on the first back press, which calls dismissCurrentDialog on
     * it.
     */
    private val saveDialog by lazy {
        RecorderSaveDialog(this)
    }

    /**
     * 相关动画
     */
    private var toolsAnimUtil = ToolsAnimUtil()

    /**
     * Lazy. It is used only to map a chosen effect type to its statistic string resource.
     */
    private val voiceChangerConverter by lazy { VoiceChangerConverter() }

    /**
     * The drawable is embedded by its resource id in the img src attribute. The br tag puts the
     * two tip strings on separate lines before toHtmlSpanned converts the markup.
     */
    private fun showNotStartTips() {
        val prefix = getString(R.string.click_below)
        val resId = R.drawable.btn_luyin1_small
        val start = getString(R.string.voice_changer_not_start_record_tip1)
        val end = getString(R.string.voice_changer_not_start_record_tip2)
        val htmlStr = "$prefix <img src='$resId'/> $start<br>$end"
        binding.tvNotStartTips.text = htmlStr.toHtmlSpanned(this)
    }

    /**
     * 初始化文件名编辑框
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        LOG.e("VoiceChangerRecorderActivity", "initFileNameEditView")
        // The title starts as the screen name. btnEdit stays hidden until stopEnabledLiveData
        // emits true.
        binding.titleLayout.titleBarText.setText(R.string.voice_changer_recorder)
        binding.titleLayout.btnEdit.visibility = View.GONE
        //监听文本的改变，禁止输入/
        //禁止输入 包含特殊字符
        val textWatcher =
            SpecialCharTextWatcher(binding.titleLayout.titleBarText, textChanged = {
                if (it) {
                    // The watcher reports true when a special character was entered, and only then
                    // is the toast shown.
                    showToastRes(this@VoiceChangerRecorderActivity, R.string.file_name_contains_special_char)
                }
            })
        binding.titleLayout.titleBarText.addTextChangedListener(textWatcher)
        // Gaining focus moves the cursor to the end of the current name.
        binding.titleLayout.titleBarText.onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(beginUpload: View?, hasFocus: Boolean) {
                    LOG.e(
                        "VoiceChangerRecorderActivity",
                        "setOnFocusChangeListener  $hasFocus"
                    )
                    if (hasFocus) {
                        binding.titleLayout.titleBarText.setEndSelection()
                    }
                }
            }
        // Writes the name into the title only while isStopEnabled() is true. syncTitleToViewModel
        // feeds edits back into this LiveData, so the title text is set again from what the user
        // typed.
        viewModel.fileNameLiveData.observe(this, object : Observer<String> {
            override fun onChanged(fileName: String) {
                if (viewModel.isStopEnabled()) {
                    binding.titleLayout.titleBarText.setText(fileName)
                }
            }
        })
        // Only ever shows the edit button on true. False never hides it here; the click handler
        // below hides it.
        viewModel.stopEnabledLiveData.observe(this, object :
            Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    binding.titleLayout.btnEdit.visibility = View.VISIBLE
                }
            }
        })
        //编辑按钮
        binding.titleLayout.btnEdit.setOnClickListener { beginUpload ->
            binding.titleLayout.titleBarText.run {
                // Text and hint both get safeFileName. If the user clears the text,
                // syncTitleToViewModel falls back to this hint, and the button then hides itself.
                setText(viewModel.safeFileName)
                hint = viewModel.safeFileName
                requestFocusAndShowCursor()
                showSoftKeyboard()
            }
            beginUpload.visibility = View.GONE
        }
        // Hiding the keyboard ends editing: focus and cursor are dropped and the title is pushed
        // to the view model.
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardHidden(height: Int) {
                binding.titleLayout.titleBarText.hideFocusAndHideCursor()
                syncTitleToViewModel()
            }

            override fun onKeyboardShown(height: Int) {
            }
        })
        // Each emitted string resource id becomes the pay screen title. The two VIP buttons post
        // one id and the one-minute cutoff posts another.
        viewModel.progressLiveData.observe(this, object :
            Observer<Int> {
            override fun onChanged(it: Int) {
                gotoPayWithTitle(
                    this@VoiceChangerRecorderActivity,
                    it,
                    EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }
        })
        binding.btnJoinVip.setOnDebouncedClickListener {
            // postValue delivers on the main thread later. If several posts happen before
            // delivery, only the last one reaches the observer.
            viewModel.progressLiveData.postValue(R.string.statistic_voice_changer_vip)
        }
        binding.layoutNoVipTip.setOnDebouncedClickListener {
            viewModel.progressLiveData.postValue(R.string.statistic_voice_changer_vip)
        }
    }

    /**
     * 初始化布局
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initView() {
        // Routed through onBackPressed so the title-bar back button gets the same save dialog as
        // the system back key.
        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        //到这里只是启动录音了
        binding.backImage.setOnClickListener {  beginUpload ->
            //请求权限
            permissionCheckModel.checkAndRequestPermissions(this, {
                // Permission granted sets true and denied sets false. The reviewableLiveData
                // observer below does the actual start or stop.
                viewModel.reviewableLiveData.value = true
            }, {
                viewModel.reviewableLiveData.value = false
            }, PermissionCheckModel.recordPermissions)
        }
        // True starts the waveform, enables stop and starts recording in the view model. False
        // stops only when recordingLiveData reports true, and then clicks statusText to run the
        // save path; the waveform is stopped in either case.
        viewModel.reviewableLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(start: Boolean) {
                if (start) {
                    trackHdEventButtonClick(
                        this@VoiceChangerRecorderActivity, R.string.statistic_voice_changer, R.string
                            .statistic_start_record
                    )
                    binding.volumeView.startRecording()
                    viewModel.stopEnabledLiveData.value = true
                    viewModel.startRecording(this@VoiceChangerRecorderActivity)
                } else {
                    if (viewModel.recordingLiveData.value == true) {
                        viewModel.stopRecording(this@VoiceChangerRecorderActivity)
                        binding.statusText.callOnClick()
                    }
                    binding.volumeView.stopRecording()
                }
            }
        })
        // runOnUiThread ensures volumeView is touched on the main thread whatever thread delivers
        // the volume.
        viewModel.setCallback(object : VERecorderCallback {
            override fun onVolumeChanged(volume: Double) {
                runOnUiThread {
                    binding.volumeView.addVolume(volume)
                }
            }

            override fun onStatusChanged(status: EnRecordStatus) {
                LOG.e("", "onVmRecorderStatusChange $status")
            }
        })
        binding.titleText.setOnClickListener {
            trackHdEventButtonClick(
                this@VoiceChangerRecorderActivity, R.string.statistic_voice_changer, R.string
                    .statistic_tag
            )
            // Caps tags at 99. With 98 tags a 99th is added; with 99 the limit toast shows
            // instead.
            if (binding.volumeView.getTags().size < 99) {
                binding.volumeView.addTag(object : VoiceLineWaveView.AddTagCallback {
                    override fun onTagAdded() {
                        showSingleToastRes(this@VoiceChangerRecorderActivity, R.string.add_tag_done)
                    }
                })
            } else {
                showSingleToastRes(this@VoiceChangerRecorderActivity, R.string.add_tag_to_limit)
            }
        }
        // Sets reviewableLiveData to false first, so the observer above runs synchronously before
        // the duration check. Recordings shorter than one second log a Fail file event and are not
        // saved.
        binding.statusText.setOnClickListener { beginUpload ->
            val activity = this@VoiceChangerRecorderActivity
            val statisticVoiceChanger = R.string.statistic_voice_changer
            trackHdEventButtonClick(activity, statisticVoiceChanger, R.string.statistic_save)
            viewModel.reviewableLiveData.value = false
            // TimeUnit.SECONDS.toMillis(1) is 1000, so a durationMs of 999 is rejected and 1000 is
            // saved.
            if (viewModel.durationMs < TimeUnit.SECONDS.toMillis(1)) {
                showToastRes(this@VoiceChangerRecorderActivity, R.string.save_recorder_fail_too_short)
                trackHdEventFileWithoutDuration(
                    activity,
                    statisticVoiceChanger,
                    R.string.statistic_empty,
                    HdIO.Input,
                    viewModel.outputFile,
                    HdTaskResult.Fail
                )

            } else {
                // The coroutine is tied to the activity lifecycle. Waveform volumes and tags are
                // read after both recorders stop, so saveRecording gets their final state.
                lifecycleScope.launch {
                    viewModel.stopRecording(activity)
                    binding.volumeView.stopRecording()
                    val voiceList = binding.volumeView.getVoiceVolume()
                    val tagList = binding.volumeView.getTags()
                    viewModel.saveRecording(
                        activity,
                        viewModel.outputFile,
                        voiceList,
                        tagList,
                        viewModel.durationMs.toLong()
                    )
                }
            }
        }

        //导航动画
        toolsAnimUtil.showGuideAnim(binding.ivGuide)
        //选择变声效果
        binding.tvSoundEffectSet.text = selectRecordEffectDialog.resetSelectedItem().text
        // Tapping the effect area ends the guide animation and flips the arrow icon as the dialog
        // shows or hides. On a pick, the label, statistics, toast and viewModel.applyVoiceEffect
        // are all driven by the selected item's text and type.
        binding.controlLayout.setOnClickListener { beginUpload ->
            toolsAnimUtil.dismissGuideAnim(binding.ivGuide)
            selectRecordEffectDialog.setVisibilityCallback {
                if (it) {
                    //显示箭头向上的
                    binding.effectImage.setImageResource(R.drawable.ic_rata_arrow_up)
                } else {
                    //显示箭头向下的
                    binding.effectImage.setImageResource(R.drawable.ic_rata_arrow_down)
                }
            }
            // isStopEnabled() is passed to the dialog so it knows whether recording has begun.
            selectRecordEffectDialog.showEffectDialog(
                this,
                viewModel.isStopEnabled()
            ) {
                binding.tvSoundEffectSet.text = it.text
                val statisticVoiceChanger = R.string.statistic_voice_changer
                trackHdEventButtonClick(
                    this@VoiceChangerRecorderActivity, statisticVoiceChanger, voiceChangerConverter.getEffectNameRes(it.type)
                )
                val toastMsg = String.format(
                    getString(R.string.format_switch_to_effect),
                    it.text
                )
                showToast(toastMsg)
                viewModel.applyVoiceEffect(this@VoiceChangerRecorderActivity, it.type)
            }
        }
        // A save result broadcasts a new item, shows a toast and opens the main screen with the
        // emitted value before finishing this screen.
        viewModel.audioReviewLiveData.observe(
            this,
            Observer {
                LocalBroadCastUtil.sendCreateNewItemBroadCast()
                ToastUtils.showTextRes(R.string.toast_saved_to_file_lib)
                gotoMainActivityWithArg(this@VoiceChangerRecorderActivity, it)
                //主动结束
                finish()
            })
        // Noise suppression cannot be toggled while isStopEnabled() is true. Otherwise
        // profileApp.isNsEnabled is flipped and stored, and the new value is posted so the icon
        // observer below updates.
        binding.titleLayout.btnTitleBarRight.setOnDebouncedClickListener {
            trackHdEventButtonClick(this,R.string.statistic_voice_changer, R.string.statistic_noise_suppression)
            if (viewModel.isStopEnabled()) {
                showToastRes(this@VoiceChangerRecorderActivity, R.string.is_recording_not_support_change)
                return@setOnDebouncedClickListener
            }
            val isEnable = !profileApp.isNsEnabled
            profileApp.setNsEnable(isEnable)

            if (isEnable) {
               showToastRes(this@VoiceChangerRecorderActivity, R.string.ns_enable)
            } else {
              showToastRes(this@VoiceChangerRecorderActivity, R.string.ns_disable)
            }
            viewModel.noiseReductionLiveData.postValue(isEnable)
        }
        // The title-bar icon mirrors noiseReductionLiveData: the enabled drawable for true, the
        // disabled one for false.
        viewModel.noiseReductionLiveData.observe(this,
            Observer {
                if (it) {
                    binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
                } else {
                    binding.titleLayout.ivBtnTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
                }
            })
        // Free users are cut off once the reported time passes 1_000 * 60 = 60000; a value of
        // exactly 60000 still records. VIP users are never stopped here. The pay prompt is posted
        // only while the screen is resumed.
        liveRecorderTimeObserver = Observer {
            LOG.e("VoiceChangerRecorderActivity", "liveRecorderTime $it ")
            if (it > 1_000 * 60) {
                if (!profileUserInfo.isVip) {
                    //触发超长时间录制限制
                    viewModel.stopRecording(this@VoiceChangerRecorderActivity)
                    if (isActivityResumed) {
                        viewModel.progressLiveData.postValue(R.string.statistic_voice_changer_1_min)
                    }
                }
            }
        }
        // observeForever is not bound to the lifecycle, so the observer must be removed by hand;
        // finish and onDestroy both do so. The !! holds because the field is assigned just above.
        viewModel.recorderListener.durationLiveData.observeForever(
            liveRecorderTimeObserver!!
        )
    }

    /**
     * Holds the forever observer so finish and onDestroy can remove exactly this instance. It
     * stays null until initView runs.
     */
    private var liveRecorderTimeObserver: Observer<Int>? = null

    /**
     * 返回处理
     */
    override fun onBackPressed() {
        // Any open save dialog is dismissed first, so repeated back presses do not stack dialogs.
        saveDialog.dismissCurrentDialog()
        // When isReviewable() is true the user chooses: Ok logs a Cancelled file event and leaves
        // without saving, Cancel logs the same event and stays, and Other runs the normal save
        // through statusText. Otherwise the screen simply finishes.
        if (viewModel.isReviewable()) {
            saveDialog.showDialog(true) { beginUpload ->
                when (beginUpload) {
                    EnDialogButton.Ok -> {
                        val activity = this@VoiceChangerRecorderActivity
                        val launguage = R.string.statistic_voice_changer
                        trackHdEventFileWithoutDuration(
                            activity,
                            launguage,
                            R.string.statistic_empty,
                            HdIO.Input,
                            viewModel.outputFile,
                            HdTaskResult.Cancelled
                        )
                        finish()
                    }
                    EnDialogButton.Cancel -> {
                        val activity = this@VoiceChangerRecorderActivity
                        val launguage = R.string.statistic_voice_changer
                        trackHdEventFileWithoutDuration(
                            activity,
                            launguage,
                            R.string.statistic_empty,
                            HdIO.Input,
                            viewModel.outputFile,
                            HdTaskResult.Cancelled
                        )
                    }
                    EnDialogButton.Other -> {
                        //执行正常流程保存
                        binding.statusText.callOnClick()
                    }
                    else -> {

                    }
                }
            }
        } else {
            finish()
        }
    }

    /**
     * 初始化变量
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e("VoiceChangerRecorderActivity", "onCreate")
        // Keeps the display awake so the screen stays on during a recording.
        window.setKeepScreenOn()
        binding = DataBindingUtil.setContentView<ActivityVoiceChangerRecorderBinding>(
            this, R.layout.activity_voice_changer_recorder
        )
        // With a lifecycle owner set, LiveData bound in the layout updates the views. addObserver
        // gives the view model this activity's lifecycle events.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        lifecycle.addObserver(viewModel)
        // Assets are copied here, before the effect dialog is first used in initView.
        selectRecordEffectDialog.copyAssets()
        showNotStartTips()
    }

    /**
     * 释放内存
     */
    override fun onDestroy() {
        LOG.e("VoiceChangerRecorderActivity", "onDestroy")
        // onDestroy can occur without finish being called, so recording is stopped and the forever
        // observer removed here as well.
        viewModel.stopRecording(this)
        viewModel.recorderListener.durationLiveData.safeRemoveObserver(liveRecorderTimeObserver)
        super.onDestroy()
    }

    /**
     * Before the normal finish, recording is stopped, RecSdkManager released, the waveform halted,
     * and the duration and save-result observers removed. Removing them means no later emission
     * can trigger the navigate-and-finish observer again.
     */
    override fun finish() {
        viewModel.stopRecording(this)
        RecSdkManager.release(this)
        binding.volumeView.stopRecording()
        viewModel.recorderListener.durationLiveData.safeRemoveObserver(liveRecorderTimeObserver)
        viewModel.audioReviewLiveData.removeObservers(this)
        super.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        // Each user-info update copies profileUserInfo.isVip into memberLiveData.
        subscribeUserInfo {
           viewModel.memberLiveData.value = profileUserInfo.isVip
        }
    }

    companion object
}
