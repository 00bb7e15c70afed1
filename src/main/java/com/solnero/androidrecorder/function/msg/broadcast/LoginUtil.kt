/*
 * Requests a login-status refresh by queuing a use case on TransientDataProvider, and announces
 * payment-status changes with a local broadcast.
 */
package com.solnero.androidrecorder.function.msg.broadcast

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.usecase.request.RefreshLoginStatusUseCase
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG

import kotlin.jvm.JvmStatic

object LoginUtil {

    /**
     * 请求刷新登录状态
     */
    @JvmStatic
    fun sendRefreshLoginStatusBroadcast(source:String) {
        LOG.e("" , " sendRefreshLoginStatusBroadcast$source")
        // Nothing is broadcast despite the name: source only appears in the log, and the use case
        // always receives 1.
        TransientDataProvider.getInstance().putUseCase(RefreshLoginStatusUseCase(1))
    }

    /**
     * 发送 刷新支付状态广播
     */
    fun sendPayStatusBroadCast() {
        // Without @JvmStatic, Java reaches this method through LoginUtil.INSTANCE.
        val context = AppContext.getContext()
        val intent = Intent("com.hundun.record.action.pay.status")
        LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
    }



}
