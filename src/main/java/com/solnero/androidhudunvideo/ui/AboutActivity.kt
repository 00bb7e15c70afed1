/*
 * Shows the app version and sends clicks on the about-page rows to helpers that open the matching
 * page. Clicks arrive both through the data-binding listener and through listeners set by id in
 * initView, and onClick sorts them by view id.
 */
package com.solnero.androidhudunvideo.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivityAboutBinding
import java.util.Locale

/**
 * 关于页面
 */
class AboutActivity : BaseActivity<BaseViewModel, ActivityAboutBinding>(), View.OnClickListener {


    override fun getPageName(): String =
        "关于我们"

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.setClickListener(this)
        // The rows take the listener the binding leaves unset.
        listOf(R.id.civ_privacy_policy_s, R.id.civ_privacy_policy, R.id.civ_sdk, R.id.civ_user_agreement, R.id.tv_copy_info)
            .forEach { findViewById<View>(it).setOnClickListener(this) }
        // 版本信息 TextView
        val pi = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
        // For example, a versionName of 2.3.1 shows as V2.3.1; a null versionName would show as
        // Vnull, because %s formats null that way.
        val tvAppCode = mBinding.tvAppCode
        val versionText = String.format(Locale.getDefault(), "V%s", pi.versionName)
        tvAppCode.text = versionText
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * This page keeps no view model and works only with the binding.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun onClick(v: View) {
        // Ids not listed here are ignored; civ_person_info is not in the id list above, so it
        // depends on the binding's listener.
        when (v.id) {
            R.id.civ_person_info -> {
                openPersonalInfo()
            }
            R.id.civ_privacy_policy_s -> {
                openPrivacySummary(this)
            }
            R.id.civ_privacy_policy -> {
                gotoPrivacyPolicy(this)
            }
            R.id.civ_sdk -> {
                openThirdPartyList()
            }
            R.id.civ_user_agreement -> {
                gotoAgreement(this)
            }
            R.id.tv_copy_info -> {
                openIcpRecord(this)
            }
        }
    }
}
