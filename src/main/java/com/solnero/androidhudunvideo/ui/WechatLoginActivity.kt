/*
 * Shows the WeChat and QQ sign-in screen and turns each successful sign-in into an update of the
 * shared user LiveData. Sign-in only starts once the consent checkbox is ticked; until then, taps
 * show an anchored hint popup and shake the agreement row. The WeChat path goes straight to the
 * ViewModel. The QQ path runs through the Tencent SDK: the login callback arrives via
 * onActivityResult, then a user-info request supplies the nickname and avatar to the ViewModel.
 * Both paths end in the userInfoResult observer.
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
import com.solnero.androidhudunvideo.databinding.ActivityWechatLoginBinding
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

/**
 * 微信，qq登录
 *
 */
class WechatLoginActivity :
    BaseActivity<LoginViewModel, ActivityWechatLoginBinding>() {

    /**
     * Created in initView and reused by the delayed handler, both sign-in branches and the
     * checkbox listener, so initView must run before any of them.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Null only before initView builds it, hence the safe calls at the click sites.
     */
    private var dropAnimator: ObjectAnimator? = null

    /**
     * Registered with observeForever, so it is not tied to the lifecycle and must be removed in
     * onDestroy.
     */
    private val finishObserver = object : Observer<Any> {
        override fun onChanged(t: Any?) {
            if (t == LiveDataBusEntity.FINISH_ACTIVITY) {
                finish()
            }
        }
    }

    /**
     * Runs on the main looper. It fires 500 ms after initView posts it, and by then popupWindow
     * has been assigned and llBottom is attached, so the consent hint can anchor below it.
     */
    private val messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            popupWindow.showAsDropDown(
                mBinding.llBottom,
                resources.getDimensionPixelOffset(R.dimen.dp18),
                -50
            )
        }
    }

    /**
     * 获取布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_wechat_login
    }

    /**
     * 初始化View的代码写在这个方法中
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewModel = mViewModel
        mBinding.lifecycleOwner = this

        popupWindow = ProjectUtil.createPopupWindow(this)

        // handleMessage ignores the what value, so the 1 here only tags the message that onDestroy
        // clears.
        messageHandler.sendEmptyMessageDelayed(1, 500)

        val linearAgreement = mBinding.linearAgreement

        val animator1: Float = 1.0f
        val animator2: Float = 1.0f
        val animator3: Float = 2.0f

        // The three float values and the 800 ms duration go straight to ProjectUtil; the shake
        // only plays when a sign-in is tapped without consent.
        dropAnimator = ProjectUtil.createShakeAnimator(
            linearAgreement,
            animator1,
            animator2,
            animator3,
            800L
        )

        val getLocalParam = GetLocalParam
        val tvName = mBinding.tvName
        // Stored avatar and nickname are shown only when loginType is 1 and a head-portrait URL
        // exists. Otherwise the bundled logo is loaded and the name is blanked, so no stale
        // nickname is shown.
        if ((getLocalParam.loginType == 1) && (!TextUtils.isEmpty(getLocalParam.headPortrait))) {
            Glide.with(this)
                .load(getLocalParam.headPortrait)
                .error(R.drawable.solnero_rs_logo)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(40)))
                .into(mBinding.ivLogo)
            tvName.text = getLocalParam.userNickName
        } else {
            Glide.with(this)
                .load(R.drawable.solnero_rs_logo)
                .into(mBinding.ivLogo)
            tvName.text = ""
        }

        // Ticking consent hides the hint. Unticking leaves it hidden until the next sign-in tap.
        mBinding.cbAuth.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                popupWindow.dismiss()
            }
        }
    }

    /**
     * 相关ViewModel的liveData观察写到此处
     */
    override fun startObserve() {
        super.startObserve()

        mViewModel.userInfoResult.observe(this) { result ->
            when (result) {
                is ResultKT.Success -> {
                    // Publishing to the shared UserLiveData is how other screens learn of the
                    // sign-in; this screen does not finish itself here.
                    UserLiveData.getInstance().value = result.data
                    showToast(getString(R.string.login_succeed))
                    SCConfig.trackLogin()

                    lifecycleScope.launch {
                        delay(100)
                        withContext(Dispatchers.Main) {
                            // The flag is cleared before posting, so one pending payment prompt
                            // produces at most one PAY_NOT_LOGIN event, even if a second success
                            // arrives.
                            if (MyApplication.getReadyFlag()) {
                                MyApplication.setReadyFlag(false)
                                LiveEventBus.get<Any>("PAY_NOT_LOGIN")
                                    .post(LiveDataBusEntity.PAY_NOT_LOGIN)
                            }
                        }
                    }
                }

                is ResultKT.Error -> {
                    showToast(result.errorMsg)
                }

                else -> {}
            }
        }

        // Any screen posting FINISH_ACTIVITY on the finish channel closes this one; other values
        // on that channel are ignored.
        LiveEventBus.get<Any>("finish").observeForever(finishObserver)
    }

    /**
     * 创建 ViewModel
     */
    override fun createViewModel(): LoginViewModel? {
        val viewModelProvider = ViewModelProvider(this)
        return viewModelProvider.get<LoginViewModel>(LoginViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ 登录的请求码
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            // The QQ SDK returns its login result through the activity result, so without this
            // forwarding tencentListener would never be called.
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 点击事件
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_privacy_policy -> {
                gotoPrivacyPolicy(this)
            }

            R.id.tv_user_agreement -> {
                gotoAgreement(this)
            }
        }
    }

    fun onVerifyClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                ToolsDispense.finishLoginActivities()
            }

            R.id.ll_wechat_login -> {
                // Same consent gate as the QQ branch: the hint is re-shown and the shake starts
                // only if it is not already running, so repeated taps do not restart it.
                if (!mBinding.cbAuth.isChecked) {
                    popupWindow.showAsDropDown(
                        mBinding.llBottom, resources.getDimensionPixelOffset(R.dimen.dp18),
                        -50
                    )

                    dropAnimator?.let {
                        if (!it.isRunning) {
                            dropAnimator?.start()
                        }
                    }
                } else {
                    // Checked before calling the ViewModel, so a missing WeChat app gives a toast
                    // instead of a sign-in attempt.
                    if (ProjectUtil.isWeChatInstalled(this)) {
                        mViewModel.weChatLogin()
                    } else {
                        showToast(getString(R.string.wechat_not_installed_toast))
                    }
                }
            }

            R.id.iv_qq_login -> {
                if (!mBinding.cbAuth.isChecked) {
                    popupWindow.showAsDropDown(
                        mBinding.llBottom, resources.getDimensionPixelOffset(R.dimen.dp18),
                        -50
                    )

                    dropAnimator?.let {
                        if (!it.isRunning) {
                            dropAnimator?.start()
                        }
                    }
                } else {
                    // The result comes back through onActivityResult into tencentListener.
                    MyApplication.getTencent().login(this, "all", tencentListener)
                }
            }

            R.id.iv_phone_login -> {
                startActivity(Intent(this@WechatLoginActivity, OneKeyLoginActivity::class.java))
            }
        }
    }

    override fun getPageName(): String {
        return "微信登录页面"
    }

    override fun onDestroy() {
        // Drops the pending delayed message so the popup is not shown on a destroyed window.
        messageHandler.removeCallbacksAndMessages(null)
        LiveEventBus.get<Any>("finish").removeObserver(finishObserver)
        super.onDestroy()
    }

    /**
     * Handles the QQ login response. It stores openid, access_token and expires_in on the shared
     * Tencent instance, then uses that token to request the user profile. The profile's nickname
     * and figureurl_qq_2 avatar go to qqLogin together with the openid, and the outcome reaches
     * the userInfoResult observer. Only cancellation gives feedback.
     */
    private val tencentListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            val jsonObject = response as JSONObject
            val openID = jsonObject.getString("openid")
            MyApplication.getTencent().openId = openID
            MyApplication.getTencent().setAccessToken(
                jsonObject.getString("access_token"),
                jsonObject.getString("expires_in")
            )
            val qqToken = MyApplication.getTencent().qqToken
            UserInfo(this@WechatLoginActivity, qqToken).getUserInfo(object : IUiListener {
                override fun onComplete(o: Any) {
                    val jsonObject = o as JSONObject
                    val nickname = jsonObject.getString("nickname")
                    val figureurl = jsonObject.getString("figureurl_qq_2")
                    mViewModel.qqLogin(openID, nickname, figureurl)
                }

                override fun onError(uiError: UiError) {
                }

                override fun onCancel() {
                }

                override fun onWarning(i: Int) {
                }
            })
        }

        override fun onError(uiError: UiError?) {
        }

        override fun onCancel() {
            this@WechatLoginActivity.showToast(getString(R.string.the_qq_login_was_cancelled))
        }

        override fun onWarning(i: Int) {
        }
    }
}
