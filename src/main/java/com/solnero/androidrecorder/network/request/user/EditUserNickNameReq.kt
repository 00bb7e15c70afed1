/*
 * Sends a signed request that changes the current user's nickname and parses the server's JSON
 * reply into a DefaultResultBean. changeNickname reads the stored user info and builds the body at
 * once, before anything subscribes, so the timestamp is fixed when the method is called. The
 * returned Observable parses the reply, switches to the helper's schedulers and then passes
 * through the default error transformer.
 */
package com.solnero.androidrecorder.network.request.user

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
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

class EditUserNickNameReq @Inject constructor(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper
) :
    BaseRetrofitRequest() {

    companion object

    private fun buildRequestBody(userinfoBean: UserinfoBean, nickName: String): RequestBody {


        // A linked map keeps insertion order, so signing and the JSON body both follow the order
        // of the lines below; a field added after signing is sent but not covered by datasign.
        val map = linkedMapOf<String, Any>()
        map["deviceid"] = ProfileApp.getInstance().uuid
        map["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        map["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4"
        map["deviceos"] = "android"
        map["usertoken"] = userinfoBean.usertoken
        map["account"] = userinfoBean.username
        map["nickname"] = nickName

        val signString = ReqUtil.signParams(map)
        val md5Data = Md5Util.md5(signString)
        // datasign is appended only after the signature is computed, so it is sent but is not part
        // of the signed string.
        map["datasign"] = md5Data

        val bodyStr = Gson().toJson(map)
        // The body carries the user token, so only the signature is logged
        LOG.debug("EditUserNickNameReq", "md5 ${Md5Util.md5(signString)} getMD5:${Md5Util.md5(signString)}")
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            bodyStr
        )
    }

    fun changeNickname(nickname: String): Observable<DefaultResultBean> {
        val bean = ProfileUserInfo.getInstance().userInfo
        return accountInfoService.changeNickname(buildRequestBody(bean, nickname))
            .map { result ->
                LOG.info("EditUserNickNameReq", "apply $result")
                // Each raw reply is parsed into a DefaultResultBean; a reply that Gson cannot
                // parse throws here, and that error reaches the default error transformer further
                // down.
                Gson().fromJson(result, DefaultResultBean::class.java)
            }
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
    }
}
