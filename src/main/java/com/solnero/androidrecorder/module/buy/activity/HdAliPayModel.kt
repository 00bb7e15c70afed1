/*
 * Starts an Alipay payment from a PayBean. When the bean has a gateway string, the blocking Alipay
 * SDK call runs on the disk IO pool. The raw result is then parsed into a PayResult on the main
 * thread, and its status goes to the caller. An empty gateway only triggers the toast callback.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.network.beans.PayResult
import com.solnero.androidrecorder.network.beans.pay.PayBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class HdAliPayModel @Inject constructor(@ActivityContext private val context: Context) {

    fun payByAliPay(
        bean: PayBean,
        callbackResult: (resultStatus: String) -> Unit,
        callbackToast: (msg: String) -> Unit
    ) {
        if (!TextUtils.isEmpty(bean.paygateway)) {
            val paygateway = bean.paygateway
            ThreadPoolWrapper.executeOnDiskIO(AliPayRunnable(paygateway, callbackResult))
        } else {
            callbackToast.invoke("payGateWay is null")
        }
    }

    private inner class AliPayRunnable(
        private val payGateway: String,
        val callbackResult: (resultStatus: String) -> Unit
    ) : Runnable {
        override fun run() {
            // PayTask needs an Activity, so the injected context must be an Activity, or this cast
            // throws.
            val alipay =
                PayTask(context as Activity)
            //获取交易状态码
            val result = alipay.payV2(payGateway, true)
            // The status callback is posted to the main thread so callers can update UI directly.
            ThreadPoolWrapper.postToMainThread {
                val payResult =
                    PayResult(result)
                val resultStatus = payResult.resultStatus
                callbackResult.invoke(resultStatus)

            }
        }
    }
}
