/*
 * Runs the launch screen: it registers the notification tool, then blocks on the privacy-policy
 * dialog. Agreeing initializes the domain through the application and, in its callback, starts
 * MainActivity and closes this screen. Declining simply finishes. Relaunches that bring an
 * existing task to the front close this screen straight away.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.hd.rectificationlib.dialog.PolicyView
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivityWelcomeBinding
import com.solnero.androidhudunvideo.sdk.sensors.SensorsInitialize
import com.solnero.androidhudunvideo.service.NotificationTool
import com.solnero.androidhudunvideo.viewmodel.WelcomeViewModel

/**
 * 欢迎页
 */
class WelcomeActivity : BaseActivity<WelcomeViewModel, ActivityWelcomeBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    /**
     * Registration happens before the dialog, so it does not depend on the user's answer.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ///通知监听注册
        NotificationTool.getInstance().init(this)

        // 弹出隐私政策窗口，用户同意后进入主页
        showPolicyWindow()
    }

    private fun showPolicyWindow() {
        PolicyView.create(this)
            .setListener(object : PolicyView.PolicyListener {
                // Navigation waits for the initDomain callback, so MainActivity only starts after
                // the domain step completes. Analytics are initialized only when isFirst is true,
                // on the first agreement.
                override fun onResult(isFirst: Boolean) {
                    (application as MyApplication).initDomain {
                        // 同意隐私协议后立即去初始化神策SDK
                        if (isFirst) {
                            SensorsInitialize(application as MyApplication).initSensors()
                        }
                        val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }

                override fun onExit() {
                    // 不同意隐私，直接退出APP
                    finish()
                }

                override fun onUserAgreementClick() {
                    gotoAgreement(this@WelcomeActivity)
                }

                override fun onPrivacyClick() {
                    gotoPrivacyPolicy(this@WelcomeActivity)
                }
            })
            .show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward rather than
        // freshly started, so the welcome screen removes itself instead of showing again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }

    override fun createViewModel(): WelcomeViewModel? {
        val viewModelProvider = ViewModelProvider(this)
        return viewModelProvider.get<WelcomeViewModel>(WelcomeViewModel::class.java)
    }

    override fun getPageName(): String {
        return "欢迎页面"
    }
}
