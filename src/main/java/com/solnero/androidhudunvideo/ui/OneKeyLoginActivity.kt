/*
 * Runs the one-tap phone login. initData registers a token listener with the number-auth SDK and
 * requests a token, and startObserve watches LoginViewModel.userInfoResult for the outcome.
 * Success stores the user in UserLiveData and closes the screen; a token failure or login error
 * falls back to LoginActivity. The companion's three start methods all launch this activity the
 * same way.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.viewmodel.LoginViewModel
import com.welbetec.framekt.network.ResultKT
import org.json.JSONObject

/**
 * 一键登录: the number-auth SDK shows its own page (no layout here). Its token (code 600000) logs in
 * through LoginViewModel.oneKeyLogin; when it gives none, LoginActivity opens instead, with the
 * one-key entry hidden, and this screen closes.
 */
class OneKeyLoginActivity : BaseActivity<LoginViewModel, ViewDataBinding>(false) {

    private lateinit var authHelper: PhoneNumberAuthHelper

    override fun getLayoutId(): Int? = null

    override fun getPageName(): String = "一键登录页面"

    override fun createViewModel(): LoginViewModel =
        ViewModelProvider(this).get(LoginViewModel::class.java)

    override fun initData(savedInstanceState: Bundle?) {
        // authHelper is assigned before getLoginToken runs, which the callbacks rely on when they
        // call quitLoginPage.
        authHelper = PhoneNumberAuthHelper.getInstance(this, object : TokenResultListener {
            override fun onTokenSuccess(json: String) {
                val ret = JSONObject(json)
                // optString gives "" for a missing code, so any reply other than 600000 is ignored
                // and the SDK page stays up.
                if (ret.optString("code") == "600000") {
                    authHelper.quitLoginPage()
                    mViewModel.oneKeyLogin(ret.optString("token"))
                }
            }

            override fun onTokenFailed(json: String) {
                authHelper.quitLoginPage()
                toLoginActivity()
            }
        })
        // 5000 is handed to the SDK as the timeout for getting the token.
        authHelper.getLoginToken(this, 5000)
    }

    override fun startObserve() {
        mViewModel.userInfoResult.observe(this, Observer { result ->
            when (result) {
                is ResultKT.Success -> {
                    UserLiveData.getInstance().setValue(result.data)
                    showToast(this, getString(R.string.login_succeed))
                    finish()
                }
                is ResultKT.Error -> {
                    showToast(this, result.errorMsg)
                    // Shows the server's message, then opens LoginActivity and closes this screen.
                    toLoginActivity()
                }
            }
        })
    }

    private fun toLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    companion object {
        fun startLoginActivity(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a Service
            // or the application.
            context.startActivity(Intent(context, OneKeyLoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun start(context: Context) = startLoginActivity(context)

        fun startLogin(context: Context) = startLoginActivity(context)
    }
}
