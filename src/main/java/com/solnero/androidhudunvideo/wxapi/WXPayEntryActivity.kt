/*
 * Receives WeChat pay results when the SDK starts this activity. initData hands the launching
 * intent to the shared wxApi, which calls back into onResp. An OK response of type 5 posts an
 * event on the "WeChatLiveBusPayCode" LiveEventBus channel. A cancelled type 5 response shows a
 * failure toast, and every response ends with finish().
 */
package com.solnero.androidhudunvideo.wxapi

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.ktx.showToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付回调
 * 如果是微信支付成功，通过LiveEventBus发送Event
 */
class WXPayEntryActivity : BaseActivity<BaseViewModel, ViewDataBinding>(
    useDataBinding = false,
    hideStatusBar = true
), IWXAPIEventHandler {


    /**
     * 启动这个Activity时会携带数据，交给微信SDK进行接收判断
     */
    override fun initData(savedInstanceState: Bundle?) {
        // This is the only place that feeds the SDK, so onResp depends on this call.
        MyApplication.wxApi.handleIntent(intent, this)
    }

    /**
     * 这个可以单独重写，也可以直接使用父类 [BaseActivity]的
     */
    override fun observeLoadingState() {
        super.observeLoadingState()
    }

    override fun onReq(baseReq: BaseReq) {}

    /**
     * 支付
     */
    override fun onResp(baseResp: BaseResp) {
        // type 为 5 时是微信支付的回调
        val type = baseResp.type
        // The error code decides the branch first; the type only matters inside the OK and cancel
        // branches.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED ->
                finish()
            BaseResp.ErrCode.ERR_OK -> when (type) {
                // Only type 5 counts as a successful payment; an OK response of any other type
                // posts nothing.
                5 -> {
                    //支付成功，通知支付结果
                    LiveEventBus.get<Any>("WeChatLiveBusPayCode").post("")
                }
                else -> {}
            }
            // A user cancel is reported as a payment failure, but only for type 5.
            BaseResp.ErrCode.ERR_USER_CANCEL ->  {
                if (type == 5) {
                    showToast("支付失败")
                }
            }
            else -> {}
        }
        // Every branch reaches this line, so the activity closes after each response.
        finish()
    }

    override fun getPageName() = "微信支付"

    override fun getLayoutId(): Int? = null

    override fun createViewModel(): BaseViewModel? = null

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}
}
