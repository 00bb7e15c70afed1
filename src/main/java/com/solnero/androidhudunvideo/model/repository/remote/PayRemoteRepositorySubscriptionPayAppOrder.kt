/*
 * Builds and sends a signed subscription order in the same way as payAppOrder, through
 * signAlipayAgreement. Fields go into a key-sorted map, are joined as "key=value" pairs and signed
 * with MD5. agreementinfo and sensorspayload are signed as their Gson JSON text. After signing,
 * both entries are replaced by the objects themselves, so the sent JSON nests them as objects. The
 * result is returned unwrapped, so exceptions reach the caller.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.google.gson.Gson
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.AgreementInfo
import com.solnero.androidhudunvideo.model.entity.Sensorspayload
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.sensors.utils.SensorsUtil
import okhttp3.RequestBody
import java.util.TreeMap

//订阅订单
suspend fun PayRemoteRepository.subscriptionPayAppOrder(
    orderpackinfo: String,
    agreementInfo: AgreementInfo,
    sensorspayload: Sensorspayload,
) =
    run {
        // Sorting by key keeps the signed string's field order fixed, e.g. account, agreementinfo,
        // deviceid.
        val parammap = TreeMap<String, Any> { obj1, obj2 -> obj1.compareTo(obj2) }
        parammap["deviceid"] = ProjectUtil.md5(SensorsUtil.getAndroidId(MyApplication.context))
        val timestamp = System.currentTimeMillis() / 1000//获取当前的系统时间，以秒为单位
        parammap["timestamp"] = timestamp + GetLocalParam.timeDifference
        parammap["account"] =
            GetLocalParam.userInfo.username
        parammap["productinfo"] =
            orderpackinfo
        // Storing JSON text here makes the signature cover the serialized form, not the object's
        // toString.
        parammap["agreementinfo"] = Gson().toJson(agreementInfo)
        parammap["sensorspayload"] = Gson().toJson(sensorspayload)
        //////////////////////////////////////////////////////////////////////////拼接十加密
        var str = ""
        for ((key, value) in parammap) {
            str += "$key=$value&"
        }
        // Drops the trailing '&' left by the loop.
        val subSequence = str.subSequence(0, str.lastIndex)
        parammap["datasign"] =
            ProjectUtil.md5(subSequence.toString() + "YOUR_DATASIGN_SALT")

        //////////////////////////////////////////////////////////////////////////其他
        //签名后这两个字段改为以对象形式提交

        parammap["agreementinfo"] = agreementInfo
        // This swap must follow the datasign step; doing it earlier would sign the objects'
        // toString text instead of their JSON.
        parammap["sensorspayload"] = sensorspayload
        val string = Gson().toJson(parammap)
        val body: RequestBody =
            toJsonBody(string)
        val createService = createService(ApiService::class.java)
        createService.signAlipayAgreement(body)
    }
