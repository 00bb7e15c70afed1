/*
 * Shows a floating-window permission screen when a tool needs that permission and does not have it
 * yet, then starts the chosen tool once it is granted. Callers go through start(): if the
 * permission is already held, the tool is dispatched at once; otherwise this activity is launched
 * with the tool in the "param_tools" extra. Tapping tv_open sets waitingPermission and requests
 * the permission, and onResume() later checks the permission again, dispatches the stored toolType
 * and finishes. Each finish() refreshes the notification first, and a home-key close broadcast
 * also finishes the screen.
 */
package com.solnero.androidhudunvideo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivityWindowPermissionBinding
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.service.NotificationTool
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 悬浮窗权限申请
 */
class WindowPermissionActivity : BaseActivity<BaseViewModel, ActivityWindowPermissionBinding>(true, false) {

    /**
     * Set only by the tv_open click, so onResume() does not dispatch before the user has been
     * asked.
     */
    private var waitingPermission = false
    /**
     * An inner instance tied to this activity, because its onReceive() calls this activity's
     * finish().
     */
    private val closeReceiver = InnerReceiver()

    /**
     * This is only a default until initData() reads the extra. It is the tool that onResume()
     * dispatches and that tv_continue checks for RECORD.
     */
    private var toolType = ToolsDispenseEnum.FLOATING

    override fun getLayoutId(): Int = R.layout.activity_window_permission

    override fun initData(savedInstanceState: Bundle?) {
        val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // Registered here and unregistered in onDestroy(), so the pair runs once per screen instance.
        registerReceiver(closeReceiver, intentFilter)
        binding.setActivity(this)
        // Touching outside the window finishes the activity, and that finish still goes through
        // the overridden finish() below.
        setFinishOnTouchOutside(true)
        // The cast throws if the extra is missing or null, so this activity must be started with a
        // ToolsDispenseEnum under "param_tools", as start() does.
        toolType = intent.getSerializableExtra("param_tools") as ToolsDispenseEnum
    }

    override fun getPageName(): String {
        return "获取悬浮窗权限"
    }

    override fun createViewModel(): BaseViewModel? = null

    /**
     * Every exit comes through this override, including the home-key receiver and the touch
     * outside the window, so the notification is refreshed before the activity closes.
     */
    override fun finish() {
        NotificationTool.getInstance().refreshNotification(this)
        super.finish()
    }

    override fun onDestroy() {
        unregisterReceiver(closeReceiver)
        super.onDestroy()
    }

    companion object {
        /**
         * If the permission is already granted, the screen is never shown. Otherwise
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
         */
        fun start(context: Context, toolsDispenseEnum: ToolsDispenseEnum) {
            if (FloatWindowManagerNoDialog.getInstance().hasPermission(context)) {
                dispatchTool(context, toolsDispenseEnum)
            } else {
                val intent = Intent(context, WindowPermissionActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("param_tools", toolsDispenseEnum)
                context.startActivity(intent)
            }

        }

        /**
         * Each listed tool starts FloatingControlService with the same enum value, and RECORD also
         * posts RECORDER_BEGIN on the "RecorderCode" bus channel. Any other value falls into else
         * and does nothing.
         */
        fun dispatchTool(context: Context, toolsDispenseEnum: ToolsDispenseEnum) {
            when (toolsDispenseEnum) {
                ToolsDispenseEnum.FLOATING -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }

                ToolsDispenseEnum.AREA -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }
                ToolsDispenseEnum.RECORD -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
                }
                ToolsDispenseEnum.SCREEN_SHOOT -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }
                ToolsDispenseEnum.ALL_FLOATING -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }
                ToolsDispenseEnum.CAMERA -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }
                ToolsDispenseEnum.TOOL -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }
                ToolsDispenseEnum.DRAWING -> {
                    FloatingControlService.start(context, toolsDispenseEnum)
                }
                else -> {}

            }
        }
    }

    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_open -> {
                waitingPermission = true
                // The grant is not read here; onResume() calls hasPermission() when the activity
                // comes back to the foreground.
                FloatWindowManagerNoDialog.getInstance().ensurePermission(this)
                SCConfig.trackClick(
                    hd_title = "悬浮窗权限",
                    hd_name = "现在去开启",
                )
            }
            R.id.tv_continue -> {
                // When the user declines, RECORD still posts RECORDER_BEGIN but does not start the
                // floating service; other tools just close the screen.
                if (toolType == ToolsDispenseEnum.RECORD) LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
                finish()
                SCConfig.trackClick(
                    hd_title = "悬浮窗权限",
                    hd_name = "暂不开启",
                )

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tool is dispatched only after tv_open was tapped and the permission is now held.
        // Returning without the grant leaves the screen open with waitingPermission still true, so
        // a later resume checks again.
        if (waitingPermission && FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {
            dispatchTool(this, toolType)
            finish()
        }
    }

    inner class InnerReceiver : BroadcastReceiver() {
        private val reasonKey = "reason"
        private val recentAppsReason = "recentapps"
        private val homeKeyReason = "homekey"
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the home-key reason closes the screen; the recent-apps reason and a missing
            // reason are both ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent!!.action) {
                val reason = intent.getStringExtra(reasonKey)
                if (reason != null) {
                    if (reason == homeKeyReason) {
                        finish()
                    } else if (reason == recentAppsReason) {
                        //click recent button
                    }
                }
            }
        }
    }
}
