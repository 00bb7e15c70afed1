/*
 * Drives a login screen with SMS-code phone login, QQ and WeChat login, and an optional jump to
 * one-key login. initView and initData set up the views and ask LoginViewModel for a picture code.
 * Click handlers reached through data binding validate the input and call view model requests.
 * observeLoadingState renders the LiveData results of those requests: the picture bitmap, the SMS
 * countdown and the logged-in user. smsSentState picks between two flows, where false adds a
 * picture-code check to both the SMS request and the login. The login, QQ and WeChat actions are
 * blocked until the agreement checkbox is ticked; until then they show a hint popup and shake the
 * agreement row.
 */
package com.solnero.androidhudunvideo.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.VerifyUtil
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityLoginBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.TextViewCountdown
import com.solnero.androidhudunvideo.viewmodel.LoginViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoginActivity :
    BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    // 是否可一键登录
    private var oneKeyLoginEnabled = false

    /**
     * Decoded picture-code image from apiResult. Each successful result overwrites it, and
     * onDestroy recycles it.
     */
    private var bitmap: Bitmap? = null

    //记录手机号是否为脱敏
    private var numberUnmasked = true

    /**
     * Counts every text change in etNumber. The masked prefill is cleared on the second change.
     */
    private var clickCount = 0

    /**
     * Agreement hint anchored under btnLogin. It is shown by the delayed handler message and by
     * every action blocked by the unticked checkbox, and dismissed once cbAuth is ticked.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Shake animation for linearAgreement. Callers start it only when it exists and is not already
     * running, so repeated taps do not restart it.
     */
    private var agreementAnimator: ObjectAnimator? = null

    override fun getLayoutId() = R.layout.activity_login


    override fun getPageName(): String = "登录页面"
    /**
     * Prefills the phone field, sets the starting flow, and wires the rules for the phone field
     * and the checkbox.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 获取图形验证码
        mViewModel.getPictureVerification()

        // 登录方式为 3 时手机号中间四位脱敏显示
        var phone = GetLocalParam.loginPhone
        if (!TextUtils.isEmpty(phone) && GetLocalParam.loginType == 3) {
            // Keeps the first three characters and everything from index 7 on. For example,
            // 13800001234 becomes 138****1234.
            phone = "${phone.substring(0, 3)}****${phone.substring(7, phone.length)}"
        }
        mViewModel.phone_number.set(phone)

        // Starts in the flow that needs no picture code. The observer on smsSentState hides rlCode
        // for this value.
        mViewModel.smsSentState.value = true
        if (!TextUtils.isEmpty(GetLocalParam.loginPhone)) {
            // A saved number means the field starts prefilled, so the one-time clear in
            // afterTextChanged is armed.
            numberUnmasked = false
        }
        mBinding.etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                mBinding.etNumber.updateClearIcon()
                clickCount ++
                if (!numberUnmasked && clickCount == 2) {
                    // Clears the field only if the prefill was the masked form. The setText("")
                    // call fires this watcher again, and that call finds the field empty and
                    // disables the button.
                    if (phone.contains("****")) {
                        mBinding.etNumber.setText("")
                        numberUnmasked = true
                    }
                }
                // The login button is enabled exactly when the field holds text, and its
                // background is swapped to match.
                if (mBinding.etNumber.text?.isNotEmpty() == true){
                    mBinding.btnLogin.isEnabled = true
                    mBinding.btnLogin.background = ContextCompat.getDrawable(this@LoginActivity, R.drawable.btn_bg)
                }else{
                    mBinding.btnLogin.isEnabled = false
                    mBinding.btnLogin.background = ContextCompat.getDrawable(this@LoginActivity, R.drawable.btn_disable)
                }

            }
        })

        mBinding.cbAuth.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                popupWindow.dismiss()
            }
        }
    }

    /**
     * Must run before any click handler, because popupWindow is lateinit and those handlers and
     * the delayed message use it.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // data-bind
        mBinding.viewModel = mViewModel
        mBinding.activity = this

        popupWindow = ProjectUtil.createPopupWindow(this)




        // Shows the agreement popup half a second after start. The handler ignores the message
        // code, so any message shows the popup.
        handler.sendEmptyMessageDelayed(1,500)

        agreementAnimator = ProjectUtil.createShakeAnimator(
            mBinding.linearAgreement,
            1f,
            1f,
            2f,
            800L
        )

        // The caller decides this through the "canOneKeyLogin" extra; it defaults to false. The
        // same flag also controls where onBackPressed goes.
        oneKeyLoginEnabled = intent.getBooleanExtra("canOneKeyLogin", false)

        if (oneKeyLoginEnabled) {
            // 开启了一键登录
            mBinding.tvOneKeyLogin.visibility = View.VISIBLE
            mBinding.v3.visibility = View.VISIBLE
        } else {
            // 未开启一键登录
            mBinding.tvOneKeyLogin.visibility = View.GONE
            mBinding.v3.visibility = View.GONE

        }
    }

   /**
    * Handler tied to the thread that creates the activity. Its only job is showing popupWindow;
    * onDestroy drops its pending messages.
    */
   private val handler : Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            popupWindow.showAsDropDown(  mBinding.btnLogin, resources.getDimensionPixelOffset(R.dimen.dp18),-50);
        }
    }


    override fun observeLoadingState() {
        super.observeLoadingState()

        // rlCode is hidden while smsSentState is true and visible while it is false.
        mViewModel.smsSentState.observe(this) { isSent ->
            if (isSent) {
                mBinding.rlCode.visibility = View.GONE
            } else {
                mBinding.rlCode.visibility = View.VISIBLE
            }

        }

        mViewModel.apiResult.observe(this, Observer { result ->
            when (result) {
                is ResultKT.Success -> {

                    // Decodes the Base64 text in result.data.message on the IO dispatcher. The
                    // bitmap is then set on passwordClearIcon back on the main thread.
                    lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            val decodedString = Base64.decode(result.data.message, Base64.DEFAULT)
                            bitmap = BitmapFactory.decodeByteArray(
                                decodedString,
                                0,
                                decodedString.size
                            )
                        }
                        mBinding.passwordClearIcon.setImageBitmap(bitmap)
                    }
                }

                is ResultKT.Error -> {
                    // 显示请求错误信息
                    showToast(this@LoginActivity, result.errorMsg)
                }
            }
        })
        mViewModel.safSmsResult.observe(this, Observer { result ->
            when (result) {
                is ResultKT.Success -> {
                    // Each successful SMS request starts a new 60000 ms countdown on the send-code
                    // text view.
                    val timeTextView: TextView = mBinding.tvPleaseSms

                    // 创建倒计时器并开始计时
                    val countdown = TextViewCountdown(
                        this@LoginActivity,
                        60000,
                        timeTextView
                    )
                    countdown.start()
                }

                is ResultKT.Error -> {
                    // 显示请求错误信息
                    showToast(this@LoginActivity, result.errorMsg)

                }
            }
        })
        mViewModel.userInfoResult.observe(this, Observer { result ->
            when (result) {
                is ResultKT.Success -> {
                    // Publishes the user through UserLiveData, then confirms the login with a
                    // toast and a tracking call.
                    UserLiveData.getInstance().setValue(result.data)
                    showToast(this@LoginActivity, getString(R.string.login_succeed))
                    SCConfig.trackLogin()
                    // After a 100 ms delay, readyFlag is cleared before PAY_NOT_LOGIN is posted.
                    // The event therefore goes out once per set of the flag.
                    lifecycleScope.launch {
                        delay(100)
                        withContext(Dispatchers.Main) {
                            if (MyApplication.readyFlag) {
                                MyApplication.readyFlag = false
                                LiveEventBus.get<Any>("PAY_NOT_LOGIN")
                                    .post((LiveDataBusEntity.PAY_NOT_LOGIN))
                            }
                        }
                    }
                }

                is ResultKT.Error -> {
                    showToast(this@LoginActivity, result.errorMsg)
                }
            }
        })

        LiveEventBus.get<Any>("finish").observe(this, Observer {
            // Any other screen can close this one by posting FINISH_ACTIVITY on the "finish"
            // channel. The check compares by identity.
            if (it === LiveDataBusEntity.FINISH_ACTIVITY) finish()
        })
    }

    override fun createViewModel(): LoginViewModel = ViewModelProvider(this).get(
        LoginViewModel::class.java
    )

    /**
     * 授权结果回调
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QQ login request code goes to the Tencent SDK, which then reports to qqListener.
        // Every result still reaches super.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    //QQ接口回调
    private var qqListener: IUiListener = object : IUiListener {
        override fun onCancel() {
            showToast(this@LoginActivity, getString(R.string.the_qq_login_was_cancelled))
        }

        override fun onComplete(response: Any?) {
            // The response is cast to JSONObject and read with getString. A missing "openid",
            // "access_token" or "expires_in" key throws a JSONException here.
            val obj = response as JSONObject
            val openId: String = obj.getString("openid")
            // The open id and token are stored on the shared Tencent instance before qqToken is
            // read for the profile request.
            MyApplication.tencent.setOpenId(openId)
            //授权令牌
            MyApplication.tencent.setAccessToken(
                obj.getString("access_token"),
                obj.getString("expires_in")
            )

            MyApplication.tencent.qqToken.also {
                UserInfo(this@LoginActivity, it).getUserInfo(object : IUiListener {
                    override fun onComplete(response: Any) {
                        val obj = response as JSONObject
                        val nickname: String = obj.getString("nickname")
                        val headImageUrl: String = obj.getString("figureurl_qq_2")
                        // Uses the open id from the outer response, plus the nickname and the
                        // figureurl_qq_2 avatar URL from the profile.
                        mViewModel.qqLogin(openId, nickname, headImageUrl)
                    }

                    override fun onError(uiError: UiError) {}
                    override fun onCancel() {}
                    override fun onWarning(i: Int) {}
                })
            }

        }

        override fun onError(uiError: UiError?) {}

        override fun onWarning(p0: Int) {
        }

    }

    // 监听返回键
    override fun onBackPressed() {
        // With one-key login enabled, back leads to OneKeyLoginActivity instead of simply closing.
        // Both paths finish this activity.
        if (oneKeyLoginEnabled) {
            startActivity(Intent(this, OneKeyLoginActivity::class.java))
        }
        finish()
    }

    /**
     * Click handler for the close button, send-code, picture refresh, one-key login, QQ and WeChat
     * views.
     */
    fun onVerifyClick(v: View) {
        when (v.id) {
            R.id.iv_close -> ToolsDispense.finishLoginActivities()
            R.id.tv_please_sms -> {
                // With loginType 3, a field still holding "****" stands for the saved full number,
                // so GetLocalParam.loginPhone is checked in its place.
                val phone: String = if (GetLocalParam.loginType == 3) {
                    if (mBinding.etNumber.text.toString().contains("****")) {
                        GetLocalParam.loginPhone
                    } else {
                        mBinding.etNumber.text.toString()
                    }
                } else {

                    mBinding.etNumber.text.toString()
                }

                // The resolved phone is only validated here; the view model request takes no
                // arguments. The !! throws if smsSentState has no value, but initData sets it to
                // true.
                if (mViewModel.smsSentState.value!!) {
                    // 验证手机号
                    if (!VerifyUtil.isMobileNumber(phone)) {
                        showToast(this, getString(R.string.enter_your_mobile_phone_number_mistake))
                    } else {
                        // 请求获取验证码
                        mViewModel.requestSafSmsVerification()
                    }
                } else {
                    // 验证手机号
                    if (!VerifyUtil.isMobileNumber(phone)) {
                        showToast(this, getString(R.string.enter_your_mobile_phone_number_mistake))
                    } else if (mBinding.etPleasePicture.text.isEmpty()) {
                        showToast(this, getString(R.string.please_enter_the_graphic_code))
                    } else {
                        mViewModel.requestSmsVerification()
                    }
                }
            }

            R.id.iv_picture_verification -> {
                // 获取图形验证码
                mViewModel.getPictureVerification()
            }

            R.id.tv_one_key_login -> {
                // 一键登录
                startActivity(Intent(this, OneKeyLoginActivity::class.java))
            }

            R.id.iv_qq_login -> {
                // Ticking the agreement is required before the QQ SDK login starts. The "all"
                // scope is passed to Tencent.login with qqListener as the callback.
                if (!mBinding.cbAuth.isChecked){
                    popupWindow.showAsDropDown(  mBinding.btnLogin, resources.getDimensionPixelOffset(R.dimen.dp18),-50);
                    if (agreementAnimator?.isRunning == false) {
                        agreementAnimator!!.start()
                    }
                    return
                }
                MyApplication.tencent.login(this, "all", qqListener)
            }

            R.id.iv_wechat_login -> {
                if (!mBinding.cbAuth.isChecked){
                    popupWindow.showAsDropDown(  mBinding.btnLogin, resources.getDimensionPixelOffset(R.dimen.dp18),-50);
                    if (agreementAnimator?.isRunning == false) {
                        agreementAnimator!!.start()
                    }
                    return
                }
                // The WeChat request is made only when the WeChat app is installed; otherwise the
                // user sees a toast.
                if (ProjectUtil
                        .isWeChatInstalled(this)
                ) {
                    mViewModel.weChatLogin()
                } else {
                    showToast(this, getString(R.string.wechat_not_installed_toast))

                }
            }

        }

    }

    /**
     * Pending handler messages are removed first, so the popup is never shown for a destroyed
     * activity. The bitmap is recycled after super.onDestroy.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        bitmap?.recycle()
    }

    /**
     * Opens the user agreement or the privacy policy, depending on which text was tapped.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_agreement -> {
                gotoAgreement(this)
            }

            R.id.tv_privacy_policy -> {
                gotoPrivacyPolicy(this)
            }
        }

    }

    /**
     * Enforces the agreement gate, then resolves the phone the same way as onVerifyClick. When
     * smsSentState is true, the phone and SMS code must pass before safPhoneLogin runs. When it is
     * false, the picture code is also required before phoneLogin runs. The result arrives through
     * userInfoResult.
     */
    fun onLoginClick(v: View){
        when (v.id) {
            R.id.btn_login -> {
                if (!mBinding.cbAuth.isChecked){
                    popupWindow.showAsDropDown(  mBinding.btnLogin, resources.getDimensionPixelOffset(R.dimen.dp18),-50);
                    if (agreementAnimator?.isRunning == false) {
                        agreementAnimator!!.start()
                    }
                    return
                }
                val phone: String = if (GetLocalParam.loginType == 3) {
                    if (mBinding.etNumber.text.toString().contains("****")) {
                        GetLocalParam.loginPhone
                    } else {
                        mBinding.etNumber.text.toString()
                    }
                } else {

                    mBinding.etNumber.text.toString()
                }
                if (mViewModel.smsSentState.value!!) {
                    // 验证手机号
                    if (!VerifyUtil.isMobileNumber(phone)) {
                        showToast(this, getString(R.string.enter_your_mobile_phone_number_mistake))
                    } else if (mBinding.etPleaseSms.text.isEmpty()) {
                        showToast(this, getString(R.string.please_enter_sms_verification_code))
                    } else {
                        // code 登录
                        mViewModel.safPhoneLogin()
                    }
                } else {
                    if (!VerifyUtil.isMobileNumber(phone)) {
                        showToast(this, getString(R.string.enter_your_mobile_phone_number_mistake))
                    } else if (mBinding.etPleasePicture.text.isEmpty()) {
                        showToast(this, getString(R.string.please_enter_the_graphic_code))
                    } else if (mBinding.etPleaseSms.text.isEmpty()) {
                        showToast(this, getString(R.string.please_enter_sms_verification_code))
                    } else {
                        // code 登录
                        mViewModel.phoneLogin()
                    }

                }
            }
        }
    }

}
