/*
 * Shows a reminder screen that lists only the access still missing. The floating-window row and
 * the notification row appear only while that access is absent. A MIUI-only row links to a notice
 * page. onResume works out the visibility again on every return, so a row goes away once the user
 * has granted access in settings. onClick routes each row tap and then reports the click to
 * Sensors analytics.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.databinding.ActivityAuthorityMindBinding
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.sr.uisdk.utils.rom.RomUtils
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.util.NotificationUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 权限提醒
 */
class AuthorityMindActivity :
    BaseActivity<BaseViewModel, ActivityAuthorityMindBinding>(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_authority_mind
    override fun initView(savedInstanceState: Bundle?) {
        // Hands this activity to the layout's data binding as its click listener.
        binding.setClickListener(this)
        // The rows take the listener the binding leaves unset.
        listOf(binding.rlFloatWindow, binding.rlFloatWindowNotUse, binding.rlNotice).forEach { it.setOnClickListener(this) }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_float_window -> {
                // Sends the user to WindowPermissionActivity in FLOATING mode to grant the overlay
                // permission.
                WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
            }
            R.id.rl_float_window_not_use -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.floating_window_notice))
                intent.putExtra("url", AppConfig.getFloatingWindowNoticeUrl())
                startActivity(intent)
                // Records the tap in analytics after the notice page has been started.
                SCConfig.trackClick(hd_title = "手机录屏助手", hd_name = "小米提示")
            }
            R.id.rl_notice -> {
                NotificationUtil.openNotificationSettings(this)
            }
        }
        // Runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // Each row is shown or hidden together with its divider (v1, v2, v3), so no divider is
        // left behind without its row.
        if (!FloatWindowManagerNoDialog.getInstance().hasPermission(this)){
            binding.rlFloatWindow.visibility = View.VISIBLE
            binding.v1.visibility = View.VISIBLE
        }else{
            binding.rlFloatWindow.visibility = View.GONE
            binding.v1.visibility = View.GONE
        }

        // Works the opposite way from the check above: this row is hidden while notifications are
        // enabled.
        if (NotificationUtil.areNotificationsEnabled( this)){
            binding.rlNotice.visibility = View.GONE
            binding.v2.visibility = View.GONE
        }else{
            binding.rlNotice.visibility = View.VISIBLE
            binding.v2.visibility = View.VISIBLE
        }

        if (RomUtils.isMiui()) {
            binding.rlFloatWindowNotUse.visibility = View.VISIBLE
            binding.v3.visibility = View.VISIBLE
        }else{
            binding.rlFloatWindowNotUse.visibility = View.GONE
            binding.v3.visibility = View.GONE
        }
    }

    override fun getPageName(): String {
        return "权限提醒"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
