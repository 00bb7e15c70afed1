/*
 * Shows the trial-limit dialog over the tools-dispense layout, after first refreshing the app's
 * notification. The first action opens OpenVIPActivity with an "hd_name" extra and closes this
 * screen. The second action sets result code 100 and closes, so a caller that started this screen
 * for a result can tell the two choices apart.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.service.NotificationTool
import com.solnero.androidhudunvideo.util.ShowDialog

/**
 * 试用弹窗
 */
class FreeTestActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {
    /**
     * Reuses the tools-dispense layout as the background behind the dialog.
     */
    override fun getLayoutId(): Int? {
        return R.layout.activity_tools_dispense
    }

    override fun initView(savedInstanceState: Bundle?) {
        NotificationTool.getInstance().refreshNotification(this)

        ShowDialog.showFreeTestDialog(
                this,
                {
                    val intent = Intent(this, OpenVIPActivity::class.java)
                    intent.putExtra("hd_name", "试用次数弹窗")
                    startActivity(intent)
                    finish()
                },
                {
                    // The result must be set before finish; the VIP path sets none, so a caller
                    // waiting for a result gets RESULT_CANCELED in that case.
                    setResult(100)
                    finish()
                }
        )
    }

    override fun getPageName(): String {
        return "试用弹窗"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
