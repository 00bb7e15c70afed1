/*
 * Uploads a profile photo: the file's raw bytes go as an octet-stream body while the signed
 * account parameters travel as HTTP headers through changePhoto. buildRequestParams collects
 * device, time, token and account fields and signs them. The reply string is parsed into a
 * DefaultResultBean before scheduling, error handling and retry.
 */
package com.solnero.androidrecorder.network.request.user

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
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
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class EditHeadImageReq @Inject constructor(
        private val accountInfoService: AccountInfoService,
        private val schedulingHelper: SchedulingHelper,
        private val responseTransformerHelper: ResponseTransformerHelper
) : BaseRetrofitRequest() {


    companion object {
    }

    /**
     * Needs the stored user's usertoken and username to be non-null, otherwise the !! throws
     * before any request is made.
     */
    private fun buildRequestParams(userinfoBean: UserinfoBean): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()


        map["deviceid"] = ProfileApp.getInstance().uuid

        map["timestamp"] = PublicBeanManager.getInstance().getServerTimeSeconds()
        map["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09E95CEDA497EB96ABDABA7D5CE2F081DF"
        map["deviceos"] = "android"
        map["usertoken"] = userinfoBean.usertoken!!
        map["account"] = userinfoBean.username!!


        //sign
        val md5Json = ReqUtil.signParams(map)
        // datasign covers only the six fields put in before it, so any field added after this line
        // goes unsigned.
        map["datasign"] = Md5Util.md5(md5Json)!!

        // the user token is left out of the log
        val logMap = map.toMutableMap()
        logMap.remove("usertoken")
        LOG.debug("EditHeadImageReq", "${Gson().toJson(logMap)} md5 ${Md5Util.md5(md5Json)} getMD5:${Md5Util.md5(md5Json)}")

        return map
    }

    fun uploadHeadImage(filePath: String): Observable<DefaultResultBean> {
        val file = File(filePath)
        val pictureBody = RequestBody.create("application/octet-stream".toMediaType(), file)
        // The header map is built once here, so every retry resends the same timestamp and
        // datasign.
        return accountInfoService.changePhoto(
                buildRequestParams(ProfileUserInfo.getInstance().userInfo!!),
                pictureBody
        )
                .map { json: String ->
                    LOG.info("EditHeadImageReq", "apply $json")
                    var gson = Gson()
                    return@map gson.fromJson(json, DefaultResultBean::class.java)
                }
                .compose(schedulingHelper.observableSchedulers())
                .compose(responseTransformerHelper.defaultErrorHandle())
                .retryWhen(RetryWithDelay(3, 1000, "EditHeadImageReq"))
    }

}
