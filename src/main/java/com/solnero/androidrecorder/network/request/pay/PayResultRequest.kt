/*
 * Asks the server for the payment state of one order number and returns it as an Observable of
 * DefaultResultBean. The signed JSON body is built once per queryPayResult call, posted when
 * subscribed, parsed with Gson, and on error resubscribed through RetryWithDelay.
 */
package com.solnero.androidrecorder.network.request.pay

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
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
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

class PayResultRequest @Inject constructor() : BaseRetrofitRequest() {
    private val tag = "PayResultRequest"

    private interface MyService {
        @POST("api/v4/payorderstate")
        fun postPayState(@Body body: RequestBody?): Observable<String>
    }

    /**
     * Fields go in first, then datasign from the MD5 of ReqUtil.signParams, then Gson
     * serialization. account is added only for a logged-in user, so the signed field set differs
     * between guests and users.
     */
    private fun buildRequestBody(orderNum:String): RequestBody {
        val requestBodyMap = LinkedHashMap<String, Any>()
        requestBodyMap["productid"] = "34"
        requestBodyMap["deviceid"] = ProfileApp.getInstance().uuid
        requestBodyMap["timestamp"] = "${PublicBeanManager.getInstance().serverTimeSeconds}"
        requestBodyMap["devicetype"] = "android"
        requestBodyMap["deviceos"] = "android" + SystemUtil.getOsVersion()
        requestBodyMap["softname"] = "录音转文字助手"
        requestBodyMap["language"] = "zh-cn"
        if(ProfileUserInfo.getInstance().isLogin){
            requestBodyMap["account"] = ProfileUserInfo.getInstance().userInfo.username
        }
        requestBodyMap["orderno"] = orderNum


        val src = ReqUtil.signParams(requestBodyMap)
        requestBodyMap["datasign"] = Md5Util.md5(src)
        val gson = Gson()
        val requestBodyStr = gson.toJson(requestBodyMap)
        LOG.d(tag, requestBodyStr + " md5 " + Md5Util.md5(src) + " getMD5:" + Md5Util.md5(src));

        return RequestBody.create("application/json; charset=utf-8".toMediaType(), requestBodyStr)
    }

    /**
     * Each retry resubscribes to postPayState with the same RequestBody, so every attempt resends
     * the original timestamp and datasign. TimeUnit.SECONDS.toMillis(1) evaluates to 1000, passed
     * with 10 and the tag to RetryWithDelay. Because retryWhen comes after defaultErrorHandle,
     * errors raised by that handler also go through it.
     */
    fun queryPayResult(orderNum:String): Observable<DefaultResultBean> {
        return SingleRetrofitProvider.getInstance().retrofit.create<MyService>(
            MyService::class.java
        )
            .postPayState(buildRequestBody(orderNum))
            .map<DefaultResultBean>(object : Function<String, DefaultResultBean> {
                // A reply that doesn't parse as DefaultResultBean throws here and becomes an error
                // that the retry step can act on.
                override fun apply(response: String): DefaultResultBean {
                    LOG.i(tag, " apply " + response);
                    val gson = Gson()
                    return gson.fromJson(response,DefaultResultBean::class.java)
                }
            })
            .compose(SchedulingHelper.observableSchedulers())
            .compose(ResponseTransformerHelper.defaultErrorHandle())
            .retryWhen(RetryWithDelay(10, TimeUnit.SECONDS.toMillis(1), tag));

    }


}
