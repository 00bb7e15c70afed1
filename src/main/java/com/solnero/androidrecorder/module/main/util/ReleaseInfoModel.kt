/*
 * Fires a fixed run of payment-order requests, one second apart, and picks the request type by
 * distribution channel. Overseas channels send two Google Pay requests. Every other channel sends
 * nine pay-order requests covering one-year, two-year, one-month and forever VIP types at set
 * prices.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.request.pay.GooglePayParamRequest
import com.solnero.androidrecorder.network.request.pay.PayOrderParamRequest
import kotlinx.coroutines.delay

class ReleaseInfoModel : BaseViewModel() {

    private val payOrderRequest = PayOrderParamRequest()

    private val googlePayRequest = GooglePayParamRequest()

    /**
     * This must be called from a coroutine, because each delay suspends rather than blocks. The
     * nine-request path therefore takes about eight seconds, and the overseas path about one.
     */
    suspend fun request() {
        // The early return keeps overseas channels out of the pay-order sequence below.
        if (ChannelDesignUtil.isOverseasChannel()) {
            googlePayRequest.requestGooglePay(39.99f, EnVipType.H5_VIP_ONE_YEAR)
            delay(1000L)
            googlePayRequest.requestGooglePay(5.99f, EnVipType.H5_VIP_ONE_MONTH)
            return
        }
        payOrderRequest.requestPayOrder(98.0f, EnVipType.H5_VIP_ONE_YEAR)
        delay(1000L)
        payOrderRequest.requestPayOrder(148f, EnVipType.H5_VIP_ONE_YEAR)
        delay(1000L)
        payOrderRequest.requestPayOrder(98f, EnVipType.H5_VIP_TWO_YEAR)
        delay(1000L)
        payOrderRequest.requestPayOrder(148f, EnVipType.H5_VIP_TWO_YEAR)
        delay(1000L)

        payOrderRequest.requestPayOrder(38.0f, EnVipType.H5_VIP_ONE_MONTH)
        delay(1000L)
        payOrderRequest.requestPayOrder(58.0f, EnVipType.H5_VIP_ONE_MONTH)

        //forever
        delay(1000L)
        payOrderRequest.requestPayOrder(98f, EnVipType.H5_VIP_FOREVER)
        delay(1000L)
        payOrderRequest.requestPayOrder(148f, EnVipType.H5_VIP_FOREVER)

        delay(1000L)
        payOrderRequest.requestPayOrder(0.01f, EnVipType.H5_VIP_ONE_MONTH)
    }
}
