/*
 * Runs the phone-number login screen: the user types a phone number, requests an SMS code and logs
 * in, while WeChat login is handed to LoginModel and one-key login to another screen through a use
 * case. Text watchers and the getters isResendEnabled, isImgVerCodeValid and isSmsVerCodeValid
 * read the input fields, cache their text and enable or disable the get-code and login buttons.
 * The flag safeCheckAllow picks one of two request paths: a risk-control path that needs only
 * phone and SMS code, and an image-code path that first fetches a Base64 image and sends the typed
 * image code with the SMS request and the login. Failures counted in safeCheckFailCount move the
 * screen from the first path to the second, and nothing here moves it back. On success the user is
 * stored in ProfileUserInfo, use cases are published through transientDataProvider, a login
 * refresh is broadcast and the screen finishes.
 */
package com.solnero.androidrecorder.module.login.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnArgLoginType
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.databinding.ActivityFastLoginBinding
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.exception.toAppException
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.checker.LoginCheckerUtil
import com.solnero.androidrecorder.function.image.setImageBase64Url
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.gotoPrivacyPolicyWebPage
import com.solnero.androidrecorder.module.gotoUserProtocolWebPage
import com.solnero.androidrecorder.module.login.LoginTimeCounter
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.config.NetCode
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.request.login.sms.ImgVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.LoginSmsVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginReq
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeReq
import com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeSafeReq
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showCursor
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.UnSelectTipPopWindow
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 快捷登录界面
 *
 */
@AndroidEntryPoint
class FastLoginActivity : Hilt_FastLoginActivity(),
    LoginTimeCounter.LoginTimeCounterCallback {

    /**
     * Inflated in onCreate before initData and initView, which both touch views, so that order
     * must stay.
     */
    private lateinit var binding: ActivityFastLoginBinding

    private val tag = "FastLoginActivity"

    /**
     * These three hold the last text read by isResendEnabled, isImgVerCodeValid and
     * isSmsVerCodeValid; the request methods send these cached values, so the matching getter must
     * run just before each request to refresh them.
     */
    private var phoneNum = ""
    private var imgVerCode = ""
    private var smsVerCode = ""
    /**
     * Shared by SMS-send failures and risk-control login failures and never reset in this class,
     * so both kinds add up toward the switch to the image-code path.
     */
    private var safeCheckFailCount = 0

    /**
     * True selects the risk-control path (SmsVerCodeSafeReq and safeLogin, no image code); false
     * forces the image-code path. It starts true and is only ever set to false here, so the switch
     * lasts until the activity is recreated.
     */
    private var safeCheckAllow = true
    /**
     * Counts down on btnGetSmsCode; while it runs, the phone watcher leaves that button alone.
     */
    private val loginTimeCounter = LoginTimeCounter()

    /**
     * Both are built in initPopupAndAnimator and stay null if the popup factory returns null,
     * hence the safe calls wherever they are used.
     */
    private var tipPopupWindow: PopupWindow? = null
    private var tipAnimator: ObjectAnimator? = null
    private val loginModelLazy: LoginModel by viewModels()

    private var activityRef: WeakReference<Activity> = WeakReference(null)
    /**
     * Each holds only the most recent subscription of its request and is disposed in onDestroy;
     * the login requests go through addDisposable instead.
     */
    private var imgVerCodeDisposable: Disposable? = null
    private var smsLoginDisposable: Disposable? = null
    private var smsVerCodeDisposable: Disposable? = null
    /**
     * Request objects are created lazily on first use and then reused for later taps.
     */
    private var imgVerCodeReq: ImgVerCodeReq? = null
    private var loginSmsVerCodeReq: LoginSmsVerCodeReq? = null
    private var smsVerCodeSafeReq: SmsVerCodeSafeReq? = null

    /**
     * Hilt fills both injected fields during super.onCreate, so they are ready before initData and
     * any click handler runs.
     */
    @Inject
    lateinit var smsLoginReq: SmsLoginReq

    @Inject
    lateinit var smsLoginSafeReq: SmsLoginSafeReq

    /**
     * Null whenever no dialog is showing, because dismissProgressDialog drops the reference after
     * dismissing.
     */
    private var progressDialog: ProgressDialogB? = null

    /**
     * Posts to the UI thread, so Rx error callbacks may call it from any thread; an empty message
     * falls back to the default SMS-login error string.
     */
    private fun showLoginFailToast(error: String) {
        runOnUiThread {
            if (TextUtils.isEmpty(error)) {
                ToastUtils.showTextResource(R.string.error_sms_login_default)
            } else {
                ToastUtils.showNonBlankText(error)
            }
        }
    }

    /**
     * Does not close the progress dialog itself, so both success callbacks dismiss it first; the
     * keyboard is hidden before finish.
     */
    private fun handleLoginSuccess() {
        LOG.e(tag, "onLoginSuccess ")
        ToastUtils.showTextResource(R.string.login_success)
        transientDataProvider.putUseCase(LoginResultUseCase(true))
        SoftKeyboardUtil.hideSoftKeyboard(this)
        finish()
    }

    private fun handleLoginFailure(error: String) {
        dismissProgressDialog()
        showLoginFailToast(error)
    }

    /**
     * Example: a retryable code switches to the image path at once and stops the countdown so the
     * get-code button can be used again; otherwise the fourth failure (count 4 > 3) switches.
     * setImgVerCodeVisible(false) also fetches a fresh image each time it runs.
     */
    private fun handleSmsSendFail(code: Int, error: String) {
        LOG.e(tag, "onSmsVerCodeSafeReqFail $error")
        safeCheckFailCount++
        if (NetCode.isRetryableError(code)) {
            safeCheckAllow = false
            loginTimeCounter.stop()
        } else if (safeCheckFailCount > 3) {
            safeCheckAllow = false
        }
        setImgVerCodeVisible(safeCheckAllow)
        ToastUtils.showNonBlankText(error)
    }

    /**
     * The countdown is stopped here and again in onDestroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        loginTimeCounter.stop()
    }

    /**
     * The activity serves both as context and as the callback whose isResendEnabled the counter
     * can query.
     */
    private fun startLoginTimeCounter() {
        loginTimeCounter.start(this, binding.btnGetSmsCode, this)
    }

    /**
     * The false branch starts a new image fetch on every call, not just the first, so each later
     * failure also reloads the image.
     */
    private fun setImgVerCodeVisible(safeCheckAllow: Boolean) {
        if (safeCheckAllow) {
            binding.tvImgVerCode.visibility = View.GONE
            binding.layoutImgVerCode.visibility = View.GONE
        } else {
            requestImgVerCode()
            binding.tvImgVerCode.visibility = View.VISIBLE
            binding.layoutImgVerCode.visibility = View.VISIBLE
        }
    }

    /**
     * Image and error area are disabled while the fetch runs so taps cannot start overlapping
     * fetches; onImgVerCodeReqComplete and onImgVerCodeReqFail re-enable them. A new subscription
     * replaces the previous one in imgVerCodeDisposable.
     */
    private fun requestImgVerCode() {
        if (imgVerCodeReq == null) {
            imgVerCodeReq = ImgVerCodeReq()
        }
        binding.apply {
            ivImgVerCode.isEnabled = false
            layoutImgVerCodeError.isEnabled = false
        }
        binding.editImgVerCode.showCursor()
        imgVerCodeDisposable = imgVerCodeReq!!.fetchImgVerCode()
            .subscribe(
                { bean -> onImgVerCodeReqComplete(bean) },
                { _ -> onImgVerCodeReqFail() }
            )
    }

    /**
     * LoginModel reports the outcome of the logins it runs through loginResult; only SUCCESS
     * closes this screen and other result types are ignored.
     */
    override fun initData() {
        activityRef = WeakReference(this@FastLoginActivity)
        initPopupAndAnimator()

        addDisposable(
            loginModel.loginResult.subscribe { type ->
                LOG.i(tag, "onLoginModelSuccess finish")
                if (type == EnResultType.SUCCESS) {
                    this@FastLoginActivity.finish()
                }
            }
        )

        // INVISIBLE rather than GONE keeps the one-key button's space in the layout when the
        // environment check fails.
        if (loginModel.isEnvAvailable()) {
            binding.btnOneKeyLogin.visibility = View.VISIBLE
        } else {
            binding.btnOneKeyLogin.visibility = View.INVISIBLE
        }
    }

    /**
     * Listeners are attached before the fields are cleared and prefilled, so setting the saved
     * account fires the phone watcher and sets the clear button and get-code button from it.
     */
    private fun initInputViews() {
        // 添加编辑事件
        initPhoneNumListeners()
        initImgVerCodeListeners()
        initSmsVerCodeListeners()
        binding.apply {
            editPhoneNum.setText("")
            editImgVerCode.setText("")
            editSmsVerCode.setText("")
            val shareUserInfo = ProfileUserInfo.getInstance()
            val account = shareUserInfo.preLoginAccount
            if (!TextUtils.isEmpty(account)) {
                editPhoneNum.setText(account)
            }
        }
    }

    /**
     * safeCheckAllow is still true here, so the image-code views start hidden. The coroutine lives
     * in lifecycleScope, so the tip sequence (300 ms wait, popup shown for 2000 ms) stops if the
     * activity is destroyed first.
     */
    override fun initView() {
        setImgVerCodeVisible(safeCheckAllow)
        initInputViews()
        initClickListener()
        lifecycleScope.launch {
            dismissToast()
            delay(300)
            showPopupTip()
            delay(2000)
            dismissPopupTip()
        }
    }

    /**
     * Every result is forwarded to LoginModel, whose flows may have started the activity that
     * returns here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * subscribeOnActivityCreate runs last, after initData has already subscribed to loginResult
     * and set up the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFastLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        loginModel.subscribeOnActivityCreate()
    }

    /**
     * Everything that posts back to views is stopped before super.onDestroy: countdown, the three
     * direct subscriptions, popup, dialog and the LoginModel resources.
     */
    override fun onDestroy() {
        loginTimeCounter.stop()
        imgVerCodeDisposable?.dispose()
        smsLoginDisposable?.dispose()
        smsVerCodeDisposable?.dispose()
        dismissPopupTip()
        dismissProgressDialog()
        loginModel.release()
        super.onDestroy()
    }

    /**
     * Plain alias for the viewModels delegate; the ViewModel is created on first access, which
     * happens in initData.
     */
    private val loginModel: LoginModel
        get() {
            return loginModelLazy
        }

    /**
     * Marks the login state as 1, stores the returned user, records the event and broadcasts a
     * refresh before closing; the label passed with the use case and broadcast is the only
     * difference from the risk-control variant.
     */
    fun onSmsLoginSuccess(result: LoginResultBean) {
        LOG.e(tag, "onSmsLoginReqComplete")
        val userinfo = result.userinfo
        ProfileUserInfo.getInstance().setLoginState(1)
        ProfileUserInfo.getInstance().userInfo = userinfo
        transientDataProvider.putUseCase(
            UserInfoBeanUseCase(
                userinfo,
                "短信登录"
            )
        )
        HdSensorsExtUtil.trackLogin(
            userinfo,
            phoneNum,
            HdLoginType.Mobilephone,
            "",
            HdLoginResult.Success
        )
        LoginUtil.sendRefreshLoginStatusBroadcast("手机号登录")
        dismissProgressDialog()
        handleLoginSuccess()
    }

    /**
     * Same sequence as onSmsLoginSuccess for the risk-control login, with its own labels.
     */
    fun onSmsLoginSafeSuccess(result: LoginResultBean) {
        LOG.e(tag, "onSmsLoginSafeReqComplete")
        val userinfo = result.userinfo
        ProfileUserInfo.getInstance().setLoginState(1)
        ProfileUserInfo.getInstance().userInfo = userinfo
        transientDataProvider.putUseCase(
            UserInfoBeanUseCase(
                userinfo,
                "短信风控登录"
            )
        )
        HdSensorsExtUtil.trackLogin(
            userinfo,
            phoneNum,
            HdLoginType.Mobilephone,
            "",
            HdLoginResult.Success
        )
        LoginUtil.sendRefreshLoginStatusBroadcast("手机号风控登录")
        dismissProgressDialog()
        handleLoginSuccess()
    }

    /**
     * Uses >= 3 where handleSmsSendFail uses > 3. Example: one send failure plus two failed safe
     * logins give count 3, and this method then switches to the image path and loads a new image.
     */
    fun onSmsLoginSafeFail(error: String) {
        dismissProgressDialog()
        safeCheckFailCount++
        if (safeCheckFailCount >= 3) {
            safeCheckAllow = false
            setImgVerCodeVisible(false)
        }
        showLoginFailToast(error)
    }

    /**
     * Sends the cached fields, which onLoginClick has just refreshed through isResendEnabled,
     * isImgVerCodeValid and isSmsVerCodeValid.
     */
    private fun loginWithSms() {
        addDisposable(
            smsLoginReq.quickLogin(phoneNum, imgVerCode, smsVerCode)
                .subscribe(
                    { bean -> onSmsLoginSuccess(bean) },
                    { throwable -> handleLoginFailure(throwable.toAppException().message) }
                )
        )
    }

    /**
     * No image code is sent on this path; only phone and SMS code.
     */
    private fun loginWithSmsSafe() {
        addDisposable(
            smsLoginSafeReq.safeLogin(phoneNum, smsVerCode)
                .subscribe(
                    { bean -> onSmsLoginSafeSuccess(bean) },
                    { throwable ->
                        val appException = throwable.toAppException()
                        // Error code 11102 is replaced by a fixed message; all other codes show
                        // the server message.
                        if (appException.code == 11102) {
                            onSmsLoginSafeFail("验证码错误")
                        } else {
                            onSmsLoginSafeFail(appException.message)
                        }
                    }
                )
        )
    }

    /**
     * LoginTimeCounterCallback hook; besides checking the number it stores the field text in
     * phoneNum, which is why the click handlers call it before sending a request.
     */
    override fun isResendEnabled(): Boolean {
        phoneNum = binding.editPhoneNum.text.toString()
        return LoginCheckerUtil.isValidPhoneNumber(phoneNum)
    }

    /**
     * Runs on the UI thread and then drops the reference, so the next showProgressDialog builds a
     * new dialog.
     */
    fun dismissProgressDialog() {
        runOnUiThread {
            progressDialog.dismissDialogSafely()
            progressDialog = null
        }
    }

    /**
     * Reuses an existing dialog if there is one; the progress indicator is hidden so only the text
     * shows.
     */
    private fun showProgressDialog(context: Context, @StringRes strId: Int) {
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = ProgressDialogB(context)
            }
            progressDialog?.setProgressVisible(false)
            progressDialog?.setContent(strId)
            progressDialog?.showDialogSafely()
        }
    }

    private inner class EditPhoneNumTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                binding.btnClearPhoneNumEdit.visibility = View.GONE
            } else {
                binding.btnClearPhoneNumEdit.visibility = View.VISIBLE
            }

            // 手机号输入正确且短信计时器未运行时，才允许重新发送
            if (isResendEnabled()) {
                // While the countdown runs, the button keeps whatever state the counter gave it.
                if (loginTimeCounter.isRunning()) {
                    LOG.e(tag, "editPhoneNum onTextChanged do nothing ")
                } else {
                    binding.btnGetSmsCode.isEnabled = true
                }
            } else {
                // An invalid number disables the button even during a countdown.
                binding.btnGetSmsCode.isEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Anchored below ivProtocolDistance, shifted 30 dp along the start edge and lifted 40 dp by
     * the negative y offset.
     */
    private fun showPopupTip() {
        tipPopupWindow?.let {
            PopupWindowCompat.showAsDropDown(
                it, binding.ivProtocolDistance, DensityUtil.dp2px(30f),
                -DensityUtil.dp2px(40f), Gravity.START
            )
        }
    }

    /**
     * Clears any toast on screen before the popup tip appears.
     */
    private fun dismissToast() {
        ToastUtils.cancel()
    }

    private fun dismissPopupTip() {
        tipPopupWindow?.dismiss()
    }

    /**
     * Needs binding to be set. The popup is not focusable, so input focus and the keyboard stay
     * with the fields.
     */
    private fun initPopupAndAnimator() {
        tipAnimator = ToolsAnimUtil.createScaleShakeAnimator(
            binding.layoutProtocol, 1f, 1f,
            2f, 800
        )
        tipPopupWindow = UnSelectTipPopWindow.createLoginTipPopWindow2(this)?.apply {
            isFocusable = false
            isOutsideTouchable = true
        }
    }

    /**
     * The clear button shows only while the field has focus and text; the watcher handles changes
     * while typing.
     */
    private fun initPhoneNumListeners() {
        binding.editPhoneNum.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (binding.editPhoneNum.text.isNotEmpty()) {
                    binding.btnClearPhoneNumEdit.visibility = View.VISIBLE
                }
            } else {
                binding.btnClearPhoneNumEdit.visibility = View.GONE
            }
        }
        binding.editPhoneNum.addTextChangedListener(EditPhoneNumTextWatcher())
    }

    /**
     * 初始化 图片验证码监听器
     * 分别初始化 `EditText.OnFocusChangeListener` 和 `EditText.TextWatcher`
     * `OnFocusChangeListener`
     * 当失去焦点时，则隐藏清除按钮
     * `TextWatcher`
     * 当输入数字为0时，隐藏清除按钮，否则显示清除按钮
     *
     */
    private fun initImgVerCodeListeners() {
        binding.editImgVerCode.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (binding.editImgVerCode.text.isNotEmpty()) {
                        binding.btnClearImgVerCodeEdit.visibility = View.VISIBLE
                    }
                } else {
                    binding.btnClearImgVerCodeEdit.visibility = View.GONE
                }
            }
        binding.editImgVerCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    // 如果输入为空，则隐藏清空按钮
                    binding.btnClearImgVerCodeEdit.visibility = View.GONE
                } else {
                    // 验证码编辑框监听器-显示清空按钮
                    binding.btnClearImgVerCodeEdit.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Same focus rule as the phone field, applied to the SMS-code clear button.
     */
    private fun initSmsVerCodeListeners() {
        binding.editSmsVerCode.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (binding.editSmsVerCode.text.isNotEmpty()) {
                        binding.btnClearSmsCodeEdit.visibility = View.VISIBLE
                    }
                } else {
                    binding.btnClearSmsCodeEdit.visibility = View.GONE
                }
            }
        binding.editSmsVerCode.addTextChangedListener(EditSmsVerCodeTextWatcher())
    }

    /**
     * Besides the clear button, this watcher decides whether login is enabled: on the risk-control
     * path a valid SMS code is enough; on the image path the image code must be valid too. The
     * state is recomputed only when the SMS field changes.
     */
    private inner class EditSmsVerCodeTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                // 如果输入为空，则隐藏清空按钮
                binding.btnClearSmsCodeEdit.visibility = View.GONE
            } else {
                // 验证码编辑框监听器-显示清空按钮
                binding.btnClearSmsCodeEdit.visibility = View.VISIBLE
            }

            if (!isSmsVerCodeValid) {
                // 短信验证码校验不通过，设置登录按钮不可点击
                binding.btnLogin.isEnabled = false
            } else {
                // 短信验证码校验通过，判断是否可以点击登录按钮
                if (safeCheckAllow) {
                    binding.btnLogin.isEnabled = true
                } else {
                    binding.btnLogin.isEnabled = isImgVerCodeValid
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Both getters have a side effect: they copy the field text into imgVerCode or smsVerCode
     * before validating it.
     */
    private val isImgVerCodeValid: Boolean
        get() {
            imgVerCode = binding.editImgVerCode.text.toString()
            return LoginCheckerUtil.isValidVerifyCode(imgVerCode)
        }

    private val isSmsVerCodeValid: Boolean
        get() {
            smsVerCode = binding.editSmsVerCode.text.toString()
            return LoginCheckerUtil.isValidCaptcha(smsVerCode)
        }

    /**
     * btnQqLogin is wired to onPhoneNumLoginClick.
     */
    private fun initClickListener() {
        binding.apply {
            btnTitleBarBack.setOnClickListener { handleBackPress() }
            editPhoneNum.setOnClickListener { trackPhoneNumInput() }
            editImgVerCode.setOnClickListener { trackImgCodeInput() }
            editSmsVerCode.setOnClickListener { trackSmsCodeInput() }
            btnClearPhoneNumEdit.setOnClickListener { clearPhoneNumInput() }
            btnClearImgVerCodeEdit.setOnClickListener { clearImgVerCodeInput() }
            btnClearSmsCodeEdit.setOnClickListener { clearSmsVerCodeInput() }
            btnWeChatLogin.setOnClickListener { onWechatLoginClick() }
            btnQqLogin.setOnClickListener {
                onPhoneNumLoginClick()
            }
            btnOneKeyLogin.setOnClickListener { onOneKeyLoginClick() }
            btnLogin.setOnClickListener { onLoginClick() }
            ivImgVerCode.setOnClickListener { refreshImgVerCode() }
            layoutImgVerCodeError.setOnClickListener { refreshImgVerCode() }
            btnGetSmsCode.setOnClickListener { onGetSmsCodeClick() }
            tvUserProtocol.setOnClickListener { gotoUserProtocolWebPage(this@FastLoginActivity) }
            tvPrivacyPolicy.setOnClickListener { gotoPrivacyPolicyWebPage(this@FastLoginActivity) }
        }
    }

    private fun clearImgVerCodeInput() {
        binding.editImgVerCode.setText("")
    }

    private fun clearPhoneNumInput() {
        binding.editPhoneNum.setText("")
    }

    private fun clearSmsVerCodeInput() {
        binding.editSmsVerCode.setText("")
    }

    /**
     * Taps within 1000 ms of the previous guarded tap are ignored.
     */
    private fun refreshImgVerCode() {
        // 需要图形验证码
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }
        requestImgVerCode()
    }

    /**
     * The phone number is checked first and cached in phoneNum; then the path is chosen by
     * safeCheckAllow.
     */
    private fun onGetSmsCodeClick() {
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }
        // 最基本的判断，手机号必须输入正确
        if (!isResendEnabled()) {
            ToastUtils.showTextResource(R.string.error_phone_num_check_fail)
            return
        }
        // The countdown starts before the request returns; a failure goes to handleSmsSendFail,
        // which may stop it and switch paths.
        if (safeCheckAllow) {
            if (smsVerCodeSafeReq == null) {
                smsVerCodeSafeReq = SmsVerCodeSafeReq()
            }
            startLoginTimeCounter()
            binding.editSmsVerCode.showCursor()
            smsVerCodeDisposable = smsVerCodeSafeReq!!.requestSmsCode(phoneNum)
                .subscribe(
                    {
                        // next
                        ToastUtils.showTextResource(R.string.sms_send_success)
                    },
                    {
                        // error
                        val appException = ApiExceptionUtil.toAppException(it)
                        handleSmsSendFail(appException.code, appException.message)
                    }
                )
        } else {
            // On the image path a valid image code is required first; a send failure here only
            // shows the filtered error message and leaves the countdown running.
            if (!isImgVerCodeValid) {
                binding.editImgVerCode.showCursor()
                ToastUtils.showTextResource(R.string.error_img_code_check_fail)
                return
            }
            if (loginSmsVerCodeReq == null) {
                loginSmsVerCodeReq = LoginSmsVerCodeReq()
            }
            binding.editSmsVerCode.showCursor()
            startLoginTimeCounter()
            smsLoginDisposable =
                loginSmsVerCodeReq!!.requestLoginSmsVerCode(
                    EnArgLoginType.quicklogin, phoneNum,
                    imgVerCode
                )
                    .subscribe(
                        {
                            ToastUtils.showTextResource(R.string.sms_send_success)
                        },
                        { throwable ->
                            ToastUtils.showFilteredText(throwable.message)
                        }
                    )
        }
    }

    /**
     * Hands the one-key login to the screen named by MainActivity's simple name through a use case
     * and closes; no double-click or protocol check precedes it.
     */
    private fun onOneKeyLoginClick() {
        transientDataProvider.putUseCase(
            OneKeyOperateUseCase(
                EnAliAuthType.OneKeyLogin,
                MainActivity::class.java.simpleName
            )
        )
        finish()
    }

    /**
     * Once the protocol box is checked, this only records a tracking event carrying the QQ label.
     */
    private fun onPhoneNumLoginClick() {
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }

        // 未勾选用户协议
        if (!binding.cbProtocol.isChecked) {
            SoftKeyboardUtil.hideSoftKeyboard(this)
            tipAnimator?.start()
            showPopupTip()
            ThreadPoolWrapper.postToMainThreadDelayed({ dismissPopupTip() }, 2000)
            return
        }
        // 埋点统计
        trackHdEventButtonClick(
            this,
            R.string.statistic_phone_num_login,
            R.string.statistic_empty,
            R.string.statistic_qq_login
        )
    }

    /**
     * Check order: double tap, protocol, phone number, then the codes the current path needs; each
     * getter call refreshes the cached text that loginWithSms or loginWithSmsSafe will send.
     */
    private fun onLoginClick() {
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }

        // 未勾选用户协议
        if (!binding.cbProtocol.isChecked) {
            SoftKeyboardUtil.hideSoftKeyboard(this)
            tipAnimator?.start()
            showPopupTip()
            ThreadPoolWrapper.postToMainThreadDelayed({ dismissPopupTip() }, 2000)
            return
        }
        // 最基本的判断，手机号必须输入正确
        if (!isResendEnabled()) {
            ToastUtils.showTextResource(R.string.error_phone_num_check_fail)
            return
        }
        if (safeCheckAllow) {
            if (!isSmsVerCodeValid) {
                ToastUtils.showTextResource(R.string.error_sms_code_check_fail)
                return
            }
            // The dialog stays up until a success or failure callback dismisses it.
            showProgressDialog(this, R.string.request_sms_login_ing)
            loginWithSmsSafe()
        } else {
            // 检测图片验证码
            if (!isImgVerCodeValid) {
                ToastUtils.showTextResource(R.string.error_img_code_check_fail)
                return
            }

            // 检测短信验证码
            if (!isSmsVerCodeValid) {
                ToastUtils.showTextResource(R.string.error_sms_code_check_fail)
                return
            }

            // 显示提示对话框
            showProgressDialog(this, R.string.request_sms_login_ing)

            // 进行短信登陆
            loginWithSms()
        }
    }

    /**
     * Goes through onBackPressed so the title-bar back button also stops the countdown.
     */
    private fun handleBackPress() {
        onBackPressed()
    }

    private fun onWechatLoginClick() {
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }

        // 未勾选用户协议
        if (!binding.cbProtocol.isChecked) {
            SoftKeyboardUtil.hideSoftKeyboard(this)
            tipAnimator?.start()
            showPopupTip()
            ThreadPoolWrapper.postToMainThreadDelayed({ dismissPopupTip() }, 2000)
            return
        }
        // 埋点统计
        trackHdEventButtonClick(
            this,
            R.string.statistic_phone_num_login,
            R.string.statistic_empty,
            R.string.statistic_wechat_login
        )
        // The outcome comes back through the loginResult subscription in initData, with activity
        // results forwarded by onActivityResult.
        loginModel.onWeChatLoginBtn()
    }

    /**
     * The three tracking helpers share the first two resources; only the third names the field
     * that was tapped.
     */
    private fun trackImgCodeInput() {
        trackHdEventButtonClick(
            this, R.string.statistic_phone_num_login,
            R.string.statistic_empty,
            R.string.statistic_input_img_code
        )
    }

    private fun trackPhoneNumInput() {
        trackHdEventButtonClick(
            this, R.string.statistic_phone_num_login,
            R.string.statistic_empty,
            R.string.statistic_input_phone_num
        )
    }

    private fun trackSmsCodeInput() {
        trackHdEventButtonClick(
            this, R.string.statistic_phone_num_login,
            R.string.statistic_empty,
            R.string.statistic_input_sms_code
        )
    }

    /**
     * bean.message carries the Base64 image data; the error area is hidden, the image is shown,
     * and both views can be tapped again to refresh.
     */
    private fun onImgVerCodeReqComplete(bean: DefaultResultBean) {
        LOG.e(tag, "onImgVerCodeReqComplete " + bean.message)
        binding.ivImgVerCode.isEnabled = true
        binding.layoutImgVerCodeError.isEnabled = true
        binding.layoutImgVerCodeError.visibility = View.GONE
        binding.ivImgVerCode.visibility = View.VISIBLE
        binding.ivImgVerCode.setImageBase64Url(bean.message)
    }

    /**
     * Shows the error area instead of the image; both views are re-enabled, so tapping either
     * retries through refreshImgVerCode.
     */
    private fun onImgVerCodeReqFail() {
        binding.ivImgVerCode.isEnabled = true
        binding.layoutImgVerCodeError.isEnabled = true
        binding.layoutImgVerCodeError.visibility = View.VISIBLE
        binding.ivImgVerCode.visibility = View.GONE
    }
}
