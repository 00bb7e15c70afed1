/*
 * Callers set packageId and price, then call payAliPay or payWeChat. payOrder creates the order
 * and hands its data, as JSON, to a callback for that channel, which keeps orderno. The Alipay
 * entity goes out through aliPayLiveData, while the WeChat request is sent at once through the
 * app's WeChat API. requestPayState later polls with the stored orderno, and payResultLiveData
 * carries both order errors and poll results.
 */
package com.solnero.androidhudunvideo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.AliPayEntity
import com.solnero.androidhudunvideo.model.entity.ApiEntity
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.model.entity.WeChatEntity
import com.solnero.androidhudunvideo.model.repository.remote.PayRemoteRepository
import com.solnero.androidhudunvideo.model.repository.remote.getPayorderparm
import com.tencent.mm.opensdk.modelpay.PayReq
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT

/**
 * VIP purchase: the chosen package and price become an order (payorderparm, then payapporder), which
 * Alipay or WeChat pays; the order state is then polled from the server.
 */
class OpenVIPViewModel : BaseViewModel() {

    private val payRemoteRepository by lazy { PayRemoteRepository() }

    /**
     * Both are read when an order is made, so set them before payAliPay or payWeChat; packageId
     * also goes into the state poll.
     */
    var packageId: Int = 0
    var price: Float = 0f

    /** Order number of the last order made. */
    private var orderno = ""

    val userInfoLiveData = MutableLiveData<UserInfo>()
    val aliPayLiveData = MutableLiveData<AliPayEntity>()
    /**
     * True while an order or state request runs, and false once its answer is back.
     */
    val observingPayCode = MutableLiveData<Boolean>()
    val payResultLiveData = MutableLiveData<ResultKT<ApiEntity>>()

    /** WeChat's answer that it paid (WXPayEntryActivity posts it) has this model's order state asked, as Alipay's 9000 does. */
    private val weChatPaid = Observer<Any> { if (orderno.isNotEmpty()) requestPayState("1") }
    /**
     * Declared after weChatPaid because Kotlin runs property initializers in order. The observer
     * is registered for the life of the model and removed in onCleared.
     */
    private val weChatPayBus = LiveEventBus.get<Any>("WeChatLiveBusPayCode").apply { observeForever(weChatPaid) }

    override fun onCleared() {
        super.onCleared()
        weChatPayBus.removeObserver(weChatPaid)
    }

    fun payAliPay() = payOrder("alipay") { json ->
        val entity = Gson().fromJson(json, AliPayEntity::class.java)
        orderno = entity.orderno
        aliPayLiveData.value = entity
    }

    fun payWeChat() = payOrder("weixinpay") { json ->
        val entity = Gson().fromJson(json, WeChatEntity::class.java)
        orderno = entity.orderno
        // Without payappurl the order number is still kept, but no WeChat request is sent.
        val url = entity.payappurl ?: return@payOrder
        val req = PayReq()
        req.appId = url.appid
        req.partnerId = url.partnerid
        req.prepayId = url.prepayid
        req.packageValue = url.`package`
        req.nonceStr = url.noncestr
        req.timeStamp = url.timestamp.toString()
        req.sign = url.sign
        MyApplication.getWxApi().sendReq(req)
    }

    /**
     * The typed answer goes back to JSON so each channel can read it as its own entity. A result
     * that is neither Success nor Error posts nothing.
     */
    private fun payOrder(payType: String, onOrder: (String) -> Unit) = launch {
        observingPayCode.value = true
        val param = payRemoteRepository.getPayorderparm(price.toString(), "39", packageId.toString())
        val order = payRemoteRepository.payAppOrder(param.paypack, payType)
        observingPayCode.value = false
        if (order is ResultKT.Success) {
            onOrder(Gson().toJson(order.data))
        } else if (order is ResultKT.Error) {
            payResultLiveData.value = ResultKT.Error(null, order.errorMsg)
        }
    }

    /**
     * Polls the state of the last order; the result is posted on payResultLiveData.
     */
    fun requestPayState(type: String) = launch {
        observingPayCode.value = true
        val result = payRemoteRepository.pollPayOrderState(GetLocalParam.userInfo.username, orderno, packageId.toString())
        observingPayCode.value = false
        payResultLiveData.value = result
    }
}
