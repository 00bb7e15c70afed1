/*
 * Requests payment order parameters for a VIP package: a signed JSON body is built from device
 * details, server time, price and package, posted, and the reply parsed into PayOrderParamBean.
 * The call is started and consumed inside this class rather than returned, so callers get no
 * result back; the latest subscription is kept in a field and disposed after the first parsed item
 * or an error.
 */
package com.solnero.androidrecorder.network.request.pay

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.network.beans.pay.PayOrderParamBean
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
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.LinkedHashMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

class PayOrderParamRequest:BaseRetrofitRequest() {
    private val tag = PayOrderParamRequest::class.java.simpleName

    /**
     * Keys go into a LinkedHashMap so Gson writes them in insertion order. The signature is
     * computed over every field added before it and then stored as datasign, so datasign never
     * covers itself; a field added after the signing step would be sent unsigned.
     */
    private fun buildRequestBody(orderPrice: Float,packageId:EnVipType): RequestBody {
        val requestBodyMap = LinkedHashMap<String, Any>()
        requestBodyMap["deviceid"] = ProfileApp.getInstance().uuid
        requestBodyMap["devicetype"] = "android"
        requestBodyMap["deviceos"] = "android" + SystemUtil.getOsVersion()
        requestBodyMap["softname"] = "录音转文字助手"
        requestBodyMap["language"] = "zh-cn"
        // Uses the server-aligned clock in seconds, sent as a string, not the device clock.
        requestBodyMap["timestamp"] = "${PublicBeanManager.getInstance().serverTimeSeconds}"
        requestBodyMap["orderprice"] = orderPrice
        requestBodyMap["productid"] = "34"
        requestBodyMap["packageid"] = packageId.value
        requestBodyMap["newcode"] = 1

        val src = ReqUtil.signParams(requestBodyMap)
        requestBodyMap["datasign"] = Md5Util.md5(src)
        val gson = Gson()
        val requestBodyStr = gson.toJson(requestBodyMap)
        LOG.d(tag, requestBodyStr + " md5 " + Md5Util.md5(src) + " getMD5:" + Md5Util.md5(src));

        return RequestBody.create("application/json; charset=utf-8".toMediaType(), requestBodyStr)
    }

    private interface MyService {
        @POST("api/v4/payorderparm")
        fun postPayOrder(@Body body: RequestBody?): Observable<String>
    }

    /**
     * Holds the subscription of the most recent requestPayOrder call; each call overwrites it, so
     * only the latest request is reachable through this field.
     */
    private var disposable:Disposable? = null;
    /**
     * The body is built eagerly, before subscription, so its timestamp and signature reflect the
     * moment of the call. Gson parsing runs in map, then errors pass through the shared error
     * handler before scheduling is applied.
     */
    fun requestPayOrder(orderPrice: Float,packageId:EnVipType) {
        var myService: MyService = SingleRetrofitProvider.getInstance().retrofit.create<MyService>(
            MyService::class.java
        )
        myService.postPayOrder(buildRequestBody(orderPrice,packageId))
            .map<PayOrderParamBean>(object : Function<String, PayOrderParamBean> {
                // A reply that is not valid JSON for PayOrderParamBean makes fromJson throw, which
                // reaches the observer as onError.
                override fun apply(t: String): PayOrderParamBean {
                    var name = buildOrderName(packageId,orderPrice);
                    var gson = Gson()
                    return gson.fromJson(t, PayOrderParamBean::class.java)
                }
            })
            .compose(ResponseTransformerHelper.defaultErrorHandle())
            .compose(SchedulingHelper.observableSchedulers())
            .subscribe(object : Observer<PayOrderParamBean> {
                private var ownDisposable: Disposable? = null
                override fun onSubscribe(d: Disposable) {
                    ownDisposable = d;
                    disposable = d;
                }
                // Disposes its own subscription after the first parsed reply, so no later items or
                // onComplete are delivered.
                override fun onNext(t: PayOrderParamBean) {
                    ownDisposable?.dispose();

                }
                override fun onError(e: Throwable) {
                    LOG.d(tag, " onError " + e);
                    ownDisposable?.dispose();
                }

                override fun onComplete() {
                }

            });
    }

    /**
     * The when is used as an expression over EnVipType, so adding an enum value without a branch
     * here fails to compile. The price is appended with Float's toString, for example 9.9f gives a
     * trailing " 9.9".
     */
    private fun buildOrderName(packageId: EnVipType, orderPrice: Float):String{
        return when (packageId) {
            EnVipType.VIP_FOREVER -> "历史终身会员套餐 " + orderPrice//终身VIP会员
            EnVipType.VIP_ONE_MONTH->"历史终身一个月套餐 " +orderPrice//一个月VIP会员
            EnVipType.H5_VIP_FOREVER -> "终身会员 " + orderPrice
            EnVipType.H5_VIP_ONE_YEAR -> "一年 " + orderPrice
            EnVipType.H5_VIP_ONE_MONTH -> "一月 " + orderPrice
            EnVipType.H5_VIP_TWO_YEAR-> "两年 " + orderPrice
        }
    }
}
