/*
 * Builds a signed JSON description of a subscription package and its price, and posts it to
 * PaySubscribeParm. buildRequestBody fills the fields in a fixed order, signs them with an MD5
 * over ReqUtil.signParams, and only then adds datasign. postRequest returns a cold Observable with
 * logging, IO-to-main-thread scheduling and retry. requestGooglePay just subscribes to it.
 */
package com.solnero.androidrecorder.network.request.pay

import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.RetrofitUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

class GooglePayParamRequest : BaseRetrofitRequest() {

    interface MyService {
        @POST("api/v4/PaySubscribeParm")
        fun postPayParams(
            @Body requestBody: RequestBody
        ): Observable<String>
    }

    /**
     * Used only in the success log. The when is an exhaustive expression, so a new EnVipType
     * constant will not compile until it has a branch here.
     */
    private fun buildDescription(packageid: EnVipType, orderprice:Float):String{
        return  when(packageid){
            EnVipType.VIP_FOREVER -> {"Google \u5386\u53f2\u7ec8\u8eab\u4f1a\u5458\u5957\u9910 $orderprice"}
            EnVipType.VIP_ONE_MONTH -> {"Google \u5386\u53f2\u7ec8\u8eab\u4e00\u4e2a\u6708\u5957\u9910 $orderprice"}
            EnVipType.H5_VIP_FOREVER -> {"Google \u7ec8\u8eab\u4f1a\u5458 $orderprice"}
            EnVipType.H5_VIP_ONE_YEAR -> {"Google \u4e00\u5e74 $orderprice"}
            EnVipType.H5_VIP_ONE_MONTH -> {"Google \u4e00\u6708 $orderprice"}
            EnVipType.H5_VIP_TWO_YEAR -> "Google \u4e24\u5e74 $orderprice"
        }
    }

    private fun buildRequestBody(orderprice: Float, packageid: EnVipType): RequestBody{
        val bodyMap = linkedMapOf<String, Any>()
        // The timestamp comes from the server time held by PublicBeanManager, not from the device
        // clock.
        val timeSeconds = PublicBeanManager.getInstance().serverTimeSeconds
        bodyMap["timestamp"]=timeSeconds
        bodyMap["orderprice"]=orderprice
        bodyMap["productid"]="34"
        // The server receives the enum's value field, not its name.
        bodyMap["packageid"]=packageid.value
        bodyMap["softname"]="录音转文字助手"
        bodyMap["softversion"]=HttpServerProperties.appVersion
        bodyMap["language"]="en"

        // The signature covers only the fields added above. datasign is added afterwards, so it is
        // not part of its own input, and any field added after this point would go unsigned.
        val signParams = ReqUtil.signParams(bodyMap)
        val md5 = Md5Util.md5(signParams)
        bodyMap["datasign"]=md5

        // Gson writes the linked map in insertion order, so datasign comes last. orderprice is
        // written as a JSON number.
        val json = Gson().toJson(bodyMap);

        LOG.e("GooglePayParamRequest","$json md5 ${Md5Util.md5(signParams)} getMD5:${Md5Util.md5(signParams)}")
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }

    fun postRequest(orderprice: Float, packageid: EnVipType): Observable<String> {

        LOG.e("GooglePayParamRequest","postRequest $packageid $orderprice")
        // The body is built once, when postRequest is called. Every retry resends the same
        // timestamp and signature.
        return  buildRequestBody(orderprice,packageid).let { body->
            RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl())
                .create(MyService::class.java)
                .postPayParams(body).map { t ->
                    LOG.e("GooglePayParamRequest", "${buildDescription(packageid, orderprice)} $t")
                    // The reply string passes through unchanged; the map only logs it.
                    t
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // doOnError comes before retryWhen, so it logs every failed attempt, not just
                    // the last one.
                    LOG.e("GooglePayParamRequest", "doOnError ${it.message}")
                }
                .retryWhen(RetryWithDelay(3, 1000,"GooglePayParamRequest"))
        }
    }

    /**
     * Sends the Google Pay parameters; the reply is only logged, as postRequest does.
     */
    fun requestGooglePay(orderprice: Float, packageid: EnVipType) {
        // The empty error handler stops a final failure from reaching RxJava's global error
        // handler.
        postRequest(orderprice, packageid).subscribe({}, {})
    }
}
