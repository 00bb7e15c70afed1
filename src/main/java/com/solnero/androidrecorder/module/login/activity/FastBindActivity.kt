/*
 * Lets a signed-in user bind a phone number to their account using an SMS code, through one of two
 * paths chosen by safeCheckAllowed. The risk-control path needs only the phone number and SMS
 * code. The fallback path also needs an image captcha. The flag starts true, and the code here
 * only ever sets it to false, in handleSmsVerCodeFail and onBindAccountSafeFail;
 * updateImgCodeVisibility then reveals the captcha row and fetches a captcha. The validators cache
 * phoneNum, imgVerCode and smsVerCode as a side effect, and requestSmsCode and submitBind read
 * those cached values with !!. A successful bind broadcasts a login-status refresh and finishes,
 * and so does a SUCCESS from LoginModel.bindResult.
 */
package com.solnero.androidrecorder.module.login.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.widget.PopupWindowCompat
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnArgLoginType
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.databinding.ActivityFastBindBinding
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.checker.LoginCheckerUtil
import com.solnero.androidrecorder.function.image.setImageBase64Url
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.gotoPrivacyPolicyWebPage
import com.solnero.androidrecorder.module.gotoUserProtocolWebPage
import com.solnero.androidrecorder.module.login.LoginTimeCounter
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.config.NetCode
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.request.login.sms.BindAccountReq
import com.solnero.androidrecorder.network.request.login.sms.BindAccountSafeReq
import com.solnero.androidrecorder.network.request.login.sms.BindSmsVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.ImgVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeSafeReq
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.UnSelectTipPopWindow
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 *
 * 绑定账号
 *
 */
@AndroidEntryPoint
class FastBindActivity : Hilt_FastBindActivity(),
    LoginTimeCounter.LoginTimeCounterCallback,
    BindSmsVerCodeReq.BindSmsVerCodeReqCallback {

    /**
     * Log tag used by every LOG call in this class.
     */
    private val tag = "FastBindActivity"

    /**
     * Obtained through the viewModels delegate; it is released in onDestroy.
     */
    private val loginModel: LoginModel by viewModels()

    /**
     * Assigned in onCreate before initData runs, so every method that touches the views must run
     * after that point.
     */
    private lateinit var binding: ActivityFastBindBinding

    /**
     * 倒计时实体
     */
    private val loginTimeCounter = LoginTimeCounter()

    /**
     * 获取图片验证码的数据请求
     *
     * @property imgVerCodeReq
     */
    private var imgVerCodeReq: ImgVerCodeReq? = null

    /**
     * 图片验证码获取流
     *
     */
    private var imgVerCodeDisposable: Disposable? = null

    /**
     * 绑定手机号的一般流程流
     *
     * @property smsVerCodeReq
     */
    private var smsVerCodeReq: BindSmsVerCodeReq? = null

    /**
     * 绑定手机号的风控验证流程流
     *
     */
    private var smsVerCodeSafeReq: SmsVerCodeSafeReq? = null

    /**
     * 绑定账号
     *
     * @property bindAccountReq
     */
    @Inject
    lateinit var bindAccountReq: BindAccountReq

    /**
     * 绑定账号-风控校验流程
     *
     * @property bindAccountSafeReq
     */
    @Inject
    lateinit var bindAccountSafeReq: BindAccountSafeReq

    /**
     * 手机号
     *
     */
    private var phoneNum: String? = null

    /**
     * 图片验证码
     */
    private var imgVerCode: String? = null

    /**
     * 短信验证码
     *
     */
    private var smsVerCode: String? = null

    /**
     * 失败的计数器用来控制，登录流程
     *
     * @property failCount
     */
    private var failCount = 0

    /**
     * 发送短信验证码风控流程流
     *
     */
    private var smsCodeDisposable: Disposable? = null

    /**
     * 风控的接口请求流程标志位
     *
     */
    private var safeCheckAllowed = true

    /**
     * 弹铿动画
     */
    private var animator: ObjectAnimator? = null

    /**
     * 弹窗实体
     */
    private var popupWindow: PopupWindow? = null


    /**
     * 根据是否允许风控显示或隐藏图片验证码
     *
     * @param safeCheckAllow
     */
    private fun updateImgCodeVisibility(safeCheckAllow: Boolean) {
        // With risk control allowed, both captcha rows are hidden. Otherwise a new captcha is
        // fetched on every call, so each failure handled while already in fallback mode also
        // refreshes the image.
        if (safeCheckAllow) {
            binding.tvImgVerCode.visibility = View.GONE
            binding.layoutImgVerCode.visibility = View.GONE
        } else {
            // The request is started before the rows become visible, so the image may appear a
            // moment after the input row.
            requestImgVerCode()
            binding.tvImgVerCode.visibility = View.VISIBLE
            binding.layoutImgVerCode.visibility = View.VISIBLE
        }
    }

    /**
     * 请求图片验证码
     *
     */
    private fun requestImgVerCode() {
        // Both the image and the error layout start a refresh when tapped, so they are disabled
        // while a request is in flight. Both the success and the error callback enable them again.
        binding.ivImgVerCode.isEnabled = false
        binding.layoutImgVerCodeError.isEnabled = false
        // Created on first use and reused for every later captcha request.
        if (imgVerCodeReq == null) {
            imgVerCodeReq = ImgVerCodeReq()
        }
        // The handle is kept so onDestroy can dispose the captcha request.
        imgVerCodeDisposable =
            imgVerCodeReq!!.fetchImgVerCode().subscribe(
                { defaultResultBean -> onImgVerCodeReqComplete(defaultResultBean) },
                { onImgVerCodeReqError() }
            )

    }

    /**
     * 显示绑定手机号的等待
     *
     * @param context
     * @param strRes
     */
    private fun showBindProgress(context: Context, @StringRes strRes: Int) {
        // Posted to the UI thread so it can be called from anywhere. The dialog is built lazily
        // and reused until dismissProgressDialog clears it.
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = ProgressDialogB(context)
            }
            progressDialog?.setProgressVisible(false)
            progressDialog?.setContent(strRes)
            progressDialog?.showDialogSafely()
        }

    }

    /**
     * Null whenever no bind request is showing progress; showBindProgress creates it and
     * dismissProgressDialog resets it.
     */
    private var progressDialog: ProgressDialogB?=null

    /**
     * 隐私条款相关
     */
    private fun showPopupWindow() {
        // The popup is built in initPopupAnimation. It is placed 2dp left and 70dp up from the
        // point below the protocol checkbox, so it sits over the checkbox rather than under it.
        if (popupWindow != null) {
            PopupWindowCompat.showAsDropDown(
                popupWindow!!,
                binding.cbProtocol,
                -DensityUtil.dp2px(2f),
                -DensityUtil.dp2px(70f),
                Gravity.START
            )
        }
    }

    private fun dismissPopupWindow() {
        // No-op if initPopupAnimation has not run yet.
        if (popupWindow!=null) {
            popupWindow?.dismiss()
        }
    }

    private fun dismissProgressDialog() {
        // The field is cleared after dismissal, so the next showBindProgress builds a fresh
        // dialog.
        runOnUiThread {
            progressDialog.dismissDialogSafely()
            progressDialog = null
        }
    }

    /**
     * 添加事件监听
     *
     */
    private fun initEditListeners() {
        // The clear button appears on focus only if text exists. The text watcher below also
        // toggles it with content, whatever the focus.
        binding.editPhoneNum.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (binding.editPhoneNum.length() > 0) {
                    binding.btnClearPhoneNumEdit.visibility = View.VISIBLE
                }
            } else {
                binding.btnClearPhoneNumEdit.visibility = View.GONE
            }
        }
        // On each phone edit, the clear button follows emptiness, and the get-code button is
        // re-evaluated.
        binding.editPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    binding.btnClearPhoneNumEdit.visibility = View.GONE
                } else {
                    binding.btnClearPhoneNumEdit.visibility = View.VISIBLE
                }
                // The button is enabled only when the number is valid and no countdown is running,
                // so typing during a countdown cannot unlock it early. isResendEnabled also
                // refreshes phoneNum.
                if (isResendEnabled()) {
                    if (loginTimeCounter.isRunning) {
                        LOG.e(tag, "mBinding.editPhoneNum onTextChanged do nothing ")
                    } else {
                        binding.btnGetSmsCode.isEnabled = true
                    }
                } else {
                    binding.btnGetSmsCode.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Same clear-button focus rule as the phone field, applied to the captcha input.
        binding.editImgVerCode.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (binding.editImgVerCode.length() > 0) {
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
                    binding.btnClearImgVerCodeEdit.visibility = View.GONE
                } else {
                    binding.btnClearImgVerCodeEdit.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Same clear-button focus rule, applied to the SMS code input.
        binding.editSmsVerCode.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (binding.editSmsVerCode.length() > 0) {
                    binding.btnClearSmsCodeEdit.visibility = View.VISIBLE
                }
            } else {
                binding.btnClearSmsCodeEdit.visibility = View.GONE
            }
        }
        binding.editSmsVerCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    binding.btnClearSmsCodeEdit.visibility = View.GONE
                } else {
                    binding.btnClearSmsCodeEdit.visibility = View.VISIBLE
                }
                // Only this watcher updates btnBind; edits to the captcha field alone do not. The
                // button needs a valid SMS code, and on the fallback path also a valid captcha.
                if (checkSmsCode()) {
                    if (safeCheckAllowed) {
                        binding.btnBind.isEnabled = true
                    } else {
                        if (checkImgCode()) {
                            binding.btnBind.isEnabled = true
                        } else {
                            binding.btnBind.isEnabled = false
                        }
                    }
                } else {
                    binding.btnBind.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Resetting each field to empty fires its watcher once. The clear buttons, btnGetSmsCode
        // and btnBind therefore start in their empty-input state.
        binding.editPhoneNum.setText("")
        binding.editImgVerCode.setText("")
        binding.editSmsVerCode.setText("")
    }

    /**
     * The animator and popup are built once here. submitBind reuses them whenever the protocol
     * checkbox is unchecked.
     */
    private fun initPopupAnimation() {
        animator = ToolsAnimUtil.createScaleShakeAnimator(
            binding.layoutProtocol,
            1.0f, 1.0f, 2.0f, 800
        )
        popupWindow =
            UnSelectTipPopWindow.createBindProtocolPopWindow2(this)
    }

    /**
     * 检测图片验证码
     *
     * @return
     */
    private fun checkImgCode(): Boolean {
        // Stores the field text in imgVerCode as a side effect; later code reads that field with
        // !! after this check passes.
        imgVerCode = binding.editImgVerCode.text.toString()
        return LoginCheckerUtil.isValidVerifyCode(imgVerCode)
    }

    /**
     * 检测短信验证码
     *
     * @return
     */
    private fun checkSmsCode(): Boolean {
        // Stores the field text in smsVerCode as a side effect; submitBind depends on this before
        // reading smsVerCode!!.
        smsVerCode = binding.editSmsVerCode.text.toString()
        return LoginCheckerUtil.isValidCaptcha(smsVerCode)
    }

    /**
     * 图片验证码的回掉
     *
     * @param defaultResultBean 返回的数据基类实体
     */
    private fun onImgVerCodeReqComplete(defaultResultBean: DefaultResultBean) {
        // The result message is handed to setImageBase64Url to render the captcha, and the error
        // layout is hidden in favour of the image.
        LOG.e(tag, "onImgVerCodeReqComplete " + defaultResultBean.message)
        binding.ivImgVerCode.isEnabled = true
        binding.layoutImgVerCodeError.isEnabled = true
        binding.layoutImgVerCodeError.visibility = View.GONE
        binding.ivImgVerCode.visibility = View.VISIBLE
        binding.ivImgVerCode.setImageBase64Url(defaultResultBean.message)
    }

    /**
     * 图片验证码的错误回掉
     *
     */
    private fun onImgVerCodeReqError() {
        // Swaps the image for the error layout. Tapping that layout retries through
        // refreshImgVerCode.
        binding.ivImgVerCode.isEnabled = true
        binding.layoutImgVerCodeError.isEnabled = true
        binding.layoutImgVerCodeError.visibility = View.VISIBLE
        binding.ivImgVerCode.visibility = View.GONE
    }

    /**
     * 初始化点击事件
     */
    private fun initClickListener() {
        // The three input fields get click handlers only to record analytics; their editing is
        // handled by the watchers.
        binding.btnTitleBarBack.setOnClickListener { goBack() }
        binding.editPhoneNum.setOnClickListener {
            trackPhoneInputEvent()
        }
        binding.editImgVerCode.setOnClickListener {
            trackImgCodeInputEvent()
        }
        binding.editSmsVerCode.setOnClickListener {
            trackSmsInputEvent()
        }
        binding.btnClearPhoneNumEdit.setOnClickListener {
            clearPhoneNumInput()
        }
        binding.btnClearImgVerCodeEdit.setOnClickListener {
            clearImgCodeInput()
        }
        binding.btnClearSmsCodeEdit.setOnClickListener {
            clearSmsCodeInput()
        }
        binding.btnOneKey.setOnClickListener {
            switchToOneKeyLogin()
        }
        binding.btnBind.setOnClickListener {
            submitBind()
        }
        // Both the captcha image and its error placeholder request a new captcha, subject to the
        // same debounce.
        binding.ivImgVerCode.setOnClickListener {
            refreshImgVerCode()
        }
        binding.layoutImgVerCodeError.setOnClickListener {
            refreshImgVerCode()
        }
        binding.btnGetSmsCode.setOnClickListener {
            requestSmsCode()
        }
        binding.tvUserProtocol.setOnClickListener {
            gotoAccountPage()
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            gotoOtherPage()
        }
    }

    /**
     * 清除图片验证码
     *
     */
    private fun clearImgCodeInput() {
        binding.editImgVerCode.setText("")
    }

    /**
     * 清除输入框手机号
     *
     */
    private fun clearPhoneNumInput() {
        binding.editPhoneNum.setText("")
    }

    /**
     * 清除短信验证码
     *
     */
    private fun clearSmsCodeInput() {
        binding.editSmsVerCode.setText("")
    }

    /**
     * 刷新验证码
     *
     */
    private fun refreshImgVerCode() {
        // Taps within 1000 ms of the previous one are ignored.
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }
        requestImgVerCode()
    }

    /**
     * 请求短信验证码
     *
     */
    private fun requestSmsCode() {
        // The analytics event is recorded before the debounce, so ignored rapid taps are still
        // tracked.
        trackHdEventButtonClick(
            this,
            R.string.statistic_bind_phone_num_title,
            R.string.statistic_empty,
            R.string.statistic_get_ver_code
        )
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }
        // Re-validates the number and refreshes phoneNum, which makes the phoneNum!! below
        // non-null.
        if (!isResendEnabled()) {
            ToastUtils.showTextResource(R.string.error_phone_num_check_fail)
            return
        }

        // Risk-control path: no captcha is needed. The countdown starts before the request so the
        // button locks at once. Errors are converted to an app exception and go to
        // handleSmsVerCodeFail, which may switch to the fallback path.
        if (safeCheckAllowed) {
            if (smsVerCodeSafeReq == null) {
                smsVerCodeSafeReq = SmsVerCodeSafeReq()
            }
            startLoginTimer()

            smsCodeDisposable =
                smsVerCodeSafeReq!!.requestSmsCode(phoneNum!!).subscribe(
                    { ToastUtils.showTextResource(R.string.sms_send_success) },
                    { throwable ->
                        val exception = ApiExceptionUtil.toAppException(throwable!!)
                        handleSmsVerCodeFail(exception.code, exception.message)
                    }
                )
        } else {
            // Fallback path: a valid captcha is required, and checkImgCode caches it for the
            // imgVerCode!! below.
            if (!checkImgCode()) {
                ToastUtils.showTextResource(R.string.error_img_code_check_fail)
                return
            }
            // Created on first use and reused for later sends on this path.
            if (smsVerCodeReq == null) {
                smsVerCodeReq = BindSmsVerCodeReq()
            }
            startLoginTimer()
            // The result comes back through this activity's onBindSmsSucceeded and onBindSmsFailed
            // overrides, because this is passed as the callback.
            smsVerCodeReq?.sendBindSmsVerCode(
                EnArgLoginType.bindaccount,
                ProfileUserInfo.getInstance().userInfo,
                phoneNum!!,
                imgVerCode!!,
                this
            )
        }
    }

    /**
     * 切换回一键登录
     *
     */
    private fun switchToOneKeyLogin() {
        // Go back to the one key login
        TransientDataProvider.getInstance().putUseCase(
            OneKeyOperateUseCase(
                EnAliAuthType.OneKeyBind,
                FastBindActivity::class.java.simpleName
            )
        )
        // The use case is stored in TransientDataProvider before finishing, leaving it for
        // whichever screen reads it next.
        finish()
    }

    /**
     * 跳转至隐私政策网页界面
     *
     */
    private fun gotoOtherPage() {
        gotoPrivacyPolicyWebPage(this)
    }

    /**
     *  提交绑定
     *
     */
    private fun submitBind() {
        // Tracked before the debounce, like the send-code button.
        trackHdEventButtonClick(
            this,
            R.string.statistic_bind_phone_num_title,
            R.string.statistic_empty,
            R.string.statistic_confirm_bind
        )
        //防连点
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }
        // With the protocol unchecked, no request is sent. The keyboard is hidden, the protocol
        // row shakes, and the tip popup shows and is dismissed on the main thread after 2000 ms.
        if (!binding.cbProtocol.isChecked) {
            SoftKeyboardUtil.hideSoftKeyboard(this)
            animator?.start()
            showPopupWindow()
            //弹窗在两秒后消失
            ThreadPoolWrapper.postToMainThreadDelayed(
                { dismissPopupWindow() },
                2000
            )
            return
        }
        // Also refreshes phoneNum for the phoneNum!! used in either request.
        if (!isResendEnabled()) {
            ToastUtils.showTextResource(R.string.error_phone_num_check_fail)
            return
        }
        // Risk-control path: only the SMS code is checked. A null userInfo stops the bind, since
        // its username and token are sent with the request.
        if (safeCheckAllowed) {
            if (!checkSmsCode()) {
                ToastUtils.showTextResource(R.string.error_sms_code_check_fail)
                return
            }
            val userInfo = ProfileUserInfo.getInstance().userInfo
            if (userInfo == null) {
                ToastUtils.showTextResource(R.string.error_bind_fail_user_token_null)
                return
            }
            // The progress dialog is shown before subscribing, and both result callbacks dismiss
            // it.
            showBindProgress(this, R.string.request_sms_bind_ing)
            addDisposable(
                bindAccountSafeReq.safeBindAccount(
                    userInfo.username, userInfo.usertoken, phoneNum!!, smsVerCode!!
                ).subscribe(
                    { onBindAccountSafeSuccess() },
                    { throwable ->
                        onBindAccountSafeFail(
                            ApiExceptionUtil.toAppException(
                                throwable!!
                            ).message
                        )
                    }
                )
            )
        } else {
            // Fallback path: the captcha is checked before the SMS code, so a bad captcha is
            // reported first. Both checks cache the values used below.
            if (!checkImgCode()) {
                ToastUtils.showTextResource(R.string.error_img_code_check_fail)
                return
            }
            if (!checkSmsCode()) {
                ToastUtils.showTextResource(R.string.error_sms_code_check_fail)
                return
            }
            val userInfo = ProfileUserInfo.getInstance().userInfo
            if (userInfo == null) {
                ToastUtils.showTextResource(R.string.error_bind_fail_user_token_null)
                return
            }
            // Failures here go to showBindFailure, which leaves failCount and the path unchanged.
            showBindProgress(this, R.string.request_sms_bind_ing)
            addDisposable(
                bindAccountReq.bindAccount(
                    userInfo.username, userInfo.usertoken,
                    phoneNum!!, imgVerCode!!, smsVerCode!!
                ).subscribe(
                    { onBindAccountSuccess() },
                    { throwable ->
                        showBindFailure(
                            ApiExceptionUtil.toAppException(
                                throwable!!
                            ).message
                        )
                    }
                )
            )
        }

    }

    /**
     * 返回按钮
     *
     */
    private fun goBack() {
        // Routed through the override so the countdown is also stopped.
        onBackPressed()
    }

    /**
     * 跳转至账号协议页面界面
     *
     */
    private fun gotoAccountPage() {
        gotoUserProtocolWebPage(this)
    }

    /**
     * 点击图片验证码
     *
     */
    private fun trackImgCodeInputEvent() {
        // The three input-tracking helpers differ only in the final event label.
        trackHdEventButtonClick(
            this,
            R.string.statistic_one_key_bind,
            R.string.statistic_empty,
            R.string.statistic_input_img_code
        )
    }

    /**
     * 点击手机号
     *
     */
    private fun trackPhoneInputEvent() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_one_key_bind,
            R.string.statistic_empty,
            R.string.statistic_input_phone_num
        )
    }

    private fun trackSmsInputEvent() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_one_key_bind,
            R.string.statistic_empty,
            R.string.statistic_input_sms_code
        )
    }

    /**
     * 根据错误信息，来控制短信验证码等过程
     *
     * @param code 错误的编号
     * @param msg  错误的内容
     */
    private fun handleSmsVerCodeFail(code: Int, msg: String?) {
        // failCount is shared with onBindAccountSafeFail. A code accepted by
        // NetCode.isRetryableError switches to the fallback at once and stops the countdown, so a
        // new code can be requested right away. Any other failure switches only once the count
        // exceeds 3. For example, after two failed safe binds (count 2), the next SMS failure
        // makes 3 and stays on risk control; the one after makes 4 and falls back.
        LOG.e(tag, "onSmsVerCodeSafeReqFail $msg")
        failCount++
        if (NetCode.isRetryableError(code)) {
            safeCheckAllowed = false
            loginTimeCounter.stop()
        } else {
            // 失败超过3次后,降级到普通验证
            if (failCount > 3) {
                safeCheckAllowed = false
            }
        }
        // Runs on every failure. If risk control still applies it only re-hides the captcha rows;
        // otherwise it fetches a new captcha.
        updateImgCodeVisibility(safeCheckAllowed)
        ToastUtils.showNonBlankText(msg)
    }

    /**
     * 开始绑定登录计时器
     *
     */
    private fun startLoginTimer() {
        // This activity is passed both as the context and as the LoginTimeCounterCallback,
        // together with the button the counter drives.
        loginTimeCounter.start(
            this,
            binding.btnGetSmsCode,
            this
        )
    }

    //-------------------- implements BindSmsVerCodeReq.BindSmsVerCodeReqCallback --------------------

    override fun onBindSmsFailed(loginType: EnArgLoginType, code: Int, error: String) {
        // Known server codes map to specific messages, and some codes share one message. Any other
        // code shows the generic send-failure text.
        when (code) {
            10061 -> ToastUtils.showTextResource(R.string.error_send_sms_10061)
            19001 -> ToastUtils.showTextResource(R.string.error_send_sms_19001)
            18005, 18008 -> ToastUtils.showTextResource(R.string.error_send_sms_18005)
            18006, 18007, 18009 -> ToastUtils.showTextResource(R.string.error_send_sms_18006)
            else -> ToastUtils.showTextResource(R.string.send_sms_code_fail)
        }
    }

    /**
     * Also serves as the phone validator throughout the screen. Each call stores the current field
     * text in phoneNum before checking it.
     */
    override fun isResendEnabled(): Boolean {
        phoneNum = binding.editPhoneNum.text.toString()
        // whether phoneNum is valid
        return LoginCheckerUtil.isValidPhoneNumber(phoneNum)
    }

    override fun onBindSmsSucceeded(loginType: EnArgLoginType, defaultResultBean: DefaultResultBean) {
        ToastUtils.showTextResource(R.string.sms_send_success)
    }


    /**
     * 绑定成功
     *
     */
    fun onBindAccountSuccess() {
        // Notifies other listeners that the login status changed, then closes the dialog and the
        // screen.
        LoginUtil.sendRefreshLoginStatusBroadcast("手机号绑定")
        dismissProgressDialog()
        ToastUtils.showTextResource(R.string.bind_success)
        finish()
    }

    /**
     * 风控绑定成功
     *
     */
    fun onBindAccountSafeSuccess() {
        // Same sequence as onBindAccountSuccess, with a different broadcast label.
        LoginUtil.sendRefreshLoginStatusBroadcast("风控绑定手机号")
        dismissProgressDialog()
        ToastUtils.showTextResource(R.string.bind_success)
        finish()
    }

    /**
     * 风控绑定失败
     *
     * @param error
     */
    fun onBindAccountSafeFail(error: String) {
        // The threshold here is 3 or more, unlike the more-than-3 rule in handleSmsVerCodeFail.
        // For example, the third failed safe bind with no earlier failures switches to the captcha
        // path and fetches a captcha. An empty error falls back to the generic bind-fail text.
        dismissProgressDialog()
        failCount++
        if (failCount >= 3) {
            safeCheckAllowed = false
            updateImgCodeVisibility(safeCheckAllowed)
        }
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showTextResource(R.string.bind_fail)
        } else {
            ToastUtils.showNonBlankText(error)
        }
    }

    /**
     * 显示更新绑定错误
     *
     * @param error
     */
    private fun showBindFailure(error: String?) {
        // Used only by the fallback bind. It never changes failCount or safeCheckAllowed.
        dismissProgressDialog()
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showTextResource(R.string.bind_fail)
        } else {
            ToastUtils.showNonBlankText(error)
        }
    }

    override fun initData() {
        // INVISIBLE rather than GONE keeps the button's layout space when one-key login is
        // unavailable.
        if (loginModel.isEnvAvailable()) {
            binding.btnOneKey.visibility = View.VISIBLE
        } else {
            binding.btnOneKey.visibility = View.INVISIBLE
        }
        // Any SUCCESS emitted by the model closes this screen; other result types are only logged.
        addDisposable(
            loginModel.bindResult
                .subscribe{ enResultType: EnResultType ->
                    LOG.i(tag, "onLoginModelSuccess finish")
                    if (enResultType === EnResultType.SUCCESS) {
                        finish()
                    }
                }
        )
    }

    /**
     * The popup and animator are prepared first. The initial flag hides the captcha. The listeners
     * come last, so their empty-text reset sets the starting button states.
     */
    override fun initView() {
        initPopupAnimation()
        updateImgCodeVisibility(safeCheckAllowed)
        initEditListeners()
    }

    /**
     * The countdown is stopped after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        loginTimeCounter.stop()
    }

    /**
     * The binding must exist before initData, initView and initClickListener, which all use it.
     * Click handlers are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFastBindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initClickListener()
    }

    /**
     * Stops the countdown, disposes the captcha and risk-control SMS requests, cancels the
     * fallback SMS request and releases the model, all before the base class tears down.
     */
    override fun onDestroy() {
        loginTimeCounter.stop()
        if (imgVerCodeDisposable != null) {
            imgVerCodeDisposable!!.dispose()
        }
        if (smsCodeDisposable != null) {
            smsCodeDisposable!!.dispose()
        }
        smsVerCodeReq?.cancel()
        loginModel.release()
        super.onDestroy()
    }
}
