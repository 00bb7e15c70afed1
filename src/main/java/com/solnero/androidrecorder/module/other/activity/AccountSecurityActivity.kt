/*
 * Shows the bound account and, for a user without one, hands a OneKeyBind request to
 * transientDataProvider. onCreate inflates the binding, then initData subscribes to user-info
 * updates and loginModel.bindResult, initView fills the phone row, and initClickListener wires the
 * buttons. A user-info update redraws the phone row. A successful bind, and each resume after 300
 * ms, request VIP info unless a request is busy.
 */
package com.solnero.androidrecorder.module.other.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.databinding.ActivityAccountSecurityBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class AccountSecurityActivity : Hilt_AccountSecurityActivity() {
    @Inject
    lateinit var vipInfoRequest: VipInfoRequest
    private lateinit var binding: ActivityAccountSecurityBinding
    private val loginModel by viewModels<LoginModel>()
    /**
     * Runs the delayed VIP refresh from onResume; created with the activity, it posts to the main
     * thread's looper.
     */
    private val handler = Handler()
    private val tag = "AccountSecurityActivity"

    /**
     * Always records the click. Only for a user without an account does it store a
     * OneKeyOperateUseCase of type OneKeyBind, tagged with this class's simple name. For a bound
     * account the tap does nothing else.
     */
    private fun onBindPhoneClick(view: View) {
        trackHdEventButtonClick(this, R.string.statistic_account_security, R.string.statistic_empty, R.string.statistic_bind_phone_num)
        val bean = ProfileUserInfo.getInstance()
        if (!bean.hasAccount()) {
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(
                    EnAliAuthType.OneKeyBind,
                    AccountSecurityActivity::class.java.simpleName
                )
            )
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Reads ProfileUserInfo on each call, so it shows the current state: a bound account in grey,
     * otherwise the to_bind prompt in the accent colour.
     */
    private fun refreshBindMobile() {
        val userInfoBean = ProfileUserInfo.getInstance()
        if (userInfoBean.hasAccount()) {
            LOG.e(tag, "refreshBindMobile isBindMobile ")
            binding.phoneNumText.text = ProfileUserInfo.getInstance().account
            binding.phoneNumText.setTextColor(Color.parseColor("#666666"))
        } else {
            LOG.e(tag, "refreshBindMobile false ")
            binding.phoneNumText.setText(R.string.to_bind)
            binding.phoneNumText.setTextColor(
                ContextCompat.getColor(this, R.color.colorAccent)
            )
        }
    }

    /**
     * Each disposable goes to addDisposable right after it is created;
     * loginModel.subscribeOnActivityCreate() is called only after both subscriptions exist.
     */
    private fun observeData() {
        // 用户信息刷新结果
        val disposableUserInfo = transientDataProvider.useCaseObservableUnRemove(
            UserInfoBeanUseCase::class.java
        )
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {
                // Runs on the main thread because of observeOn, which refreshBindMobile needs
                // because it changes views.
                LOG.e(tag, "subscribeUserInfoBean " + it.source)
                refreshBindMobile()
            }
        addDisposable(disposableUserInfo)
        val disposableResult = loginModel.bindResult.subscribe {
            // Only a SUCCESS result triggers a VIP refresh; other result types are ignored.
            if (it == EnResultType.SUCCESS) {
                refreshVipInfo()
            }
        }
        addDisposable(disposableResult)
        loginModel.subscribeOnActivityCreate()
    }

    private fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener(this::onBackClick)
        binding.phoneNumButton.setOnClickListener(this::onBindPhoneClick)
    }

    /**
     * A call made while vipInfoRequest.isBusy is true does nothing, so the resume refresh and a
     * bind-success refresh do not start a second request while one is running.
     */
    fun refreshVipInfo() {
        if (!vipInfoRequest.isBusy) {
            vipInfoRequest.startRequest("账户与安全")
        }
    }

    override fun initData() {
        observeData()
    }

    override fun initView() {
        binding.titleBar.titleBarText.setText(R.string.account_security)
        refreshBindMobile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to loginModel after the base handling, with no filtering by
        // requestCode.
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData runs before initView, so the user-info subscription exists before the first
        // refreshBindMobile.
        initData()
        initView()
        initClickListener()
    }

    override fun onDestroy() {
        loginModel.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules refreshVipInfo 300 ms later, so returning to this screen requests
        // VIP info again.
        handler.postDelayed({
            refreshVipInfo()
        }, 300)
    }
}
