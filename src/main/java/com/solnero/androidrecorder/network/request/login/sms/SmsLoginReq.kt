/*
 * Builds a signed JSON body from the phone number, image code and SMS code and posts it through
 * AccountInfoService.loginQuick. The account service and Rx helpers come in by injection. The text
 * reply is parsed into LoginResultBean, put on the helper's schedulers, then passed through the
 * shared error handling, in that order.
 */
package com.solnero.androidrecorder.network.request.login.sms

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.request.user.AccountInfoService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * Logs in with the phone number, the image code and the SMS code. Signed like BindAccountReq;
 * any code but 10000 comes out as an ApiException.
 */
class SmsLoginReq @Inject constructor(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper
) : BaseRetrofitRequest() {
    companion object {
        internal const val TAG = "SmsLoginReq"
    }

    /**
     * datasign is computed from the six fields already present and added last, so it does not sign
     * itself. A field added after it would go unsigned.
     */
    private fun buildRequestBody(account: String, imgcode: String, smscode: String): RequestBody {
        val params = HashMap<String, Any>()
        params["deviceid"] = ProfileApp.getInstance().uuid
        params["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        params["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4"
        params["account"] = account
        params["imgcode"] = imgcode
        params["smscode"] = smscode
        params["datasign"] = Md5Util.md5(ReqUtil.signParams(params))
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), Gson().toJson(params))
    }

    /**
     * The body, timestamp included, is built when this method is called, not on subscription. A
     * caller that holds the Observable and subscribes late sends the older timestamp.
     */
    fun quickLogin(account: String, imgcode: String, smscode: String): Observable<LoginResultBean> {
        return accountInfoService.loginQuick(buildRequestBody(account, imgcode, smscode))
            .map { json ->
                LOG.i(TAG, "apply $json")
                // A malformed reply throws inside map and reaches subscribers as an error.
                Gson().fromJson(json, LoginResultBean::class.java)
            }
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
    }
}
