/*
 * Fetches the current user's basic member info with a signed request and parses the reply into a
 * UserBaseInfoBean. The body holds the device id, server time in seconds, a fixed product value,
 * the platform name and the user token. It is signed before datasign is appended, then serialized
 * as JSON. The returned Observable parses the reply, switches schedulers and retries through
 * RetryWithDelay, then hands any error to the default error transformer.
 */
package com.solnero.androidrecorder.network.request.user

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.beans.user.UserBaseInfoBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.LOG

import io.reactivex.Observable

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class UserBaseInfoReq @Inject constructor(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper
) :
    BaseRetrofitRequest() {

    companion object

    private fun buildRequestBody(userinfoBean: UserinfoBean): RequestBody {


        // Insertion order is kept, so the signed string and the JSON follow the order below;
        // unlike the nickname request, no account or nickname field is signed.
        val map = linkedMapOf<String, Any>()
        map["deviceid"] = ProfileApp.getInstance().uuid
        map["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        map["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4"
        map["deviceos"] = "android"
        map["usertoken"] = userinfoBean.usertoken

        val signString = ReqUtil.signParams(map)
        val md5Data = Md5Util.md5(signString)
        map["datasign"] = md5Data

        val bodyStr = Gson().toJson(map)
        // The body carries the user token, so only the signature is logged
        LOG.debug("UserBaseInfoReq", "md5 ${Md5Util.md5(signString)} getMD5:${Md5Util.md5(signString)}")
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            bodyStr
        )
    }

    fun getUserBaseInfo(): Observable<UserBaseInfoBean> {
        val bean = ProfileUserInfo.getInstance().userInfo
        // The body is built once, when this method is called, so every resubscription made by
        // retryWhen sends the same timestamp and signature.
        return accountInfoService.getMemberBasicInfo(buildRequestBody(bean))
            .map { result ->
                LOG.info("UserBaseInfoReq", "apply $result")
                // The retry comes after this map and before defaultErrorHandle, so parse failures
                // as well as network errors are retried before the error transformer sees them.
                Gson().fromJson(result, UserBaseInfoBean::class.java)
            }
            .compose(schedulingHelper.observableSchedulers())
            .retryWhen(RetryWithDelay(3, 1000, "UserBaseInfoReq"))
            .compose(responseTransformerHelper.defaultErrorHandle())
    }
}
