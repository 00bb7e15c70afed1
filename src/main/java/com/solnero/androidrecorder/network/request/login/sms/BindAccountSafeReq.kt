/*
 * Builds a signed JSON body for the secure bind of bindaccount to the signed-in account using an
 * SMS code, and sends it through AccountInfoService.bindAccountSecure. The fields are the device
 * id, a server-time timestamp, a fixed product string and the caller's values, with no image code.
 * ReqUtil.signParams output is MD5-hashed into datasign, which is added after signing.
 * BindAccountSafeResultMapper parses the reply. The shared scheduling and default error handling
 * follow, then up to RetryWithDelay(3, 1000, TAG) retries.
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

class BindAccountSafeReq @Inject constructor(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper
) : BaseRetrofitRequest() {
    companion object {
        internal const val TAG = "BindAccountSafeReq"
    }

    private fun buildRequestBody(
        account: String,
        usertoken: String,
        bindaccount: String,
        smscode: String
    ): RequestBody {
        // Server-aligned seconds from PublicBeanManager serve as the signed timestamp.
        val serviceTime = PublicBeanManager.getInstance().serverTimeSeconds

        // This is the same fixed product string that BindAccountReq sends.
        val productInfo: String = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4"
        val deviceId: String = ProfileApp.getInstance().uuid

        val params = HashMap<String, Any>()
        params["deviceid"] = deviceId
        params["timestamp"] = serviceTime
        params["productinfo"] = productInfo
        params["account"] = account
        params["usertoken"] = usertoken
        params["bindaccount"] = bindaccount
        params["smscode"] = smscode

        // Signing happens over the seven fields above. datasign is only added afterwards, so it
        // never covers itself, and any later key would go out unsigned.
        val md5Json = ReqUtil.signParams(params)
        val md5Code = Md5Util.md5(md5Json)

        params["datasign"] = md5Code
        // The serialized key order follows HashMap iteration and is not fixed.
        val json = Gson().toJson(params)


        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            json
        )
    }

    /**

    account        @param this account----当前登录的邮箱
    usertoken     [token]-----------当前登录用的token
    bindaccount   @param phone----------需要绑定的手机号
    smscode        @param sms code----短信验证码
     */
    fun safeBindAccount(
        account: String,
        usertoken: String,
        bindaccount: String,
        smscode: String
    ): Observable<DefaultResultBean> {

        // buildRequestBody runs once per safeBindAccount call. The resubscription done by
        // retryWhen therefore repeats the request with an identical timestamp and signature.
        // Because retryWhen is last, failures from parsing or the default error handler are
        // retried too.
        return accountInfoService.bindAccountSecure(
            buildRequestBody(
                account,
                usertoken,
                bindaccount,
                smscode
            )
        ).map(BindAccountSafeResultMapper)
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
            .retryWhen(RetryWithDelay(3, 1000, TAG))
    }
}
