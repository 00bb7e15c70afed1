/*
 * Shows a full-screen control menu for a screen recorder as a window overlay, with buttons to
 * start, stop, pause and resume recording, toggle the camera, open tools and change recording
 * options. attachView must run first: it looks up the child views of the layout inflated at
 * construction, adds the overlay to the WindowManager hidden, and wires the click handlers.
 * updateFloatView then fills in the icon and switches from stored settings and makes the menu
 * visible. Outside callers use the show*State methods to keep button labels in step with the
 * recorder, and the click handlers read those labels back to pick the action they send through
 * ToolsDispense. Options are read from GetLocalParam.recordModelEntity and written back to it, and
 * changes other components must see are posted on the "RecorderCode" LiveEventBus channel.
 */
package com.solnero.androidhudunvideo.service.floating

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.ktx.showToastMessageExt
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.ui.CustFloatActivity
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.OpenVIPActivity
import com.solnero.androidhudunvideo.util.ActivityStartCheckUtils
import com.solnero.androidhudunvideo.util.ImageUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * context, windowManager and createLayoutParams are used unqualified in the body, so they come
 * from BaseFloating; the constructor parameters are only passed up.
 */
class FloatMenu(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager) {

    /**
     * Filled only through setElapsedTime.
     */
    private lateinit var tvTime: TextView

    /**
     * Its tag ("open" or "close"), set by showCameraOpen and showCameraClose, decides what a click
     * does.
     */
    private lateinit var recorderCamera: TextView

    /**
     * Its text is also its state: the click handler compares it with the begin and stop strings to
     * choose an action.
     */
    private lateinit var recorderBeginStop: TextView

    /**
     * Shows either the pause or the go_on string, and the click handler chooses by that text;
     * showBeginState hides it.
     */
    private lateinit var recorderStartPause: TextView

    /**
     * Built in attachView and sized to fill the screen.
     */
    private lateinit var floatMenuLayoutParams: WindowManager.LayoutParams

    /**
     * Optional; stays null until setOnFloatMenuListener is called.
     */
    private var listener: OnFloatMenuListener? = null

    /**
     * Inflated with no parent, so the window size comes from the layout params set in attachView
     * rather than from the XML root.
     */
    private var floatMenu: View =
        LayoutInflater.from(context).inflate(R.layout.floating_control, null)

    private lateinit var clMenu: View

    /**
     * The main ring of buttons; the handlers and applyMenuState keep exactly one of circleMenu1
     * and circleMenu2 visible.
     */
    private lateinit var circleMenu1: View

    /**
     * The tools panel, shown in place of circleMenu1.
     */
    private lateinit var circleMenu2: View

    /**
     * Each sw* switch mirrors one field of recordModelEntity; applyMenuState and updateFloatView
     * copy the stored values into them.
     */
    private lateinit var swArea: Switch

    private lateinit var swNoise: Switch

    private lateinit var swWindow: Switch

    private lateinit var swShake: Switch

    private lateinit var swWatermark: Switch

    private lateinit var swGif: Switch

    /**
     * Shows the user's chosen custom icon, the default static icon, or a VIP prompt icon for
     * non-VIP users.
     */
    private lateinit var floatImave: ImageView

    /**
     * Visible whenever the default icon is shown and hidden once a custom bitmap loads.
     */
    private lateinit var floatWatermarkVip: ImageView

    /**
     * Entry point to icon customisation; for non-VIP users it leads to the VIP page instead.
     */
    private lateinit var clFloat: View

    /**
     * Same bus channel as the LiveEventBus.get<Any>("RecorderCode") posts below.
     */
    private val recorderBus: Observable<Any> = LiveEventBus.get<Any>("RecorderCode")

    /**
     * Used as the completion callback of the screenshot permission request; if no listener is set
     * it does nothing.
     */
    fun notifyFloatMenuListener(){
        if (listener != null){
            listener!!.onFloatAction()
        }

    }

    /**
     * INVISIBLE keeps the view's layout space, while the handlers elsewhere use GONE; in both
     * cases the overlay stays attached to the window.
     */
    fun hideView(){
        floatMenu.visibility = View.INVISIBLE
        floatMenu.requestLayout()
    }

    fun setElapsedTime(formatElapsedTime: String?) {
        tvTime.text = formatElapsedTime
    }

    /**
     * Refreshes the icon and the watermark switch from the current VIP status and stored settings,
     * then shows the menu through applyMenuState.
     */
    fun updateFloatView(x: Int, y: Int, width: Int, showTool: Boolean = false) {
        val hasVip = UserLiveData.getInstance().value.isUserVip
        if (hasVip) {
            val ss = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // The custom icons are read from files, so without storage access they cannot be
            // shown.
            val permissionGranted = PermissionUtils.instance.hasPermissions(context, ss)
            val get = GetLocalParam
            val floatEntity = get.floatEntity
            // Without permission the saved choice is reset to index 0 and written back, so the
            // default icon is also selected on later calls.
            if (!permissionGranted){
                floatEntity.floatIndex = 0
                get.floatEntity = floatEntity
            }
            // Index 0 means the default icon. For example, floatIndex 2 with a non-null floatIco
            // decodes the path at position 2 of that list.
            if (floatEntity.floatIndex == 0 || floatEntity.floatIco == null) {
                floatImave.setImageResource(R.drawable.ico_float_static)
                floatWatermarkVip.visibility = View.VISIBLE
            } else {
                val icoPaths = floatEntity.floatIco!!
                val source = BitmapFactory.decodeFile(icoPaths[floatEntity.floatIndex])
                // decodeFile returns null when the file is missing or cannot be decoded; the
                // default icon is then used.
                if (source == null) {
                    floatImave.setImageResource(R.drawable.ico_float_static)
                    floatWatermarkVip.visibility = View.VISIBLE
                } else {
                    // The bitmap is scaled to 80 by 80 before Glide loads it into the view.
                    val bitmap: Bitmap = ImageUtil.scaleBitmap(source, 80.0, 80.0)
                    Glide.with(context).load(bitmap).into(floatImave)
                    floatWatermarkVip.visibility = View.GONE
                }
            }
        } else {
            // Non-VIP users always see the VIP prompt icon, whatever icon is stored.
            floatImave.setImageResource(R.drawable.ico_vip_info)
        }
        val userVip = UserLiveData.getInstance().value.isUserVip
        // For non-VIP users the switch always shows on. For VIP users it is on when watermark is 0
        // or 2 and off for any other value, so watermark 1 shows off.
        swWatermark.isChecked = if (!userVip) {
            true
        } else {
            val p = GetLocalParam
            val watermark: Int = p.recordModelEntity.watermark
            val noOtherWatermark = watermark == 0 || watermark == 2
            noOtherWatermark
        }

        // showTool true opens the tools panel instead of the main ring.
        applyMenuState(showTool)
    }

    /**
     * Only changes the label and icon; unlike showStopState it does not change visibility.
     */
    fun showPauseState() {
        recorderStartPause.text = context.getString(R.string.pause)
        val drawablePause =
            ContextCompat.getDrawable(context, R.drawable.ico_float_pause_meau_s)
        recorderStartPause.setCompoundDrawablesWithIntrinsicBounds(
            null, drawablePause, null, null
        )
    }

    /**
     * Idle state: nothing is recording, so the pause/resume button is hidden.
     */
    fun showBeginState() {
        recorderBeginStop.text = context.getString(R.string.begin)
        val drawableBegin = ContextCompat.getDrawable(context, R.drawable.ico_float_begin)
        recorderBeginStop.setCompoundDrawablesWithIntrinsicBounds(
            null, drawableBegin, null, null
        )
        recorderStartPause.visibility = View.GONE
    }

    /**
     * Replaces any listener set before.
     */
    fun setOnFloatMenuListener(onFloatMenuListener: OnFloatMenuListener) {
        listener = onFloatMenuListener
    }

    /**
     * Recording state: the main button offers stop and the second button offers pause and is made
     * visible. The labels must be exactly R.string.stop and R.string.pause because the click
     * handlers compare against them.
     */
    fun showStopState() {
        recorderBeginStop.text = context.getString(R.string.stop)
        val drawableStop = ContextCompat.getDrawable(context, R.drawable.ico_float_stop)
        recorderBeginStop.setCompoundDrawablesWithIntrinsicBounds(
            null, drawableStop, null, null
        )

        recorderStartPause.text = context.getString(R.string.pause)
        val drawablePause =
            ContextCompat.getDrawable(context, R.drawable.ico_float_pause_meau_s)
        recorderStartPause.setCompoundDrawablesWithIntrinsicBounds(
            null, drawablePause, null, null
        )
        recorderStartPause.visibility = View.VISIBLE
    }

    /**
     * The tag string must match the literal "open" checked in the camera click handler.
     */
    fun showCameraOpen() {
        recorderCamera.tag = "open"
        val drawable = ContextCompat.getDrawable(context, R.drawable.ico_camera_open)
        recorderCamera.setCompoundDrawablesWithIntrinsicBounds(
            null, drawable, null, null
        )
    }

    /**
     * Call once before any other method that touches views, because every view field is lateinit.
     * The overlay is added full screen but set to GONE, so it appears only when updateFloatView or
     * applyMenuState runs. Listeners are wired last because they use the fields set here.
     */
    fun attachView() {
        clMenu = floatMenu.findViewById(R.id.cl_menu)
        circleMenu1 = floatMenu.findViewById(R.id.circle_menu1)
        clFloat = floatMenu.findViewById(R.id.rl_cust_float)
        floatImave = floatMenu.findViewById<View>(R.id.vip_float) as ImageView
        floatWatermarkVip = floatMenu.findViewById<View>(R.id.vip_watermark) as ImageView
        circleMenu2 = floatMenu.findViewById(R.id.circle_menu2)
        swArea = floatMenu.findViewById<View>(R.id.sw_area) as Switch
        swNoise = floatMenu.findViewById<View>(R.id.sw_noise_reduction) as Switch
        swWindow = floatMenu.findViewById<View>(R.id.sw_window) as Switch
        swShake = floatMenu.findViewById<View>(R.id.sw_shake) as Switch
        swWatermark = floatMenu.findViewById<View>(R.id.sw_watermark) as Switch
        swGif = floatMenu.findViewById<View>(R.id.sw_gif_screen) as Switch
        tvTime = floatMenu.findViewById<View>(R.id.tv_time) as TextView
        recorderBeginStop = floatMenu.findViewById<View>(R.id.recorder_begin_stop) as TextView
        recorderStartPause = floatMenu.findViewById<View>(R.id.recorder_start_pause) as TextView
        recorderCamera = floatMenu.findViewById<View>(R.id.recorder_camera) as TextView
        floatMenuLayoutParams = createLayoutParams()
        floatMenuLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        floatMenuLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowManager.addView(floatMenu, floatMenuLayoutParams)
        floatMenu.visibility = View.GONE

        initListeners()
    }

    /**
     * Removes the overlay from the window right away instead of on a later layout pass.
     */
    fun detachView() {
        windowManager.removeViewImmediate(floatMenu)
    }

    /**
     * With the "close" tag, a click closes the camera only when neither the recorder service nor
     * the GIF service is running.
     */
    fun showCameraClose() {
        recorderCamera.tag = "close"
        val drawable = ContextCompat.getDrawable(context, R.drawable.ico_camera_close)
        recorderCamera.setCompoundDrawablesWithIntrinsicBounds(
            null, drawable, null, null
        )
    }

    /**
     * Sets the go_on label, which the click handler maps to resumeRecording.
     */
    fun showGoOnState() {
        recorderStartPause.text = context.getString(R.string.go_on)
        val drawableBegin = ContextCompat.getDrawable(context, R.drawable.ico_float_begin)
        recorderStartPause.setCompoundDrawablesWithIntrinsicBounds(
            null, drawableBegin, null, null
        )
    }

    private fun initListeners() {
        recorderBeginStop.setOnClickListener {
            // Hidden first so the menu does not cover the screen that is about to be recorded.
            floatMenu.visibility = View.GONE
            val text = recorderBeginStop.text
            if (text == context.getString(R.string.begin)) {
                val noVipClickCount = GetLocalParam.recorderNotVipCount
                // When the stored count is 0 and the user is not VIP, MainActivity is launched
                // through an immutable PendingIntent before recording starts; recording is started
                // in both cases.
                if (noVipClickCount == 0 && !UserLiveData.getInstance().value.isUserVip) {
                    val mainIntent = Intent(context, MainActivity::class.java)
                    val pending = PendingIntent.getActivity(
                        context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE
                    )
                    pending.send()
                }
                ToolsDispense.startRecording(context,true)
                SCConfig.trackStartRecord("悬浮窗")
            } else if (text == context.getString(R.string.stop)) {
                // If stop is pressed but the recorder service is no longer running,
                // RECORDER_STOP_ACCIDENT is posted instead of calling stopRecording, so
                // subscribers can reset.
                val serviceRunning =
                    ProjectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.RecorderService")
                if (serviceRunning) {
                    ToolsDispense.stopRecording(context)
                    SCConfig.trackStopRecord("悬浮窗")
                } else {
                    recorderBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
                }
            }
        }

        recorderStartPause.setOnClickListener {
            floatMenu.visibility = View.GONE
            val text = recorderStartPause.text
            // The action follows the label: pause pauses and go_on resumes; any other text does
            // nothing.
            if (text == context.getString(R.string.pause)) {
                ToolsDispense.pauseRecording(context)
                SCConfig.trackClick(null, "悬浮窗", null, null, "暂停录制")
            } else if (text == context.getString(R.string.go_on)) {
                ToolsDispense.resumeRecording(context)
            }
        }

        // A Switch flips its checked state before onClick runs, so isChecked already holds the new
        // value. While recording, the handler flips it back and shows a toast, so the setting
        // stays unchanged. The other option switches use the same guard.
        swArea.setOnClickListener {
            var isRecording =
                ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.RecorderService")
            if (isRecording) {
                showToastMessageExt(context!!, context!!.getString(R.string.is_record_toast))
                swArea.isChecked = !swArea.isChecked
            } else {
                // The entity is changed and then assigned back so the setting is stored, and
                // REFRESH_AREA tells subscribers to redraw the area.
                var entity = GetLocalParam.recordModelEntity
                entity.area = swArea.isChecked
                GetLocalParam.recordModelEntity = entity
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_AREA)
            }
        }

        swNoise.setOnClickListener {
            var isRecording =
                ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.RecorderService")
            if (isRecording) {
                showToastMessageExt(context!!, context!!.getString(R.string.is_record_toast))
                swNoise.isChecked = !swNoise.isChecked
            } else {
                // Tracked on every allowed toggle, on or off, before the value is stored.
                SCConfig.trackClick(null, "工具弹窗", null, null, "降噪")
                var entity = GetLocalParam.recordModelEntity
                entity.isNoiseReduction = swNoise.isChecked
                GetLocalParam.recordModelEntity = entity
            }
        }

        swWindow.setOnClickListener {
            var isRecording =
                ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.RecorderService")
            if (isRecording) {
                showToastMessageExt(context!!, context!!.getString(R.string.is_record_toast))
                swWindow.isChecked = !swWindow.isChecked
            } else {

                // Tracking fires only when the option is turned on; the stored value is written
                // either way.
                if (swWindow.isChecked) {
                    SCConfig.trackClick(
                        null, "工具弹窗", null, "录制过程中隐藏悬浮窗", "打开"
                    )
                }
                var entity = GetLocalParam.recordModelEntity
                entity.isRecordCloseFloat = swWindow.isChecked
                GetLocalParam.recordModelEntity = entity
            }
        }

        swShake.setOnClickListener {
            var isRecording =
                ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.RecorderService")
            if (isRecording) {
                showToastMessageExt(context!!, context!!.getString(R.string.is_record_toast))
                swShake.isChecked = !swShake.isChecked
            } else {

                // As with swWindow, only turning the option on is tracked.
                if (swShake.isChecked) {
                    SCConfig.trackClick(
                        null, "工具弹窗", null, "启动摇一摇结束录屏", "打开"
                    )
                }
                var entity = GetLocalParam.recordModelEntity
                entity.isShakeCloseRecord = swShake.isChecked
                GetLocalParam.recordModelEntity = entity
            }
        }

        recorderCamera.setOnClickListener {
            floatMenu.visibility = View.GONE
            // Opening the camera is always allowed; closing is refused with a toast while the
            // recorder service or the GIF service runs.
            if (recorderCamera.tag == "open") {
                ToolsDispense.startCamera(context)
                SCConfig.trackClick(
                    "打开摄像头", "悬浮窗", null, null, "打开摄像头"
                )
            } else {
                var isRecording =
                    ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.RecorderService")
                if (!isRecording &&
                    !ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.GifService")
                ) {
                    ToolsDispense.closeCamera()
                    SCConfig.trackClick(
                        "关闭摄像头", "悬浮窗", null, null, "关闭摄像头"
                    )
                } else showToastMessageExt(context!!, context!!.getString(R.string.is_record_toast))
            }
        }

        (floatMenu.findViewById<View>(R.id.recorder_tool) as TextView).setOnClickListener {
            // Switches to the tools panel; applyMenuState(true) also reloads the switches from
            // storage.
            circleMenu1.visibility = View.GONE
            circleMenu2.visibility = View.VISIBLE
            applyMenuState(true)
            SCConfig.trackClick("工具", "悬浮窗", null, null, "工具")
        }

        (floatMenu.findViewById<View>(R.id.iv_close) as ImageView).setOnClickListener {
            // Back button: tells ToolsDispense, returns to the main ring and reloads the switches.
            ToolsDispense.notifyScreenFragmentResumed()
            circleMenu2.visibility = View.GONE
            circleMenu1.visibility = View.VISIBLE
            applyMenuState()
            SCConfig.trackClick("返回", "悬浮窗", null, null, "返回")
        }

        (floatMenu.findViewById<View>(R.id.screen_capture) as RelativeLayout).setOnClickListener {
            // The listener is notified from the callback given to requestStoragePermission rather
            // than directly from the click.
            floatMenu.visibility = View.GONE
            ToolsDispense.requestStoragePermission(context) {
                notifyFloatMenuListener()
            }
            SCConfig.trackClick("截屏", "工具弹窗", null, null, "截屏")
        }

        (floatMenu.findViewById<View>(R.id.brush) as RelativeLayout).setOnClickListener {
            // Hides the menu, then starts drawing mode.
            floatMenu.visibility = View.GONE
            ToolsDispense.startDrawing(context)
            SCConfig.trackClick("画笔", "工具弹窗", null, null, "画笔")
        }

        (floatMenu.findViewById<View>(R.id.recorder_app) as TextView).setOnClickListener {
            // Hides the menu and opens MainActivity through the start check.
            floatMenu.visibility = View.GONE
            val mainIntent = Intent(context, MainActivity::class.java)
            ActivityStartCheckUtils.startActivityWithCheck(context, mainIntent)
            SCConfig.trackClick("主页", "悬浮窗", null, null, "主页")
        }

        // Clicks on the full-screen backdrop dismiss the menu; child views with their own
        // listeners handle their clicks first.
        floatMenu.setOnClickListener {
            ToolsDispense.notifyScreenFragmentResumed()
            floatMenu.visibility = View.GONE
        }

        clFloat.setOnClickListener {
            // VIP users open icon customisation; others go to OpenVIPActivity with an hd_name
            // extra naming where they came from.
            if (UserLiveData.getInstance().value.isUserVip) {
                SCConfig.trackClick(
                    null, "设置", null, null, "自定义悬浮窗"
                )

                floatMenu.visibility = View.GONE
                val intent01 = Intent(context, CustFloatActivity::class.java)
                ActivityStartCheckUtils.startActivityWithCheck(context, intent01)
            } else {
                floatMenu.visibility = View.GONE
                val intent01 = Intent(context, OpenVIPActivity::class.java)
                intent01.putExtra("hd_name", "悬浮窗_自定义悬浮窗图片")
                ActivityStartCheckUtils.startActivityWithCheck(context, intent01)
            }
        }

        // For VIP users, turning the switch on restores lastwatermark and turning it off sets
        // watermark to 1. For example, lastwatermark 2 with the switch turned on gives watermark 2
        // and clears vipNotChooseWatermark; turning it off gives 1, which updateFloatView later
        // shows as off. For non-VIP users the toggle is undone and the VIP page opens.
        swWatermark.setOnClickListener {
            val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.RecorderService")
            if (isRecording) {
                showToastMessageExt(context, context!!.getString(R.string.is_record_toast))
                swWatermark.isChecked = !swWatermark.isChecked
            } else if (UserLiveData.getInstance().value.isUserVip) {
                val local = GetLocalParam
                val recordParam = local.recordModelEntity
                if (swWatermark.isChecked) {
                    recordParam.watermark = recordParam.lastwatermark
                    if (recordParam.watermark == 2) {
                        local.vipNotChooseWatermark = false
                    }
                } else {
                    recordParam.watermark = 1
                    local.vipNotChooseWatermark = false
                }
                local.recordModelEntity = recordParam
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.WATER_MARK)
            } else {
                floatMenu.visibility = View.GONE
                val vipIntent = Intent(context, OpenVIPActivity::class.java)
                vipIntent.putExtra("hd_name", "悬浮窗_录屏水印")
                ActivityStartCheckUtils.startActivityWithCheck(context, vipIntent)
                swWatermark.isChecked = !swWatermark.isChecked
            }
        }

        // Sets the starting state when listeners are wired; applyMenuState reads it again each
        // time the menu is shown.
        swGif.isChecked = GetLocalParam.recordModelEntity.gif == 1
        swGif.setOnClickListener {
            var isRecording =
                ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.RecorderService")
            // GIF mode can change only while neither the recorder nor the GIF service runs;
            // otherwise a toast is shown and the toggle is undone.
            if (!isRecording &&
                !ProjectUtil.isServiceRunning(context!!, "com.solnero.androidhudunvideo.service.GifService")
            ) {
                if (!UserLiveData.getInstance().value.isUserVip) {
                    floatMenu.visibility = View.GONE
                    val intent = Intent(context, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "GIF录制")
                    ActivityStartCheckUtils.startActivityWithCheck(context, intent)
                    swGif.isChecked = !swGif.isChecked
                } else {
                    SCConfig.trackClickWithProject(
                        null, "工具弹窗", null, null, "GIF录制"
                    )

                    val gifEntity = GetLocalParam.recordModelEntity
                    // Turning it on stores gif 1 and starts FloatingControlService in GIF_FLOATING
                    // mode. Turning it off first posts HIDE_GIF_FLOATING and then stores gif 0.
                    if (swGif.isChecked) {
                        gifEntity.gif = 1
                        FloatingControlService.start(context, ToolsDispenseEnum.GIF_FLOATING)
                    } else {
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.HIDE_GIF_FLOATING)
                        gifEntity.gif = 0
                    }
                    GetLocalParam.recordModelEntity = gifEntity
                }
            } else {
                showToastMessageExt(context!!, context!!.getString(R.string.is_record_toast))
                swGif.isChecked = !swGif.isChecked
            }
        }
    }

    /**
     * Makes the menu visible and copies the stored gif, noise, window, shake and area values into
     * their switches; the watermark switch is set only by updateFloatView. showTool chooses which
     * of the two panels is shown.
     */
    private fun applyMenuState(showTool: Boolean = false) {
        floatMenu.visibility = View.VISIBLE
        val get = GetLocalParam
        swGif.isChecked = get.recordModelEntity.gif == 1
        var recordModel = get.recordModelEntity
        swNoise.isChecked = recordModel.isNoiseReduction
        swWindow.isChecked = recordModel.isRecordCloseFloat
        swShake.isChecked = recordModel.isShakeCloseRecord

        var isArea = recordModel.area
        swArea.isChecked = isArea
        if (showTool) {
            //tools
            circleMenu1.visibility = View.GONE
            circleMenu2.visibility = View.VISIBLE
        } else {
            //menu
            circleMenu2.visibility = View.GONE
            circleMenu1.visibility = View.VISIBLE
        }
    }

    /**
     * Implemented by the owner of the menu to react once the screenshot permission flow completes.
     */
    interface OnFloatMenuListener{
        fun onFloatAction()
    }

}
