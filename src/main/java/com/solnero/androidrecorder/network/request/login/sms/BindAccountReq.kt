/*
 * Builds a signed JSON body that binds bindaccount to the signed-in account, with the caller's
 * image and SMS codes, and sends it through AccountInfoService.bindAccount. The body holds the
 * device id, a server-time timestamp, a fixed product string and the caller's values.
 * ReqUtil.signParams output over those fields is MD5-hashed into datasign, which is added last.
 * The reply string is parsed by BindAccountResultMapper and moved onto the helper's schedulers. It
 * then passes the default error handling and is retried with RetryWithDelay(3, 1000, TAG).
 */
package com.solnero.androidrecorder.network.request.login.sms

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.request.user.AccountInfoService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class BindAccountReq @Inject constructor(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper
) : BaseRetrofitRequest() {
    companion object {
        internal const val TAG = "BindAccountReq"
    }

    private fun buildRequestBody(
        account: String,
        usertoken: String,
        bindaccount: String,
        imgcode: String,
        smscode: String
    ): RequestBody {
        // The timestamp comes from PublicBeanManager's server time in seconds, not the device
        // clock.
        val serviceTime = PublicBeanManager.getInstance().serverTimeSeconds
        val params = HashMap<String, Any>()

        val deviceId: String = ProfileApp.getInstance().uuid


        params["deviceid"] = deviceId
        params["timestamp"] = serviceTime
        params["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4"
        params["account"] = account
        params["usertoken"] = usertoken
        params["bindaccount"] = bindaccount
        params["imgcode"] = imgcode
        params["smscode"] = smscode


        // The signature is computed before datasign is added, so datasign is not part of what it
        // covers. Any key put into params after this point is sent unsigned.
        val md5Json = ReqUtil.signParams(params)
        val md5Code = Md5Util.md5(md5Json)


        params["datasign"] = md5Code


        // Gson writes the map in HashMap iteration order, so key order in the body is not fixed.
        val json = Gson().toJson(params)


        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            json
        )
    }


    /**

    account this phone_email
    usertoken [token]
    bindaccount phone
    imgcode image code if need
    smscode sms code
     */
    fun bindAccount(
        account: String,
        usertoken: String,
        bindaccount: String,
        imgcode: String,
        smscode: String
    ): Observable<DefaultResultBean> {

        // The body is built once, when bindAccount is called. retryWhen sits last and resubscribes
        // the whole chain, so every retry re-sends the same timestamp and datasign. Errors raised
        // by the mapper or by the error handler can also trigger a retry.
        return accountInfoService.bindAccount(
            buildRequestBody(
                account,
                usertoken,
                bindaccount,
                imgcode,
                smscode
            )
        ).map(BindAccountResultMapper)
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
            .retryWhen(RetryWithDelay(3, 1000, TAG))
    }
}
