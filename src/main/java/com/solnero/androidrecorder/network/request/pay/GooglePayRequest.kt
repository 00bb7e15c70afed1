/*
 * Reports a completed Google purchase to the server and returns the parsed result. postPayment
 * strips the trade number, builds a signed JSON body and calls GoogleService.payGoogle. It then
 * turns the result into a DefaultResultBean with Gson. It suspends in the caller's coroutine and
 * does not retry. Any error from the call or from parsing propagates to the caller.
 */
package com.solnero.androidrecorder.network.request.pay

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.request.GoogleService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.RetrofitUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.util.device.SystemUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.sensors.bean.HdCurrency
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class GooglePayRequest  : BaseRetrofitRequest() {

    private fun buildRequestBody(
        account: String,
        productinfo: String,
        tradeno: String,
        applereceipt: String,
        signature: String
    ): RequestBody{
        val bodyMap = linkedMapOf<String, Any>()

        // deviceid is the stored uuid from ProfileApp.
        val uuid = ProfileApp.getInstance().uuid
        bodyMap["deviceid"]=uuid
        bodyMap["devicetype"]="app"
        // The OS version is appended straight after "android", with no separator.
        bodyMap["deviceos"]="android" +SystemUtil.getOsVersion()

        PublicBeanManager.getInstance().serverTimeSeconds.toString().let {
            // Here the timestamp is a string, while GooglePayParamRequest sends the raw value. The
            // value is therefore signed as text.
            bodyMap["timestamp"]="$it"
        }
        bodyMap["account"]=account
        bodyMap["productinfo"]=productinfo
        bodyMap["tradeno"]=tradeno
        bodyMap["applereceipt"]=applereceipt
        bodyMap["signature"]=signature
        // sellerversion and servicetype are sent as the integer 1, and the currency is fixed to
        // USD.
        bodyMap["sellerversion"]=1
        bodyMap["servicetype"]=1
        bodyMap["currencycode"]= HdCurrency.USD

        // The signing works as in GooglePayParamRequest. datasign is added after hashing, so it is
        // excluded from its own input.
        val signParams = ReqUtil.signParams(bodyMap)
        val md5 = Md5Util.md5(signParams)

        bodyMap["datasign"]=md5

        val json = Gson().toJson(bodyMap);

        LOG.logRequest("GooglePayRequest","$json md5 ${Md5Util.md5(signParams)} getMD5:${Md5Util.md5(signParams)}")
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }

    suspend fun postPayment(
        account: String,
        productinfo: String,
        tradeno: String,
        applereceipt: String,
        signature: String
    ): DefaultResultBean {

        // Every '-' and '.' is removed; for example, "GPA.1234-5678-9012-34567" becomes
        // "GPA12345678901234567".
        val tradeNoTrim = tradeno.replace("[-.]".toRegex(), "")
        val body = buildRequestBody(account, productinfo, tradeNoTrim, applereceipt, signature)

        val googleService =
            RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl()).create(GoogleService::class.java)
        val payGoogle = googleService.payGoogle(body)
        // The bean is returned as Gson produced it, without further checks.
        val beanDefault = Gson().fromJson(payGoogle, DefaultResultBean::class.java)
        return beanDefault
    }
}
