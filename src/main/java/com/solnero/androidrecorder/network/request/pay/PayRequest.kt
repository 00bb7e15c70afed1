/*
 * Submits a payment order for a chosen pay method and order package and returns the server reply
 * as an Observable of PayBean. requestPay first requires a logged-in user, then builds a signed
 * JSON body with device details, server time, account and order fields; Retrofit posts it once the
 * returned Observable is subscribed. Parsing and scheduling are applied here, while the caller
 * owns the subscription.
 */
package com.solnero.androidrecorder.network.request.pay

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.beans.pay.PayBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.device.SystemUtil
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.LinkedHashMap
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * userInfo comes from injection and is used only for the login check; the body reads the account
 * through ProfileUserInfo.getInstance().
 */
class PayRequest @Inject constructor(private val userInfo: ProfileUserInfo) :
    BaseRetrofitRequest() {
    private val tag = "PayRequest"

    private interface MyService {
        @POST("api/v4/payapporder")
        fun postPayApp(@Body body: RequestBody?): Observable<String>
    }


    /**
     * Fields go in first, the MD5 of ReqUtil.signParams over them becomes datasign, and only then
     * is the map serialized. account is included only when a stored user record exists, so it is
     * signed only in that case.
     */
    private fun buildRequestBody(
        payMethod: EnPayMethodKey,
        orderPackInfo: String
    ): RequestBody {
        val requestBodyMap = LinkedHashMap<String, Any>()
        requestBodyMap["deviceid"] = ProfileApp.getInstance().uuid
        requestBodyMap["devicetype"] = "android"
        requestBodyMap["deviceos"] = "android" + SystemUtil.getOsVersion()
        requestBodyMap["softname"] = "录音转文字助手"
        requestBodyMap["language"] = "zh-cn";
        requestBodyMap["timestamp"] = "${PublicBeanManager.getInstance().serverTimeSeconds}"
        val userinfoBean: UserinfoBean? = ProfileUserInfo.getInstance().userInfo
        if (userinfoBean != null) requestBodyMap["account"] =
            userinfoBean.username

        requestBodyMap["orderpackinfo"] = orderPackInfo
        requestBodyMap["paymethod"] = payMethod.value;
        requestBodyMap["sellerversion"] = 2;
        requestBodyMap["ordertype"] = 1

        val src = ReqUtil.signParams(requestBodyMap)
        requestBodyMap["datasign"] = Md5Util.md5(src)
        val gson = Gson()
        val requestBodyStr = gson.toJson(requestBodyMap)
        LOG.e(tag, requestBodyStr + " md5 " + Md5Util.md5(src) + " getMD5:" + Md5Util.md5(src));

        val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), requestBodyStr)

        return body;
    }

    fun requestPay(
        payMethod: EnPayMethodKey,
        orderPackInfo: String
    ): Observable<PayBean> {
        // Throws synchronously at call time, not through onError, so callers must catch it around
        // the call itself.
        if (!userInfo.isLogin()) {
            throw RuntimeException("未登录却请求了支付")
        }
        // The body and its timestamp are built when requestPay runs, not at subscription time, so
        // a late subscription sends an older timestamp.
        return SingleRetrofitProvider.getInstance().retrofit.create<MyService>(
            MyService::class.java
        )
            .postPayApp(buildRequestBody(payMethod, orderPackInfo))
            .map<PayBean>(object : Function<String, PayBean> {
                @Throws(Exception::class)
                override fun apply(response: String): PayBean {
                    LOG.e(tag, "apply " + response);
                    val gson = Gson()
                    // Malformed JSON makes fromJson throw inside map, and that error passes to the
                    // error handler below.
                    return gson.fromJson<PayBean>(response, PayBean::class.java)
                }
            })
            .compose(SchedulingHelper.observableSchedulers())
            .compose(ResponseTransformerHelper.defaultErrorHandle());

    }


}
