/*
 * Shows the About screen. onCreate inflates the binding, sets it as content, then calls initData,
 * initView and initRequest in that order. initView sets the title, wires the back button to
 * finish(), shows the app version, and hands the two link buttons to gotoUserProtocolWebPage and
 * gotoPrivacyPolicyWebPage.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Bundle
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityAboutBinding
import com.solnero.androidrecorder.module.gotoPrivacyPolicyWebPage
import com.solnero.androidrecorder.module.gotoUserProtocolWebPage
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.network.config.HttpServerProperties

class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutBinding
    override fun initData() {}
    override fun initView() {
        binding.titleBar.titleBarText.setText(R.string.title_about_us)
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            finish()
        }
        val appVersionView: TextView = binding.appVersionText
        // The label is the letter V followed directly by HttpServerProperties.appVersion, with no
        // space.
        appVersionView.text = "V" + HttpServerProperties.appVersion
        binding.serverProtocolButton.setOnClickListener {
            // 服务协议
            gotoUserProtocolWebPage(this)
        }
        binding.privateLinkButton.setOnClickListener {
            // 隐私政策
            gotoPrivacyPolicyWebPage(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, before initView runs, because initView reads it and the
        // lateinit field throws while unset.
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }
}
