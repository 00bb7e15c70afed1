package com.solnero.androidhudunvideo.ui

import android.os.Bundle
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivityToolsDispenseBinding
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Asks for the permissions in "param_permission" that the tool in "param_tools" needs. Once they
 * are granted, GIF recording starts on the "RecorderCode" channel and every other tool goes on
 * through WindowPermissionActivity; a refusal only closes this screen.
 */
class ToolsDispenseActivity : BaseActivity<BaseViewModel, ActivityToolsDispenseBinding>(true, false) {

    override fun getLayoutId(): Int = R.layout.activity_tools_dispense

    override fun initData(savedInstanceState: Bundle?) {
        val tool = intent.getSerializableExtra("param_tools") as ToolsDispenseEnum
        val permissions = intent.getStringArrayExtra("param_permission") ?: emptyArray()
        ProjectPermission.requestPermissions(this, {
            finish()
            if (tool == ToolsDispenseEnum.GIF) {
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_GIF_BEGIN)
            } else {
                WindowPermissionActivity.start(this, tool)
            }
        }, { finish() }).requestPermissions(this, permissions)
    }

    override fun getPageName(): String {
        return "权限申请"
    }

    override fun createViewModel(): BaseViewModel? = null
}
