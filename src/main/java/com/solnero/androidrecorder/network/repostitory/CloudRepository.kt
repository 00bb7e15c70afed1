/*
 * Sets how long a cloud-stored file stays valid. requestCloudSaveExpireTime turns a file tag into
 * a signed JSON body, sends it with CloudService.setFileExpire, logs the reply and returns the
 * BaseResponse. The body holds the server timestamp, the app uuid as machine id, the user token
 * when logged in, the tag and a computed expiry time.
 */
package com.solnero.androidrecorder.network.repostitory

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.ShareConfig
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.service.CloudService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.util.LOG
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class CloudRepository(private val service : CloudService){

    /**
     * Fills a map, signs it with the key, adds the MD5 of that signature and serializes the whole
     * map to a JSON body.
     */
    private fun buildRequestBody(filetag: String): RequestBody {
        val param = java.util.HashMap<String, Any>()
        val serverTimeMills =
            PublicBeanManager.getInstance().getServerTimeSeconds()
        // The same server time value feeds both timestamp and expiretime, so the two stay
        // consistent.
        param["timestamp"] = serverTimeMills
        param["productinfo"] = "YOUR_PRODUCT_INFO"
        param["machineid"] = ProfileApp.getInstance().getUuid()
        if (ProfileUserInfo.getInstance().isLogin()) {
            // When logged out, usertoken is absent from both the signed parameters and the JSON.
            param["usertoken"] = ProfileUserInfo.getInstance().getUserInfo().usertoken
        }
        param["filetag"] = filetag
        // Example: timestamp 1000 with SHARE_KEEP_SECOND 600 gives expiretime 1600.
        param["expiretime"] = serverTimeMills + ShareConfig.SHARE_KEEP_SECOND
        //用密钥对参数签名
        val keySign = ReqUtil.signParamsWithKey(
            param,
            "YOUR_SIGN_KEY"
        )
        val sign = Md5Util.md5(keySign)
        // Added only after signing, so sign is not among the signed parameters. Moving it earlier
        // would change the signature.
        param["sign"] = sign
        val json = Gson().toJson(param)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), json)
    }


    //设置云存储文件的有效期
    suspend fun requestCloudSaveExpireTime(filetag: String): BaseResponse {
        val requestBody = buildRequestBody(filetag)
        val response: BaseResponse = service.setFileExpire(requestBody)
        LOG.e("CloudRepository","requestCloudSaveExpireTime $filetag result:$response")
        return response;
    }
}
