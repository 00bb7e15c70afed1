/*
 * Runs a login screen offering QQ, WeChat and phone sign-in, with QQ and WeChat held back until an
 * agreement checkbox is ticked. Half a second after initView a main-looper message shows an
 * agreement hint popup; tapping QQ or WeChat while the box is unticked shows it again and shakes
 * the agreement row, and ticking the box dismisses it. A QQ login result comes back through
 * onActivityResult into loginListener, which stores the openid and token, fetches the profile and
 * hands openid, nickname and avatar to the view model. userInfoResult then publishes the user and
 * toasts, a "finish" bus event closes the page, and onDestroy clears the pending message and the
 * bus observer.
 */
package com.solnero.androidhudunvideo.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityQqLoginBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.util.ProjectUtil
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

class QQLoginActivity : BaseActivity<LoginViewModel, ActivityQqLoginBinding>() {
    private var agreementAnimator: ObjectAnimator? = null
    /**
     * Kept as a field so onDestroy can remove this exact instance, since observeForever is not
     * tied to the activity lifecycle.
     */
    private var finishObserver: Observer<Any?>? = null
    override fun getLayoutId(): Int? {
        return R.layout.activity_qq_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.setViewModel(mViewModel)
        mBinding.setClick(this)
        popupWindow = ProjectUtil.createPopupWindow(this)
        // popupWindow must be assigned on the line above first, because handleMessage reads the
        // lateinit field; the message code is ignored by the handler.
        handler.sendEmptyMessageDelayed(1, 500)
        // 用户协议抖动动画
        agreementAnimator    = ProjectUtil.createShakeAnimator(
            mBinding.linearAgreement,
            1.0f,
            1.0f,
            2.0f,
            800
        )
        // 根据登录类型显示头像和昵称
        if (GetLocalParam.loginType == 2 && !TextUtils.isEmpty(GetLocalParam.headPortrait)) {
            // On a load failure the bundled logo is shown instead; corners are rounded with a 40
            // px radius.
            Glide.with(this).load(GetLocalParam.headPortrait).error(R.drawable.solnero_rs_logo)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(40))).into(mBinding.ivHead)
            mBinding.tvName.text = GetLocalParam.userNickName
        }else{
            Glide.with(this).load(R.drawable.solnero_rs_logo)
                .into(mBinding.ivHead)
            mBinding.tvName.text = ""
        }
        // Only ticking reacts: it dismisses the hint, while unticking leaves the popup hidden
        // until the next QQ or WeChat tap.
        mBinding.cbAuth.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    popupWindow.dismiss()
                }
            }
        })
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.userInfoResult.observe(this,object :Observer<ResultKT<com.solnero.androidhudunvideo.model.entity.UserInfo>>{
            override fun onChanged(it: ResultKT<com.solnero.androidhudunvideo.model.entity.UserInfo>) {
                when (it) {
                    is ResultKT.Success -> {
                        // The user is published to the shared UserLiveData before the success
                        // toast and tracking call.
                        UserLiveData.getInstance().value = it.data
                        this@QQLoginActivity.showToast(
                            getString(R.string.login_succeed)
                        )
                        SCConfig.trackLogin()
                        // lifecycleScope already dispatches on the main thread, so after the 100
                        // ms delay the flag check runs there; clearing the flag before posting
                        // means one pending pay flag yields one PAY_NOT_LOGIN event.
                        lifecycleScope.launch {
                            delay(100)
                            withContext(Dispatchers.Main) {
                                if (MyApplication.payNotLogin) {
                                    MyApplication.payNotLogin = false
                                    LiveEventBus.get<Any>("PAY_NOT_LOGIN")
                                        .post(LiveDataBusEntity.PAY_NOT_LOGIN)
                                }
                            }
                        }
                    }
                    is ResultKT.Error -> {
                        this@QQLoginActivity.showToast(it.errorMsg)
                    }
                }

            }
        })
        // 收到关闭通知时结束当前页面
        finishObserver = object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                if (it == LiveDataBusEntity.FINISH_ACTIVITY) {
                    this@QQLoginActivity.finish()
                }
            }
        }
        // Registered forever so the page closes on a finish event even while stopped; any other
        // payload on this channel is ignored.
        LiveEventBus.get<Any>("finish").observeForever(finishObserver!!)
    }

    override fun createViewModel(): LoginViewModel? {
        return ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QQ login request is forwarded to the SDK, while super still sees every result.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(
                requestCode, resultCode, data,
                loginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_agreement -> {
                gotoAgreement(this@QQLoginActivity)
            }

            R.id.tv_privacy_policy -> {
                gotoPrivacyPolicy(this@QQLoginActivity)

            }

        }
    }

    fun onVerifyClick(view: View) {
        when (view.id) {
            R.id.iv_phone_login -> {
                val intent= Intent(this, OneKeyLoginActivity::class.java)
                startActivity(intent)
            }

            R.id.ll_qq_login -> {
                // QQ点击
                val agreementCheck = mBinding.cbAuth
                // Same gate as the WeChat branch: without consent the popup reappears and the
                // method returns before any SDK call.
                if (!agreementCheck.isChecked) {
                    // 显示PopupWindow
                    popupWindow.showAsDropDown(mBinding.linearAuth,
                        resources.getDimensionPixelOffset(R.dimen.dp18), -50)
                    // Starting only when idle keeps repeated taps from restarting a shake already
                    // in progress.
                    if (agreementAnimator != null && !agreementAnimator!!.isRunning) {
                        agreementAnimator!!.start()
                    }
                    return
                }
                // Requests the "all" scope; the outcome arrives later via onActivityResult and
                // loginListener.
                MyApplication.tencent.login(this, "all", loginListener)
            }

            R.id.iv_wechat_login -> {
                // 微信点击
                val agreementCheck = mBinding.cbAuth
                if (!agreementCheck.isChecked) {
                    // 显示PopupWindow
                    popupWindow.showAsDropDown(mBinding.linearAuth,
                        resources.getDimensionPixelOffset(R.dimen.dp18), -50)
                    if (agreementAnimator != null && !agreementAnimator!!.isRunning) {
                        agreementAnimator!!.start()
                    }
                    return
                }
                // When WeChat is missing the user gets a toast and the view model is not called.
                if(ProjectUtil.isWeChatInstalled(this)){
                    mViewModel.weChatLogin()
                }else{
                    this.showToast(getString(R.string.wechat_not_installed_toast))
                }
            }

            R.id.iv_close -> {
                // Closing is delegated to ToolsDispense instead of finishing only this activity.
                ToolsDispense.finishLoginActivities()
            }
        }
    }

    /**
     * Assigned in initView and read by the handler, the checkbox listener and both login branches.
     */
    private lateinit var popupWindow: PopupWindow
    // 延时显示协议提示弹窗
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Every message, whatever its code, shows the same agreement popup under linearAuth.
        override fun handleMessage(msg: Message) {

            popupWindow.showAsDropDown(
                mBinding.linearAuth,
                resources.getDimensionPixelOffset(R.dimen.dp18), -50
            )
        }
    }

    /**
     **qq 登录回调接口
     */
    private val loginListener: IUiListener = object : IUiListener {
        // The result is cast straight to JSONObject, and getString throws JSONException if openid,
        // access_token or expires_in is absent.
        override fun onComplete(o: Any?) {
            val jsonObj = o as JSONObject
            val openId = jsonObj.getString("openid")
            // The openid and token go onto the shared Tencent instance before qqToken is read,
            // because the UserInfo request uses that token.
            MyApplication.tencent.setOpenId(openId)
            val accessToken = jsonObj.getString("access_token")
            val expiresIn = jsonObj.getString("expires_in")
            MyApplication.tencent.setAccessToken(accessToken, expiresIn)
            val qqToken = MyApplication.tencent.qqToken
            UserInfo(this@QQLoginActivity, qqToken).getUserInfo(object : IUiListener {
                override fun onComplete(jsonObject: Any) {
                    jsonObject as JSONObject
                    val nickname = jsonObject.getString("nickname")
                    // The figureurl_qq_2 field is the one taken as the avatar URL passed to
                    // qqLogin.
                    val headimgurl = jsonObject.getString("figureurl_qq_2")
                    mViewModel.qqLogin(openId, nickname, headimgurl)
                }

                // A failed, cancelled or warned profile fetch ends silently, so qqLogin is never
                // called and no message is shown.
                override fun onError(uiError: UiError) {
                }

                override fun onCancel() {
                }

                override fun onWarning(warningCode: Int) {
                }
            })
        }

        override fun onWarning(warningCode: Int) {}
        // Login errors and warnings give no feedback; only a cancel shows a toast.
        override fun onError(e: UiError?) {}

        override fun onCancel() {
            this@QQLoginActivity.showToast(
                getString(R.string.the_qq_login_was_cancelled)
            )
        }
    }

    override fun getPageName(): String {
        return "QQ登录页面"
    }

    override fun onDestroy() {
        // Dropping the delayed message stops the popup from being shown after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
        finishObserver?.let { LiveEventBus.get<Any>("finish").removeObserver(it) }
        super.onDestroy()
    }
}
