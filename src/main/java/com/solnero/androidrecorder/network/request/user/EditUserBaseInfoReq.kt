/*
 * Changes one basic profile field on the server by posting a signed JSON body to changeBasicInfo.
 * buildRequestBody adds device, time, token and the field's title and value, computes datasign
 * over them, and serialises the map. The reply string becomes a DefaultResultBean, then passes
 * through error handling, retry and finally scheduling.
 */
package com.solnero.androidrecorder.network.request.user

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBaseInfoTitle
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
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

class EditUserBaseInfoReq @Inject constructor(
        private val accountInfoService: AccountInfoService,
        private val schedulingHelper: SchedulingHelper,
        private val responseTransformerHelper: ResponseTransformerHelper
) : BaseRetrofitRequest() {

    companion object {
    }

    /**
     * Needs a non-null usertoken; infotitle and infovalue are added before signing, so datasign
     * covers both.
     */
    private fun buildRequestBody(userinfoBean: UserinfoBean, infotitle: String, infovalue: String): RequestBody {
        val map = mutableMapOf<String, Any>()

        //请求参数 deviceid,timestamp,productinfo,deviceos,usertoken,datasign
        map["deviceid"] = ProfileApp.getInstance().uuid
        map["timestamp"] = PublicBeanManager.getInstance().getServerTimeSeconds()
        map["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4"
        map["deviceos"] = "android"
        map["usertoken"] = userinfoBean.usertoken!!

        //其他参数
        map["infotitle"] = infotitle
        map["infovalue"] = infovalue

        //sign
        val md5Json = ReqUtil.signParams(map)
        map["datasign"] = Md5Util.md5(md5Json)!!

        // mutableMapOf keeps insertion order, so the JSON lists fields in the order they were put,
        // with datasign last.
        val json = Gson().toJson(map)
        // the user token is left out of the log
        val logMap = map.toMutableMap()
        // Only the copy loses the token; the JSON built above already holds it.
        logMap.remove("usertoken")
        LOG.debug("EditUserBaseInfoReq", "${Gson().toJson(logMap)} md5 ${Md5Util.md5(md5Json)} getMD5:${Md5Util.md5(md5Json)}")
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), json)

        return requestBody
    }

    /**
     * infotitle.name is the enum constant's declared name, so renaming an EnBaseInfoTitle constant
     * changes the value sent to the server.
     */
    fun updateBaseInfo(infotitle: EnBaseInfoTitle, infovalue: String): Observable<DefaultResultBean> {
        // The body is built once at this call, so retries resend the same timestamp and signature.
        return accountInfoService.changeBasicInfo(buildRequestBody(ProfileUserInfo.getInstance().userInfo!!, infotitle.name, infovalue))
                .map { jsonResult: String ->
                    LOG.info("EditUserBaseInfoReq", "apply $jsonResult")
                    var gson = Gson()
                    return@map gson.fromJson(jsonResult, DefaultResultBean::class.java)
                }
                .compose(responseTransformerHelper.defaultErrorHandle())
                .retryWhen(RetryWithDelay(3, 1500, "EditUserBaseInfoReq"))
                .compose(schedulingHelper.observableSchedulers())
    }
}
