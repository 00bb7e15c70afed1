/*
 * Receives WeChat SDK callbacks when the SDK starts this activity. initData passes the launching
 * intent to the shared wxApi, which calls back into onResp. A successful login authorization
 * publishes its code on the "WeChatLiveBusLoginCode" LiveEventBus channel. A cancelled login or
 * any other error shows a toast, and every response then finishes the activity, which has no
 * layout or ViewModel.
 */
package com.solnero.androidhudunvideo.wxapi

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.ktx.showToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信登录的回调
 * 如果是登陆授权回调，就统一通过LiveEventBus把code发送出去
 */
class WXEntryActivity : BaseActivity<BaseViewModel, ViewDataBinding>(
    useDataBinding = false,
    hideStatusBar = true
), IWXAPIEventHandler {


    /**
     * 启动这个Activity时会携带数据，交给微信SDK进行接收判断
     */
    override fun initData(savedInstanceState: Bundle?) {
        // This is the only place that feeds the SDK, so onResp and its finish() depend on this
        // call.
        MyApplication.wxApi.handleIntent(intent, this)
    }

    /**
     * 这个可以单独重写，也可以直接使用父类 [BaseActivity]的
     */
    override fun observeLoadingState() {
        super.observeLoadingState()
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    override fun onReq(baseReq: BaseReq) {}

    /**
     * 登录授权等回调
     */
    override fun onResp(baseResp: BaseResp) {
        // type 为 1 时是登录授权（SendAuth）的回调
        val type = baseResp.type
        // The error code is checked before the type, so a response that is not ERR_OK never
        // publishes a code.
        when (baseResp.errCode) {
            // A denied authorization shows nothing and just falls through to finish().
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {}
            BaseResp.ErrCode.ERR_OK -> when (type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    //把微信返回的code通过LiveEventBus发送出去
                    val code = (baseResp as SendAuth.Resp).code
                    // Observers registered on this exact key receive the code as Any, so the key
                    // string must match theirs.
                    LiveEventBus.get<Any>("WeChatLiveBusLoginCode").post(code)
                }
                else -> {}
            }
            // A cancel shows the toast only for login responses; a cancelled response of any other
            // type closes silently.
            BaseResp.ErrCode.ERR_USER_CANCEL ->  //用户点击取消并返回
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                val string = getString(R.string.the_wechat_login_was_cancelled)
                showToast(string)
            }
            else -> {
                // Every other error code shows the same cancellation message, whatever the
                // response type.
                val string = getString(R.string.the_wechat_login_was_cancelled)
                showToast(string)
            }
        }
        // Every branch reaches this, so the invisible activity closes after a single response.
        finish()
    }

    override fun getPageName() = "微信登录页面"

    override fun getLayoutId(): Int? = null

    override fun createViewModel(): BaseViewModel? = null

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}
}
