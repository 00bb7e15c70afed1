/*
 * Drives the screen-recording home screen. It shows recording parameters stored in
 * GetLocalParam.recordModelEntity, lets the user change them through pickers and toggles, and
 * starts, pauses, resumes and stops recording through ToolsDispense and RecorderService. Most
 * state changes arrive as events on the LiveEventBus "RecorderCode" channel, and the fragment
 * answers by switching button visibility, toggle icons and a running timer; it also posts on that
 * channel itself. A start goes from the RECORDER_BEGIN event to startRecording (service and VIP
 * checks), then to startRecorder (optional home jump and area crop), then to
 * RecorderService.start. Because settings live in GetLocalParam, the UI is re-read from there in
 * onResume and after each change.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionUtils
import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.FragmentRecordingScreenBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.ktx.showToastMessageExt
import com.solnero.androidhudunvideo.ktx.showToastResExt
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.AreaRect
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.sr.uisdk.utils.rom.RomUtils
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.GifService
import com.solnero.androidhudunvideo.service.NotificationTool
import com.solnero.androidhudunvideo.service.RecorderService
import com.solnero.androidhudunvideo.service.RunTimerOb
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.ui.AuthorityMindActivity
import com.solnero.androidhudunvideo.ui.FreeTestActivity
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.OneKeyLoginActivity
import com.solnero.androidhudunvideo.ui.OpenVIPActivity
import com.solnero.androidhudunvideo.ui.VoiceSettingActivity
import com.solnero.androidhudunvideo.ui.WebActivity
import com.solnero.androidhudunvideo.ui.WindowPermissionActivity
import com.solnero.androidhudunvideo.ui.view.RecorderEffectDialog
import com.solnero.androidhudunvideo.ui.view.RecorderParamDialog
import com.solnero.androidhudunvideo.ui.view.RecorderParamPop
import com.solnero.androidhudunvideo.util.AuditCheckUtils
import com.solnero.androidhudunvideo.util.NotificationUtil
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.view.SlideTab
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.solnero.androidhudunvideo.viewmodel.fragment.RecordingScreenViewModel
import com.solnero.androidrecorder.util.ext.isTopActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sr.uisdk.utils.ValueUtils
import com.sr.uisdk.widget.FloatCropWindow

/**
 * Its two public click handlers, onSettingClick and onParamClick, dispatch on the id of the View
 * passed in. initView also hands the fragment to the layout binding and calls onSettingClick
 * directly once.
 */
class RecordingScreenFragment : BaseFragment<RecordingScreenViewModel, FragmentRecordingScreenBinding>() {
    //是否使用当前参数
    private var useCurrentParams: Boolean = true

    /**
     * Created and shown only below Android N when RECORDER_STOP arrives, and dismissed on
     * RECORDER_STOP_SUCCESS under the same version check. Each stop replaces the reference with a
     * new instance.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds whichever RecorderParamDialog onParamClick opened last, so a RECORDER_BEGIN event can
     * dismiss it before recording starts.
     */
    private var paramDialog: RecorderParamDialog? = null

    // 延迟加载开关图标
    @get:JvmName("closeSwitchDrawableLazy")
    private val closeSwitchDrawable: Drawable? by lazy {
        // Resolved on first access through requireActivity(), so the first read must happen while
        // the fragment is attached. The @get:JvmName keeps the property's generated getter from
        // clashing on the JVM with the private getCloseSwitchDrawable() function below.
        ContextCompat.getDrawable(requireActivity(), R.drawable.switch_float_close)
    }
    /**
     * Same lazy pattern as the close icon. Its readers are setFloatSwitch and setAreaSwitch,
     * through getOpenSwitchDrawable().
     */
    @get:JvmName("openSwitchDrawableLazy")
    private val openSwitchDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireActivity(), R.drawable.switch_float_open)
    }

    /**
     * Receives ticks from RunTimerOb only while registered: RECORDER_BEGIN_SUCCESS adds it, and
     * resetRecordingUi and onDestroyView remove it.
     */
    private val recorderTimeObserver: com.solnero.androidhudunvideo.observer.Observer =
            object : com.solnero.androidhudunvideo.observer.Observer {
                // Time of the previous tick. Because it starts at 0, a first tick above 60000, for
                // example 61000, also triggers the service check.
                private var lastTime: Long = 0

                override fun onTick(time: Long) {
                    // The timer text is updated before the check, so it stays current even when
                    // the check below posts a stop.
                    binding.tvTimer.text = FormatUtil.instance!!.formatDuration(time)
                    // 两次计时间隔超过60秒时，检查悬浮控制服务是否仍在运行
                    if (time - lastTime > 60000) {
                        // The service is matched by this literal class name, which must be kept in
                        // step with that service class if it moves or is renamed. A mismatch makes
                        // every check see it as stopped.
                        val serviceIsRunning = ProjectUtil.isServiceRunning(
                                requireActivity(),
                                "com.solnero.androidhudunvideo.service.FloatingControlService"
                        )
                        if (!serviceIsRunning) {
                            // RECORDER_STOP_ACCIDENT is handled by the lifecycle observer in
                            // observeLiveData, which resets the recording UI and asks for the
                            // video list to refresh.
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
                            showToast(requireActivity(), getString(R.string.screen_save_toast))
                        }
                    }
                    // Updated on every tick, whether or not the check ran.
                    lastTime = time
                }
            }

    /**
     * Same channel as the lifecycle-bound observer in observeLiveData.
     */
    private val recorderCodeBus: Observable<Any> = LiveEventBus.get<Any>("RecorderCode")
    /**
     * Only the drawing events change anything here; they set the draw tool label to open or close.
     * The begin and stop branches are empty.
     */
    private val recorderCodeObserver = Observer<Any> { o ->
        if (o === LiveDataBusEntity.RECORDER_BEGIN_SUCCESS) {

        } else if (o === LiveDataBusEntity.RECORDER_STOP_SUCCESS) {

        } else if (o === LiveDataBusEntity.SHOW_DRAWING) {
            binding.tvDrawSwitch.text = resources.getText(R.string.open)
        } else if (o === LiveDataBusEntity.CLOSE_DRAWING) {
            binding.tvDrawSwitch.text = resources.getText(R.string.close)
        }
    }

    companion object {
        fun newInstance(): RecordingScreenFragment {
            return RecordingScreenFragment()
        }
    }

    /**
     * Also passed as an argument by the sw_video_floating branch of onSettingClick, so changing
     * this text changes that call's input too.
     */
    override fun getTitle(): String {
        return "录屏页面"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recording_screen
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, not to the host activity.
     */
    override fun createViewModel(): RecordingScreenViewModel {
        return ViewModelProvider(this).get(RecordingScreenViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.fragment = this
        // This is registered with observeForever, so it is not tied to this fragment's lifecycle;
        // onDestroyView removes it.
        recorderCodeBus.observeForever(recorderCodeObserver)
        // The floating switch is opened automatically only when overlay permission and all four
        // runtime permissions are already granted. It replays a tap on the switch through
        // onSettingClick, which reads the switch tag to decide between opening and closing.
        if (FloatWindowManagerNoDialog.getInstance().hasPermission(context)) {
            val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
            val result = PermissionUtils.instance.hasPermissions(context, permissions)
            // 权限齐全时直接打开悬浮窗开关
            if (result) {
                onSettingClick(binding.switchOpenFloating)
            }
        }
        // Both steps run only when GetLocalParam.firstGuideJson is true. Posting to clBottomTool
        // delays InitViewRunnable until the view has been laid out.
        if (GetLocalParam.firstGuideJson) {
            binding.clBottomTool.post(InitViewRunnable)
            refreshParamTexts()
        }
        binding.ivHomeVip.bindNotQuickClick(
            View.OnClickListener {
                // The hd_name extra carries a fixed label here, while showVipGate builds one from
                // the VIP-only parameters.
                val intent = Intent(requireActivity(), OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "手机录屏助手_VIP")
                startActivity(intent)
            }
        )
        binding.ivHomeService.bindNotQuickClick(
            View.OnClickListener {
                ProjectUtil.openContactService(requireActivity())

            }
        )

        // Keeps the arrow icon in step with the scroll position: an up arrow at the bottom and a
        // down arrow elsewhere. The iv_scroll_arrow tap uses the same bottom test.
        binding.svHomeSetting.viewTreeObserver.addOnScrollChangedListener(
            object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    if (isScrollAtBottom()) {
                        binding.ivScrollArrow.setImageResource(R.drawable.ic_home_setting_up)
                    } else {
                        binding.ivScrollArrow.setImageResource(R.drawable.ic_home_setting_down)
                    }
                }
            }
        )


    }


    /**
     * The tag stores the action the next tap will take, which is the opposite of the shown state:
     * an open switch is tagged "close" and a closed one "open". onSettingClick reads the tag to
     * choose. The shown state is also written to GetLocalParam.screenFloatShow.
     */
    private fun setFloatSwitch(isOpen: Boolean) {
        if (isOpen) {
            binding.ivFloatSwitch.setImageDrawable(getOpenSwitchDrawable())
            binding.ivFloatSwitch.setTag("close")
            binding.tvFloatingWindowSwitch.text = resources.getText(R.string.open)
        } else {
            binding.ivFloatSwitch.setImageDrawable(getCloseSwitchDrawable())
            binding.ivFloatSwitch.setTag("open")
            binding.tvFloatingWindowSwitch.text = resources.getText(R.string.close)
        }

        GetLocalParam?.screenFloatShow = isOpen
    }

    /**
     * The cast requires the host activity to be MainActivity. Several rows delegate to
     * MainActivity helpers and pass tracking labels; ids not listed are ignored.
     */
    fun onSettingClick(view: View) {
        val activity = requireActivity() as MainActivity
        when (view.getId()) {
            // Area recording cannot be toggled while RecorderService is running. Tag "open" means
            // the switch is off, so the tap goes to WindowPermissionActivity with AREA. Tag
            // "close" turns it off here and clears entity.area. Turning it on is completed later
            // by the SHOW_AREA event.
            R.id.area_record -> {
                // 判断是否正在录屏，是则不可使用
                val isRecorderStart = ProjectUtil.isServiceRunning(
                        requireActivity(),
                        RecorderService::class.java.name
                )
                if (isRecorderStart) {
                    showToastResExt(requireActivity(), R.string.is_record_toast)
                    return
                }
                if (binding.ivAreaSwitch.getTag() == "open") {
                    WindowPermissionActivity.start(requireActivity(), ToolsDispenseEnum.AREA)
                } else if (binding.ivAreaSwitch.getTag() == "close") {
                    setAreaSwitch(false)
                    // The entity is read, changed, then assigned back to
                    // GetLocalParam.recordModelEntity. The assignment is the step that passes the
                    // change to the store.
                    val localParam = GetLocalParam
                    val entity = localParam!!.recordModelEntity
                    entity.area = false
                    localParam.recordModelEntity = entity
                }
            }
            R.id.sw_gif_screen -> {
                // The callback rebinds the switches from GetLocalParam, so the GIF switch shows
                // whatever toggleGifScreen stored.
                activity.toggleGifScreen(binding.swGifScreen, "GIF录制") {
                    bindRecordSwitches()
                }
            }
            // Both the row and the switch reach this branch, but only the switch is blocked during
            // recording; the row goes straight to the permission request.
            R.id.ll_float_window, R.id.switch_open_floating -> {
                // 页面权限
                if (view.getId() == R.id.switch_open_floating) {
                    val isRecorderStart = ProjectUtil.isServiceRunning(
                            requireActivity(),
                            RecorderService::class.java.name
                    )
                    if (isRecorderStart) {
                        showToastResExt(requireActivity(), R.string.is_record_toast)
                        return
                    }
                }
                // The authorizationSuccess lambda reads the tag before anything changes it. An off
                // switch (tag "open") starts the overlay flow; an on switch (tag "close") posts
                // HIDE_FLOATING, whose observer turns the switch off. The area switch is then
                // redrawn from entity.area.
                ProjectPermission.requestPermissions(requireActivity(), authorizationSuccess = {
                    // 点击悬浮窗
                    if (binding.ivFloatSwitch.getTag() == "open") {
                        WindowPermissionActivity.start(requireActivity(),
                            ToolsDispenseEnum.FLOATING)
                        SCConfig.trackClick(null, "手机录屏助手",
                            null, null, "打开录屏悬浮窗", false)
                    } else if (binding.ivFloatSwitch.getTag() == "close") {
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.HIDE_FLOATING)
                        SCConfig.trackClick(null, "手机录屏助手",
                            null, null, "关闭录屏悬浮窗", false)
                    }
                    // 区域录制开关
                    if (GetLocalParam.recordModelEntity.area) {
                        setAreaSwitch(true)
                    } else {
                        setAreaSwitch(false)
                    }
                }).requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
            }
            R.id.ll_voice -> {
                // The SDK start call runs before the voice settings screen opens.
                RdProSdkStart.start(requireActivity())
                // 跳转变声页面
                startActivity(
                        Intent(
                                requireActivity(), VoiceSettingActivity::class.java
                        )
                )
                SCConfig.trackClick(null, "手机录屏助手",
                    null, null, "变声", false)
            }
            R.id.ll_draw -> {
                // The local copy of context makes the null check stick. When the fragment is
                // detached nothing is drawn, but the click is still tracked.
                val context = context
                if (context != null) {
                    ToolsDispense.startDrawing(context)
                }
                SCConfig.trackClick(null, "手机录屏助手",
                    null, null, "画笔", false);

            }
            R.id.tv_record_begin -> {
                ToolsDispense.startRecording(requireActivity())
                SCConfig.trackStartRecord("手机录屏助手");
            }
            R.id.tv_record_start -> {
                // Pause or resume is chosen by comparing the button text with the pause_record
                // string. RECORDER_START_SUCCESS and resetRecordingUi set that text, and
                // RECORDER_PAUSE_SUCCESS replaces it with go_on_record, so any other text resumes.
                if (binding.tvRecordStart.getText() == getString(R.string.pause_record)) {
                    ToolsDispense.pauseRecording(requireActivity())
                    SCConfig.trackClick(null, "手机录屏助手",
                        null, null, "暂停录制", false)
                } else {
                    ToolsDispense.resumeRecording(requireActivity())
                }
            }
            R.id.tv_record_stop -> {
                ToolsDispense.stopRecording(requireActivity())
                SCConfig.trackStopRecord("手机录屏助手");
            }
            //区域录制
            R.id.ll_video_area_record -> {
                // 判断是否正在录屏，是则不可使用
                val isRecorderStart = ProjectUtil.isServiceRunning(
                        requireActivity(),
                        RecorderService::class.java.name
                )
                if (isRecorderStart) {
                    showToastResExt(requireActivity(), R.string.is_record_toast)
                    return
                }
                // Repeats the area_record branch step for step, so a change to one needs the same
                // change in the other.
                if (binding.ivAreaSwitch.getTag() == "open") {
                    WindowPermissionActivity.start(requireActivity(), ToolsDispenseEnum.AREA)
                } else if (binding.ivAreaSwitch.getTag() == "close") {
                    setAreaSwitch(false)
                    val localParam = GetLocalParam
                    val entity = localParam!!.recordModelEntity
                    entity.area = false
                    localParam.recordModelEntity = entity
                }
            }
            R.id.sw_video_phone -> {
                activity.toggleSwitchOption(binding.swVideoPhone)
            }
            R.id.sw_video_floating -> {
                // Passes this fragment's title and the row label's current text alongside the
                // switch.
                activity.toggleRecordCloseFloat(
                    binding.swVideoFloating,
                    getTitle(),
                    binding.toolsVideoFloating.getText().toString(),
                    "打开"
                )

            }
            R.id.rl_video_track -> {
                activity.openTrackPage("设置", "显示点击轨迹")
            }
            R.id.rl_video_countdown -> {
                // Once the dialog reports back, the countdown text is refreshed through
                // bindRecordSwitches.
                activity.showVideoCountdownDialog(
                    "设置",
                    binding.toolsVideoCountdown.getText().toString(),
                    "开始录屏倒计时"
                ) {
                    bindRecordSwitches()
                }
            }
            R.id.sw_close_dialog -> {
                activity.applySwitchLocalFlag(
                    binding.swCloseDialog,
                    "设置",
                    "打开",
                    "录制结束后不弹出提示窗"
                )
            }
            R.id.sw_video_hide -> {
                activity.applyLocalSwitchOption(
                    binding.swVideoHide,
                    "设置",
                    "点击录制按钮后应用切到后台",
                    "打开"
                )
            }

            R.id.sw_noise_reduction -> {
                activity.toggleNoiseReduction(binding.swNoiseReduction, "设置", "降噪");
            }
            R.id.sw_doubleclick -> {
                activity.applyShakeSwitch(
                    binding.swDoubleclick,
                    "设置",
                    "打开",
                    "启用双击悬浮窗暂停录屏"
                )
            }
            R.id.rl_cust_watermark -> {
                activity.openCustomWatermark("设置", "自定义水印")
            }
            R.id.rl_cust_float -> {
                activity.openCustomFloat("设置", "自定义悬浮窗")
            }
            R.id.sw_long_float -> {
                activity.applyShakeOption(
                    binding.swLongFloat,
                    "设置", "打开",
                    "启用长按悬浮窗停止并删除视频"
                )
            }
            R.id.iv_scroll_arrow -> {
                // The arrow acts only at the bottom, where it scrolls smoothly back to the top.
                // Elsewhere a tap does nothing.
                if (isScrollAtBottom()) {
                    binding.svHomeSetting.smoothScrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Every parameter change is refused with a toast while RecorderService is running. Otherwise
     * it opens a picker for the clicked row. Each selection writes one field of the stored entity,
     * dismisses the picker and refreshes the texts; the VIP badges follow from the new values in
     * refreshParamTexts.
     */
    fun onParamClick(view: View) {
        // 判断是否正在录屏，是则不可使用
        val isRecorderStart = ProjectUtil.isServiceRunning(
                requireActivity(),
                RecorderService::class.java.name
        )
        if (isRecorderStart) {
            showToastMessageExt(requireActivity(), getString(R.string.is_record_toast))
            return
        }
        val localParam = GetLocalParam
        // Every selection lambda below captures this one entity instance and assigns it back to
        // GetLocalParam on each pick.
        val entity = localParam!!.recordModelEntity
        when (view.getId()) {
            R.id.ll_video_definition -> {
                val dialog = RecorderEffectDialog(
                        requireActivity(),
                        getString(R.string.recording_mode),
                        entity.recordingMode,
                        RecordModelEntity.definitionXGList
                )
                dialog.show()
                // The listener is attached after show(). A pick stores recordingMode first;
                // position 3 then also opens a custom parameter sheet.
                dialog.setOnItemSelectedListener { position, lable ->
                    run {
                        entity.recordingMode = position
                        localParam!!.recordModelEntity = entity

                        if (position == 3) {
                            // The sheet is chosen by the upper value of MyApplication.widths: 1440
                            // is below 2000 and opens showCustomDialog, while 2160 opens
                            // showCustom2KDialog. Both !! operators throw if that value is
                            // missing.
                            if (MyApplication.widths!!.upper!! < 2000) {
                                showCustomDialog(entity)
                            } else {
                                showCustom2KDialog(entity)
                            }

                        }
                        dialog.dismiss()
                        refreshParamTexts()
                    }
                }
                //埋点
                SCConfig.trackClick(null, "手机录屏助手",
                    null, null, "录屏效果", false)
            }
            R.id.ll_video_record -> {
                // Below Android 10 the microphone field and list are used. From Android 10 the
                // code uses the separate microphoneTen field and list, a different hint text and
                // the extra true argument.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val dialog = RecorderParamDialog(
                            requireActivity(),
                            getString(R.string.recording_setting_window),
                            entity.microphone,
                            RecordModelEntity.microphoneList,
                            getString(R.string.recording_setting_toast)
                    ).also {
                        paramDialog = it
                    }
                    paramDialog!!.show()
                    paramDialog!!.setOnItemSelectedListener { position, lable ->
                        entity.microphone = position
                        localParam!!.recordModelEntity = entity
                        paramDialog!!.dismiss()
                        refreshParamTexts()
                    }
                } else {
                    val record = RecorderParamDialog(
                            requireActivity(),
                            getString(R.string.recording_setting_window),
                            entity.microphoneTen,
                            RecordModelEntity.microphoneTenList,
                            getString(R.string.recording_setting_toast_ten),
                            true
                    ).also {
                        paramDialog = it
                    }
                    paramDialog!!.show()
                    paramDialog!!.setOnItemSelectedListener { position, lable ->
                        entity.microphoneTen = position
                        localParam.recordModelEntity = entity
                        paramDialog!!.dismiss()
                        refreshParamTexts()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Any choice other than the first clears vipNotChooseMicrophone.
                            if (position != 0) {
                                localParam.vipNotChooseMicrophone = false
                            }
                        }
                    }

                }
                //埋点
                SCConfig.trackClick(null, "手机录屏助手",
                    null, null, "录音设置", false)

            }
            R.id.ll_video_watermark -> {
                val dialog = RecorderParamDialog(
                        requireActivity(),
                        getString(R.string.record_the_screen_watermark),
                        entity.watermark,
                        RecordModelEntity.watermarkListCust,
                        null,
                        true
                ).also {
                    paramDialog = it
                }
                paramDialog!!.show()
                paramDialog!!.setOnItemSelectedListener { position, lable ->
                    entity.watermark = position
                    // Positions 1 and 2 clear vipNotChooseWatermark, and positions 0 and 2 are
                    // remembered in lastwatermark. Choosing 1 therefore leaves lastwatermark at
                    // its previous value.
                    if (position == 1 || position == 2) {
                        localParam?.vipNotChooseWatermark = false
                    }
                    if (position == 0 || position == 2) {
                        entity.lastwatermark = position
                    }
                    localParam!!.recordModelEntity = entity
                    paramDialog!!.dismiss()
                    refreshParamTexts()

                }
                //埋点
                SCConfig.trackClick(null, "手机录屏助手",
                    null, null, "录屏水印", false)

            }
            R.id.tv_video_orientation -> {
                // This is a popup anchored to the orientation text, not a dialog. paramDialog is
                // not updated, so RECORDER_BEGIN does not dismiss it.
                val pop = RecorderParamPop(
                        requireContext(),
                        entity.orientation,
                        RecordModelEntity.orientationList
                )
                pop.showAt(binding.tvVideoOrientation)
                pop.setOnItemSelectedListener { position, lable ->
                    entity.orientation = position
                    localParam!!.recordModelEntity = entity
                    pop.dismiss()
                    refreshParamTexts()
                }
                //埋点
                SCConfig.trackClick(null, "手机录屏助手",
                    null, null, "屏幕方向", false)
            }
        }
    }

    /**
     * Registers lifecycle-bound observers tied to this fragment, requests the cloud activity
     * fetch, and handles each recording state event on the RecorderCode channel.
     */
    override fun observeLiveData() {
        super.observeLiveData()
        // Any change to the user value refreshes the parameter texts, which includes the VIP and
        // life-member badges.
        UserLiveData.getInstance().observe(this, Observer<UserInfo> { refreshParamTexts() })
        //活动监听
        LiveEventBus.get<Any>("CloudActivityCode").observe(this, Observer {
            // Acts only when the stored auditChange differs from the cloud sumbit_audit, then
            // stores the cloud value so the same value is not applied twice. A true audit check
            // sets recordingMode 1 with audit true; a false one sets recordingMode 0 with audit
            // false.
            val localParam = GetLocalParam
            val cloudActivity = MyApplication.cloudActivity
            val auditInfo = cloudActivity.sumbit_audit.toString() + " " + localParam!!.recordModelEntity.auditChange
            val recordModelEntity = localParam!!.recordModelEntity
            if (localParam!!.recordModelEntity.auditChange != cloudActivity.sumbit_audit) {
                val checkAudit = AuditCheckUtils.checkAudit(requireActivity(), MyApplication.cloudActivity)
                if(checkAudit){
                    recordModelEntity.recordingMode = 1
                    recordModelEntity.audit = true
                    recordModelEntity.auditChange = cloudActivity.sumbit_audit
                    localParam!!.recordModelEntity = recordModelEntity
                    refreshParamTexts()
                }else{
                    recordModelEntity.recordingMode = 0
                    recordModelEntity.audit = false
                    recordModelEntity.auditChange = cloudActivity.sumbit_audit
                    localParam!!.recordModelEntity = recordModelEntity
                    refreshParamTexts()
                }
            }


        })

        // StartObserveObserver is attached to the view model's cloud activity data before
        // fetchCloudActivity is requested below.
        viewModel.cloudActivityLiveData.observe(this, StartObserveObserver)

        LiveEventBus.get<Any>("ABCode").observe(this, Observer {
            refreshParamTexts()
        })

        viewModel.fetchCloudActivity()

        // Identity comparison (===) matches the LiveDataBusEntity constants, while the two GIF
        // events use ==.
        LiveEventBus.get<Any>("RecorderCode").observe(this) { o ->
            if (o === LiveDataBusEntity.RECORDER_BEGIN) {
                // 判断是否正在录屏，是则先停止录屏服务
                val isRecorderStart = ProjectUtil.isServiceRunning(
                        requireContext(),
                        RecorderService::class.java.name
                )
                // A RecorderService that is still running is stopped first, so each RECORDER_BEGIN
                // starts the service afresh. Any open parameter dialog is then dismissed.
                if (isRecorderStart) {
                    requireContext().stopService(
                            Intent(
                                    context,
                                    RecorderService::class.java
                            )
                    )
                }

                // 开始录制
                startRecording()
                if (paramDialog != null) {
                    paramDialog!!.dismiss()
                }
            } else if (o === LiveDataBusEntity.RECORDER_COUNTDOWN) {
                // During the countdown the begin button and the floating switch are disabled.
                // RECORDER_BEGIN_SUCCESS enables both again; RECORDER_DESTROY enables only the
                // begin button.
                binding.tvRecordBegin.isEnabled = false
                binding.switchOpenFloating.setEnabled(false)
            } else if (o === LiveDataBusEntity.RECORDER_DESTROY) {
                binding.tvRecordBegin.isEnabled = true
            } else if (o === LiveDataBusEntity.RECORDER_BEGIN_SUCCESS) {
                // Switches to the in-recording layout: the timer is shown, begin is hidden, pause
                // and stop are shown, and the timer observer starts receiving ticks.
                binding.tvTimer.visibility = View.VISIBLE
                binding.tvRecordBegin.isEnabled = true
                binding.switchOpenFloating.setEnabled(true)
                binding.tvRecordBegin.visibility = View.INVISIBLE
                binding.tvRecordStart.visibility = View.VISIBLE
                binding.tvRecordStop.visibility = View.VISIBLE
                RunTimerOb.addObserver(recorderTimeObserver)
            } else if (o === LiveDataBusEntity.RECORDER_START_SUCCESS) {
                // Start-success and pause-success swap the start button between the pause label
                // with its icon and the go-on label with its icon. onSettingClick relies on this
                // text.
                binding.tvRecordStart.text = getString(R.string.pause_record)
                binding.tvRecordStart.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(requireActivity(), R.drawable.record_pause),
                        null,
                        null
                )
            } else if (o === LiveDataBusEntity.RECORDER_START_CANNOT) {
                getActivity()?.let {
                    showToastMessageExt(it, getString(R.string.start_recorder_fail))
                }
            } else if (o === LiveDataBusEntity.RECORDER_PAUSE_CANNOT) {
                getActivity()?.let {
                    showToastMessageExt(
                        it,
                        getString(R.string.stop_recorder_fail)
                    )
                }
            } else if (o === LiveDataBusEntity.RECORDER_PAUSE_SUCCESS) {
                binding.tvRecordStart.text = getString(R.string.go_on_record)
                binding.tvRecordStart.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(requireActivity(), R.drawable.record_start),
                        null,
                        null
                )
            } else if (o === LiveDataBusEntity.RECORDER_STOP) {
                // Below Android N a loading dialog is shown between stop and stop-success. At N
                // and above nothing is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    loadingDialog =
                            LoadingDialog(requireActivity(), requireActivity().getString(R.string.video_merge))
                    loadingDialog?.show()
                }
            } else if (o === LiveDataBusEntity.RECORDER_STOP_SUCCESS) {
                resetRecordingUi()
                if (GetLocalParam.restFreeTimes == 0) {
                    GetLocalParam.restFreeTimes = GetLocalParam.restFreeTimes - 1
                    val recordModelEntity = GetLocalParam.recordModelEntity
                    recordModelEntity.microphone = 0
                    recordModelEntity.microphoneTen = 0
                    recordModelEntity.watermark = 0
                    GetLocalParam.recordModelEntity = recordModelEntity
                    refreshParamTexts()
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    loadingDialog?.dismiss()
                }
            } else if (o === LiveDataBusEntity.RECORDER_STOP_ACCIDENT) {
                // An unexpected stop resets the UI the same way as a normal stop and asks
                // listeners to refresh the video list.
                resetRecordingUi()
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
            } else if (o === LiveDataBusEntity.SHOW_FLOATING) {
                // Show, hide and close floating events set the switch and re-evaluate the
                // permission tips. HIDE_FLOATING and CLOSE_FLOATING are handled identically.
                setFloatSwitch(true)
                updateAuthTips()
            } else if (o === LiveDataBusEntity.SHOW_AREA) {
                // This is where area recording is switched on and stored, at the end of the flow
                // started by the area row.
                setAreaSwitch(true)
                val localParam = GetLocalParam
                val entity = localParam!!.recordModelEntity
                entity.area = true
                localParam.recordModelEntity = entity
            } else if (o === LiveDataBusEntity.HIDE_FLOATING) {
                setFloatSwitch(false)
                updateAuthTips()
            } else if (o === LiveDataBusEntity.recordingScreenFragmentOnresume) {
                onResume()
            } else if (o === LiveDataBusEntity.CLOSE_FLOATING) {
                setFloatSwitch(false)
                updateAuthTips()
            } else if (o === LiveDataBusEntity.BEGIN_RECORDER_FROM_LIBRARY) {
                // Starts through ToolsDispense, the same path as the begin button.
                ToolsDispense.startRecording(requireActivity())
            } else if (o === LiveDataBusEntity.REFRESH_AREA) {
                // Redraws the area switch from the stored flag without writing it back.
                val localParam = GetLocalParam
                val entity = localParam!!.recordModelEntity
                val area = entity.area
                setAreaSwitch(area)


            } else if (o === LiveDataBusEntity.WATER_MARK) {
                val recordModelEntity = GetLocalParam.recordModelEntity
                val watermark = recordModelEntity.watermark
                val string = watermark.toString()
                refreshParamTexts()
            } else if (o == LiveDataBusEntity.RECORDER_GIF_BEGIN) {
                // Same stop-then-start pattern as RECORDER_BEGIN, applied to GifService.
                val isRecorderStart = ProjectUtil.isServiceRunning(
                        requireContext(),
                        GifService::class.java.name
                )
                if (isRecorderStart) {
                    requireContext().stopService(
                            Intent(
                                    context,
                                    GifService::class.java
                            )
                    )
                }
                startGifRecorder()
            } else if (o == LiveDataBusEntity.RECORDER_GIF_STOP) {

            }
        }
    }

    /**
     * With area recording on, a crop window decides the path. Cropping stores the rectangle in
     * MyApplication.areaRect; choosing full screen turns area off and clears the stored flag.
     * Either way recorderNotVipCount goes up and GifService starts. With area off, GifService
     * starts directly and the counter is left unchanged.
     */
    private fun startGifRecorder() {
        if (GetLocalParam.recordModelEntity.area) {
            val window = FloatCropWindow(activity, object : FloatCropWindow.FloatWindowListener {
                override fun onCropped(context: Context?, windowSize: RectF) {
                    var entity = AreaRect()
                    entity.left = windowSize.left
                    entity.top = windowSize.top
                    entity.right = windowSize.right
                    entity.bottom = windowSize.bottom
                    MyApplication.areaRect = entity
                    // 累计录制次数
                    GetLocalParam.recorderNotVipCount = GetLocalParam.recorderNotVipCount + 1
                    GifService.startServiceCompat(
                            requireContext(), Intent(
                            context,
                            GifService::class.java
                    )
                    )
                }

                override fun onFullScreen() {
                    setAreaSwitch(false)
                    val localParam = GetLocalParam
                    val entity = localParam!!.recordModelEntity
                    entity.area = false
                    localParam.recordModelEntity = entity
                    // 累计录制次数
                    GetLocalParam.recorderNotVipCount = GetLocalParam.recorderNotVipCount + 1
                    GifService.startServiceCompat(
                            requireContext(), Intent(
                            context,
                            GifService::class.java
                    )
                    )

                }

                override fun onHide() {

                }
            })
            window.show()
        } else {
            GifService.startServiceCompat(
                    requireContext(), Intent(
                    context,
                    GifService::class.java
            )
            )
        }
    }

    /**
     * Re-reads all displayed settings from GetLocalParam on each resume: the voice label, the auth
     * tips, the parameter texts and the switches. The voice label indexes the effect list by the
     * stored voice value, so that value must be within the list's range.
     */
    override fun onResume() {
        super.onResume()
        binding.tvVoiceSwitch.text = ValueUtils.getEffectList(context)[GetLocalParam.recordModelEntity.voice].name
        updateAuthTips()
        refreshParamTexts()
        bindRecordSwitches()
    }

    /**
     * Compares the first child's bottom edge with the visible bottom. With bottom 2000, height 800
     * and scrollY 1200, 2000 <= 2000 gives true; at scrollY 1100 it gives false. The ScrollView
     * must have a child.
     */
    private fun isScrollAtBottom(): Boolean {
        val scrollView: ScrollView = binding.svHomeSetting
        val lastChild = scrollView.getChildAt(0)
        return lastChild.bottom <= scrollView.height + scrollView.scrollY
    }

    /**
     * Counts missing conditions, one each: notifications off, no overlay permission, and the ROM
     * check. Zero hides the tip. Two or more show a general text that links to
     * AuthorityMindActivity. Exactly one shows a specific text, checked in the order overlay,
     * notifications, ROM. For example, notifications off on another ROM with overlay granted gives
     * count 1 and the notice text.
     */
    private fun updateAuthTips() {
        val notificationOpen = NotificationUtil.areNotificationsEnabled(requireActivity())
        val hasPermission = FloatWindowManagerNoDialog.getInstance().hasPermission(context)
        val misPhone = RomUtils.isMiui()
        var count = 0
        if (!notificationOpen) {
            count++
        }

        if (!hasPermission) {
            count++
        }
        if (misPhone) {
            count++
        }

        // Made visible first and hidden only when the count is zero, so each call sets the final
        // visibility.
        binding.tvXiaomi.visibility = View.VISIBLE
        if (count == 0) {
            binding.tvXiaomi.visibility = View.GONE
        } else if (count >= 2) {
            binding.tvXiaomi.setOnClickListener {
                startActivity(Intent(requireActivity(), AuthorityMindActivity::class.java))
            }
            binding.tvAuth.text = resources.getString(R.string.auth_more)
        } else {
            if (!hasPermission) {
                binding.tvAuth.text = resources.getString(R.string.open_float_h5)
                binding.tvXiaomi.setOnClickListener {
                    WindowPermissionActivity.start(requireActivity(), ToolsDispenseEnum.FLOATING)
                }
            } else if (!notificationOpen) {
                binding.tvAuth.text = resources.getString(R.string.open_notice)
                // The cast needs the fragment's context to be a MainActivity when the tip is
                // tapped.
                binding.tvXiaomi.setOnClickListener { v: View? ->
                    NotificationUtil.openNotificationSettings(
                            (context) as MainActivity
                    )
                }
            } else if (misPhone) {
                binding.tvAuth.text = resources.getString(R.string.float_not_use_content_fix)
                binding.tvXiaomi.setOnClickListener {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("web_title", getString(R.string.floating_window_notice))
                    intent.putExtra("url", AppConfig.getWebUrl())
                    startActivity(intent)
                    SCConfig.trackClick(null, "手机录屏助手",
                        null, null, "小米提示", false)
                }
            }
        }

        // Runs regardless of the count. Without overlay permission, both the floating and area
        // switches are forced off and the stored area flag is cleared, so neither can show as on.
        if (!FloatWindowManagerNoDialog.getInstance().hasPermission(context)) {
            setFloatSwitch(false)
            setAreaSwitch(false)
            val localParam = GetLocalParam
            val entity = localParam!!.recordModelEntity
            entity.area = false
            localParam.recordModelEntity = entity
        }

    }

    private fun bindRecordSwitches() {
        val localParam = GetLocalParam
        val entity = localParam!!.recordModelEntity
        // titleCountdown is a string resource id, and the GIF switch is checked only when gif
        // equals 1.
        binding.tvVideoCountdown.text = getString(entity.titleCountdown)
        binding.swVideoFloating.isChecked = entity.isRecordCloseFloat
        binding.swNoiseReduction.isChecked = entity.isNoiseReduction
        binding.swGifScreen.isChecked = localParam.recordModelEntity.gif == 1
    }

    // 更新录屏参数展示文本（清晰度/方向/水印/麦克风）
    private fun refreshParamTexts() {
        // Rebuilds every parameter label and VIP badge from the stored entity and the stored user
        // info. It is called after each parameter change and on resume.
        val localParam = GetLocalParam
        val entity = localParam!!.recordModelEntity
        binding.tvVideoOrientation.text = getString(entity.getRecordParamOrientation().title)
        binding.tvVideoDefinition.text = getString(entity.getRecordParamRecordingMode().title)
        binding.tvVideoWatermark.text = getString(entity.getRecordParamWatermark().title)
        if (binding.tvVideoWatermark.text.length > 4) {
            binding.tvVideoWatermark.text = binding.tvVideoWatermark.text.subSequence(0, 3).toString()
        }
        // 10或以上，调用新麦克风选项适配接口
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.tvVideoRecord.text = getString(entity.getRecordParamMicrophone().title)
            binding.ivVideoRecordVip.visibility = View.GONE
        } else {
            // From Android 10, a microphoneTen value of 2 shows the open_all text in place of the
            // list title. The microphone VIP badge follows the selected item's isShowVip.
            if (entity.microphoneTen == 2) {
                binding.tvVideoRecord.text = getString(R.string.open_all)
            } else {
                binding.tvVideoRecord.text = getString(entity.getRecordParamMicrophoneTen().title)
            }
            if (entity.getRecordParamMicrophoneTen().isShowVip) {
                binding.ivVideoRecordVip.visibility = View.VISIBLE
            } else {
                binding.ivVideoRecordVip.visibility = View.GONE
            }
        }

        // The definition badge depends on isVipRecordParam, not on a single item's isShowVip flag.
        if (entity.isVipRecordParam()) {
            this.binding.ivVideoDefinitionVip.visibility = View.VISIBLE
        } else {
            this.binding.ivVideoDefinitionVip.visibility = View.GONE
        }
        if (entity.getRecordParamWatermark().isShowVip) {
            binding.ivVideoWatermarkVip.visibility = View.VISIBLE
        } else {
            binding.ivVideoWatermarkVip.visibility = View.GONE
        }

        // Runs after the badge checks above, so a life member never sees the three parameter
        // badges, whatever those checks set.
        if (localParam.userInfo.isLifeMember) {
            binding.ivVideoRecordVip.visibility = View.GONE
            binding.ivVideoWatermarkVip.visibility = View.GONE
            binding.ivVideoDefinitionVip.visibility = View.GONE
        }

        // The home VIP icon is hidden only for VIP users.
        if (localParam.userInfo.isUserVip) {
            binding.ivHomeVip.visibility = View.GONE
        } else {
            binding.ivHomeVip.visibility = View.VISIBLE
        }

    }

    /**
     * Bottom sheet for the 2K layout with three SlideTab pickers: resolution, frame rate and bit
     * rate. Each tab selection writes its index into b at once and redraws the select icon from
     * equalsDefaultParam. Confirm reads all three indexes again, stores b in GetLocalParam and
     * sets useCurrentParams.
     */
    private fun showCustom2KDialog(b: RecordModelEntity) {
        val safeDialog = SafeDialog(requireActivity(), R.style.dialog_style_bottom)
        val view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_parameter_setting_2k, null)
        val customRecyclerView = view.findViewById<SlideTab>(R.id.st_resolution)
        val customFpsRecyclerView = view.findViewById<SlideTab>(R.id.st_fps)
        val customMbpsRecyclerView = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val selectImageView = view.findViewById<ImageView>(R.id.iv_selected)
        // 不使用当前参数时加载默认参数，否则加载本地保存参数
        if (!useCurrentParams) {
            // With useCurrentParams false the pickers start at b's defaults; otherwise they start
            // at b's stored definition, frameRate and bitRate.
            customRecyclerView.setSelectLocation(b.getDefaultDefinition())
            customFpsRecyclerView.setSelectLocation(b.getDefaultFps())
            customMbpsRecyclerView.setSelectLocation(b.defaultMbps)
        } else {
            customRecyclerView.setSelectLocation(b.definition)
            customFpsRecyclerView.setSelectLocation(b.frameRate)
            customMbpsRecyclerView.setSelectLocation(b.bitRate)
        }
        // 自定义参数开关
        val localParam = GetLocalParam
        // On the first opening (firstInRecordModeActivity true) the icon shows selected whatever
        // the values are. The flag is then cleared, so later openings show selected only when b
        // matches the defaults.
        if (!localParam!!.firstInRecordModeActivity) {
            if (b.equalsDefaultParam()) {
                selectImageView.setImageResource(R.drawable.ico_selected)
            } else {
                selectImageView.setImageResource(R.drawable.ico_vip_unselect)
            }
        } else {
            selectImageView.setImageResource(R.drawable.ico_selected)
        }
        localParam.firstInRecordModeActivity = false //取消首次弹窗
        //分辨率
        customRecyclerView.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                // b is written on every slide, not only on confirm, and the tracked label is taken
                // from the updated value.
                b.definition = position
                //是否与默认参数匹配
                if (b.equalsDefaultParam()) {
                    selectImageView.setImageResource(R.drawable.ico_selected)
                } else {
                    selectImageView.setImageResource(R.drawable.ico_vip_unselect)
                }
                val definition = b.getRecordParamCustomDefinition()
                //埋点
                SCConfig.trackClick(null, "参数设置",
                    null, "分辨率", getString(definition.title), false)
            }
        })
        customFpsRecyclerView.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                b.frameRate = position
                //是否与默认参数匹配
                if (b.equalsDefaultParam()) {
                    selectImageView.setImageResource(R.drawable.ico_selected)
                } else {
                    selectImageView.setImageResource(R.drawable.ico_vip_unselect)
                }
                val fps = b.getRecordParamCustomFps()
                //埋点
                SCConfig.trackClick(null, "参数设置",
                    null, "帧数", getString(fps.title), false)
            }
        })

        //码率
        customMbpsRecyclerView.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                b.bitRate = position
                //是否与默认参数匹配
                if (b.equalsDefaultParam()) {
                    selectImageView.setImageResource(R.drawable.ico_selected)
                } else {
                    selectImageView.setImageResource(R.drawable.ico_vip_unselect)
                }
                val bit = b.getRecordParamCustomBit()
                //埋点
                SCConfig.trackClick(null, "参数设置",
                    null, "码率", getString(bit.title), false)
            }
        })

        // 确认：保存所选参数
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The indexes are read from the pickers at confirm time rather than relying only
                // on the values the tab callbacks wrote.
                b.definition = customRecyclerView.getSelectIndex()
                b.frameRate = customFpsRecyclerView.getSelectIndex()
                b.bitRate = customMbpsRecyclerView.getSelectIndex()
                GetLocalParam.recordModelEntity = b
                useCurrentParams = true
                safeDialog.dismiss()
            }
        })
        //关闭、选择按钮
        selectImageView.setOnClickListener(Custom2KDialogClickListener(b, customRecyclerView, customFpsRecyclerView, customMbpsRecyclerView, selectImageView))
        safeDialog.setOnDismissListener(Custom2KDialogDismissListener)
        safeDialog.setContentView(view)
        safeDialog.show()
        // The window settings are applied after show(): bottom gravity, and a width equal to the
        // display width, written back through attributes so the sheet spans the screen.
        val dialogWindow: Window = safeDialog.getWindow()!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val display = requireActivity().windowManager.defaultDisplay
        val lp: WindowManager.LayoutParams = safeDialog.getWindow()!!.attributes
        lp.width = display.width
        safeDialog.getWindow()!!.attributes = lp
    }

    /**
     * Same flow as showCustom2KDialog, on the standard parameter layout with
     * CustomDialogClickListener and CustomDialogDismissListener. The two methods must be kept in
     * step.
     */
    private fun showCustomDialog(b: RecordModelEntity) {
        val safeDialog = SafeDialog(requireActivity(), R.style.dialog_style_bottom)
        val view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_parameter_setting, null)
        val customRecyclerView = view.findViewById<SlideTab>(R.id.st_resolution)
        val customFpsRecyclerView = view.findViewById<SlideTab>(R.id.st_fps)
        val customMbpsRecyclerView = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val selectImageView = view.findViewById<ImageView>(R.id.iv_selected)
        // 不使用当前参数时加载默认参数，否则加载本地保存参数
        if (!useCurrentParams) {
            customRecyclerView.setSelectLocation(b.getDefaultDefinition())
            customFpsRecyclerView.setSelectLocation(b.getDefaultFps())
            customMbpsRecyclerView.setSelectLocation(b.defaultMbps)
        } else {
            customRecyclerView.setSelectLocation(b.definition)
            customFpsRecyclerView.setSelectLocation(b.frameRate)
            customMbpsRecyclerView.setSelectLocation(b.bitRate)
        }
        // 自定义参数开关
        val localParam = GetLocalParam
        if (!localParam!!.firstInRecordModeActivity) {
            if (b.equalsDefaultParam()) {
                selectImageView.setImageResource(R.drawable.ico_selected)
            } else {
                selectImageView.setImageResource(R.drawable.ico_vip_unselect)
            }
        } else {
            selectImageView.setImageResource(R.drawable.ico_selected)
        }
        localParam.firstInRecordModeActivity = false //取消首次弹窗
        //分辨率
        customRecyclerView.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                b.definition = position
                //是否与默认参数匹配
                if (b.equalsDefaultParam()) {
                    selectImageView.setImageResource(R.drawable.ico_selected)
                } else {
                    selectImageView.setImageResource(R.drawable.ico_vip_unselect)
                }
                val definition = b.getRecordParamCustomDefinition()
                //埋点
                SCConfig.trackClick(null, "参数设置",
                    null, "分辨率", getString(definition.title), false)
            }
        })
        customFpsRecyclerView.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                b.frameRate = position
                //是否与默认参数匹配
                if (b.equalsDefaultParam()) {
                    selectImageView.setImageResource(R.drawable.ico_selected)
                } else {
                    selectImageView.setImageResource(R.drawable.ico_vip_unselect)
                }
                val fps = b.getRecordParamCustomFps()
                //埋点
                SCConfig.trackClick(null, "参数设置",
                    null, "帧数", getString(fps.title), false)
            }
        })

        //码率
        customMbpsRecyclerView.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(position: Int) {
                b.bitRate = position
                //是否与默认参数匹配
                if (b.equalsDefaultParam()) {
                    selectImageView.setImageResource(R.drawable.ico_selected)
                } else {
                    selectImageView.setImageResource(R.drawable.ico_vip_unselect)
                }
                val bit = b.getRecordParamCustomBit()
                //埋点
                SCConfig.trackClick(null, "参数设置",
                    null, "码率", getString(bit.title), false)
            }
        })

        // 确认：保存所选参数
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                b.definition = customRecyclerView.getSelectIndex()
                b.frameRate = customFpsRecyclerView.getSelectIndex()
                b.bitRate = customMbpsRecyclerView.getSelectIndex()
                localParam.recordModelEntity = b
                useCurrentParams = true
                safeDialog.dismiss()
            }
        })
        //关闭、选择按钮
        selectImageView.setOnClickListener(CustomDialogClickListener(b, customRecyclerView, customFpsRecyclerView, customMbpsRecyclerView, selectImageView))
        safeDialog.setOnDismissListener(CustomDialogDismissListener)
        safeDialog.setContentView(view)
        safeDialog.show()
        val dialogWindow: Window = safeDialog.getWindow()!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val display = requireActivity().windowManager.defaultDisplay
        val lp: WindowManager.LayoutParams = safeDialog.getWindow()!!.attributes
        lp.width = display.width
        safeDialog.getWindow()!!.attributes = lp
    }

    // 开始录制，开启区域录制时先选择录制区域
    private fun startRecorder() {
        // 满足条件时先回到桌面
        val localParam = GetLocalParam
        // checkMiNotifyOpen is false only when the activity is on top, screenHideApp is set and
        // the user is logged in. In that case, or whenever MainActivity reports a shortcut start,
        // the home screen is launched and the shortcut flag is reset before recording starts.
        var checkMiNotifyOpen = !requireActivity().isTopActivity() || !localParam!!.screenHideApp || !localParam.userInfo.isLogin()
        if (!checkMiNotifyOpen || (requireActivity() as MainActivity).getShortcutStarted()) {
            val home = Intent(Intent.ACTION_MAIN)
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            (requireActivity() as MainActivity).setShortcutStarted(false)
        }

        // The begin button stays disabled until RECORDER_BEGIN_SUCCESS or RECORDER_DESTROY
        // arrives, or until a hidden crop window re-enables it.
        binding.tvRecordBegin.setEnabled(false)
        // 区域录制开启
        if (GetLocalParam.recordModelEntity.area) {
            // In area mode the crop window picks the path. A crop stores the rectangle in
            // MyApplication.areaRect; full screen turns area off and clears the stored flag. Both
            // paths increment recorderNotVipCount and start RecorderService. Hiding the window
            // only re-enables the begin button and changes no count.
            val window = FloatCropWindow(activity, object : FloatCropWindow.FloatWindowListener {
                override fun onCropped(context: Context?, windowSize: RectF) {
                    var entity = AreaRect()
                    entity.left = windowSize.left
                    entity.top = windowSize.top
                    entity.right = windowSize.right
                    entity.bottom = windowSize.bottom
                    MyApplication.areaRect = entity
                    // 累计录制次数
                    GetLocalParam.recorderNotVipCount = GetLocalParam.recorderNotVipCount + 1
                    RecorderService.start(
                            requireContext(), Intent(
                            context,
                            RecorderService::class.java
                    )
                    )
                }

                override fun onFullScreen() {
                    setAreaSwitch(false)
                    val localParam = GetLocalParam
                    val entity = localParam!!.recordModelEntity
                    entity.area = false
                    localParam.recordModelEntity = entity
                    // 累计录制次数
                    GetLocalParam.recorderNotVipCount = GetLocalParam.recorderNotVipCount + 1
                    RecorderService.start(
                            requireContext(), Intent(
                            context,
                            RecorderService::class.java
                    )
                    )

                }

                override fun onHide() {
                    binding.tvRecordBegin.setEnabled(true)
                }
            })
            window.show()
        } else {
            // 累计录制次数
            GetLocalParam.recorderNotVipCount = GetLocalParam.recorderNotVipCount + 1
            // Without area mode the count goes up and the service starts at once.
            RecorderService.start(requireContext(), Intent(getContext(), RecorderService::class.java))
        }
    }

    /**
     * Checks in order. A running PushService blocks the start with a toast and a notification
     * refresh. A VIP user records. A non-VIP user with VIP-only parameters goes to showVipGate.
     * Otherwise recording starts, with a notification refresh first when recorderNotVipCount is 0.
     * UserLiveData's value must be non-null here.
     */
    private fun startRecording() {
        val localParam = GetLocalParam
        val entity = localParam!!.recordModelEntity
        if (ProjectUtil.isServiceRunning(requireContext(), "com.solnero.androidhudunvideo.service.PushService")) {
            showToast(requireContext(), getString(R.string.the_screen_is_running))

            NotificationTool.getInstance().refreshNotification(requireContext())
        } else if (UserLiveData.Companion.getInstance().getValue()!!.isUserVip) { //用户是VIP
            startRecorder()
        } else if (entity.isVipRecord()) {
            showVipGate(entity)
        } else if (localParam.recorderNotVipCount == 0) {
            NotificationTool.getInstance().refreshNotification(requireActivity())
            startRecorder()
        } else {
            startRecorder()
        }
    }

    /**
     * When isAuditPassed holds, a logged-in user goes to FreeTestActivity with request code 1,
     * which onActivityResult handles, and other users go to login; no purchase screen is shown.
     * Otherwise OpenVIPActivity opens with an hd_name that lists the VIP-only parameters.
     */
    private fun showVipGate(recordModelEntity: RecordModelEntity) {
        if (isAuditPassed()) {
            if (UserLiveData.Companion.getInstance().getValue()!!.isLogin()) {
                var intent = Intent(requireContext(), FreeTestActivity::class.java)
                startActivityForResult(intent, 1)
            } else {
                OneKeyLoginActivity.startLoginActivity(requireContext())
            }
            return
        }
        // 跳转引导付费界面
        var intent = Intent(requireActivity(), OpenVIPActivity::class.java)
        intent.putExtra("notify", true)
        intent.putExtra("fromRecorder", true)
        // Each VIP-only parameter adds its title and a full-width comma. With definition and
        // watermark both VIP-only, the value is 录屏_ + the definition title + ， + the watermark
        // title + ，, keeping the trailing comma. With none it is just 录屏_.
        var hd_name = StringBuffer()
        hd_name.append("录屏_")
        if (recordModelEntity.getRecordParamDefinition().isShowVip) {
            hd_name.append(getString(recordModelEntity.getRecordParamDefinition().title))
            hd_name.append("，")
        }
        if (recordModelEntity.getRecordParamFps().isShowVip) {
            hd_name.append(getString(recordModelEntity.getRecordParamFps().title))
            hd_name.append("，")
        }
        if (recordModelEntity.getRecordParamBit().isShowVip) {
            hd_name.append(getString(recordModelEntity.getRecordParamBit().title))
            hd_name.append("，")
        }

        if (recordModelEntity.getRecordParamWatermark().isShowVip) {
            hd_name.append(getString(recordModelEntity.getRecordParamWatermark().title))
            hd_name.append("，")
        }
        intent.putExtra("hd_name", hd_name.toString())
        startActivity(intent)
    }

    /**
     * Both conditions are required: restFreeTimes above 0 and a true channel check. A
     * restFreeTimes of 0 fails whatever the channel.
     */
    private fun isAuditPassed(): Boolean {
        // 剩余免费次数大于0且为华为渠道
        return GetLocalParam.restFreeTimes > 0
                && AuditCheckUtils.getChannelIsHuawei(requireContext())
    }

    // 恢复未录制状态的界面
    private fun resetRecordingUi() {
        // Restores the idle layout and puts the pause label and icon back on the start button, so
        // the next recording starts by showing pause. It also stops the timer ticks.
        binding.tvRecordBegin.visibility = View.VISIBLE
        binding.tvRecordStart.visibility = View.GONE
        binding.tvRecordStart.text = getString(R.string.pause_record)
        binding.tvRecordStart.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.record_pause
                ),
                null,
                null
        )

        binding.tvRecordStop.visibility = View.GONE
        binding.tvTimer.text = getString(R.string._00_00_00)
        binding.tvTimer.visibility = View.GONE
        RunTimerOb.removeObserver(recorderTimeObserver)
    }

    /**
     * Uses the same tag convention as setFloatSwitch, and also switches the begin button's text to
     * the area variant when on. It does not store entity.area; callers write that themselves.
     */
    private fun setAreaSwitch(isOpen: Boolean) {
        if (isOpen) {
            binding.ivAreaSwitch.setImageDrawable(getOpenSwitchDrawable())
            binding.ivAreaSwitch.setTag("close")
            binding.tvVideoAreaRecord.text = resources.getText(R.string.open)
            binding.tvRecordBegin.text = resources.getText(R.string.begin_record_area)
        } else {
            binding.ivAreaSwitch.setImageDrawable(getCloseSwitchDrawable())
            binding.ivAreaSwitch.setTag("open")
            binding.tvVideoAreaRecord.text = resources.getText(R.string.close)
            binding.tvRecordBegin.text = resources.getText(R.string.begin_record)
        }
    }

    private fun getOpenSwitchDrawable(): Drawable? {
        return openSwitchDrawable
    }

    private fun getCloseSwitchDrawable(): Drawable? {
        return closeSwitchDrawable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 (FreeTestActivity, started by showVipGate) with result code 100
        // counts. In that case one free use is taken from restFreeTimes and recording starts;
        // other results do nothing.
        if (requestCode == 1 && resultCode == 100) {
            //成功进入录屏
            GetLocalParam.restFreeTimes = GetLocalParam.restFreeTimes - 1
            startRecorder()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        recorderCodeBus.removeObserver(recorderCodeObserver)
        // The timer observer is removed here too, so ticks stop touching the binding if the view
        // goes away during a recording without a stop event.
        RunTimerOb.removeObserver(recorderTimeObserver)
    }
}
