/*
 * Builds signed JSON request bodies for payment calls and sends them through the ApiService
 * created for the configured base URL. payAppOrder puts device, app, account and order fields into
 * a key-sorted map and adds an MD5 datasign over their joined text. It then runs the call inside
 * safeApiCallFilterResultsFree. pollPayOrderState builds its body once through initParam and asks
 * for the order state up to five times, one second apart, until a response has code 10000.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import android.os.Build
import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.AppUtils
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.ApiEntity
import com.solnero.androidhudunvideo.network.BaseRemoteRepository
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.sensors.utils.SensorsUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.RequestBody
import java.util.TreeMap

class PayRemoteRepository : BaseRemoteRepository(AppConfig.getBaseUrl()) {
    //创建支付订单
    suspend fun payAppOrder(orderpackinfo: String, payType: String) = safeApiCallFilterResultsFree {
        // Keys are sorted with String.compareTo, so the signing loop visits fields alphabetically,
        // e.g. account before deviceid, whatever order they are put in.
        val parammap = TreeMap<String, Any>() { obj1, obj2 -> obj1.compareTo(obj2) }
        // The device id is sent as the MD5 of the Android id, not the raw id.
        parammap["deviceid"] = ProjectUtil.md5(SensorsUtil.getAndroidId(MyApplication.context))
        parammap["devicetype"] = "android"
        parammap["sellerversion"] =
                2.toInt()//卖家版本号
        parammap["deviceos"] = "android${Build.VERSION.RELEASE}"
        parammap["softname"] = MyApplication.context.getString(R.string.app_name)
        parammap["softversion"] = AppUtils.getVersionName(MyApplication.context)
        val timestamp = System.currentTimeMillis() / 1000//获取当前的系统时间，以秒为单位
        // The local time in seconds is shifted by GetLocalParam.timeDifference, e.g. 1000 plus a
        // difference of 5 sends 1005.
        parammap["timestamp"] = timestamp + GetLocalParam.timeDifference
        parammap["account"] =
                GetLocalParam.userInfo.username
        parammap["orderpackinfo"] =
                orderpackinfo

        parammap["paymethod"] = payType
        //////////////////////////////////////////////////////////////////////////拼接十加密
        var str = ""
        // Each entry appends "key=value&", so {a=1, b=2} gives "a=1&b=2&".
        for ((key, value) in parammap) {
            str += "$key=$value&"
        }
        // Cutting at lastIndex drops the trailing '&', turning "a=1&b=2&" into "a=1&b=2"; the map
        // always has entries here, so the string is never empty.
        val subSequence = str.subSequence(0, str.lastIndex)
        // datasign is added only after the string is built, so it does not sign itself; it is the
        // MD5 of the joined text plus a fixed suffix.
        parammap["datasign"] = ProjectUtil.md5(
            subSequence.toString() + "YOUR_DATASIGN_SALT"
        )
        //////////////////////////////////////////////////////////////////////////其他
        val toJson = Gson().toJson(parammap)
        val body: RequestBody =
                toJsonBody(toJson)
        val createService = createService(ApiService::class.java).createPayOrder(body)
        return@safeApiCallFilterResultsFree createService

    }

    //paystatus订单状态：0=待付款 1=已支付 2=支付失败 9取消支付
    suspend fun pollPayOrderState(userName: String, orderno: String, packageid: String): ResultKT<ApiEntity> {
        val reqModel = HashMap<String, String>()
        reqModel["account"] = userName
        reqModel["orderno"] = orderno
        reqModel["packageid"] = packageid
        val parammap = initParam(reqModel)
        val toJson = Gson().toJson(parammap)
        val body: RequestBody =
                toJsonBody(toJson)
        //轮询
        val pollCount = 5
        for (i in 1..pollCount) {
            // CancellationException is rethrown so that cancelling the coroutine stops polling;
            // any other exception counts as a failed attempt.
            val payOrderState = try {
                createService(ApiService::class.java).getPayOrderState(body)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // Both a thrown exception and a code other than 10000 lead to the wait and the next
            // attempt.
            if (payOrderState != null && payOrderState.code == 10000) {
                return ResultKT.Success(payOrderState)
            }
            // The wait also runs after the fifth attempt, so a full failure takes about five
            // seconds plus request time.
            delay((1000).toLong())
        }
        return ResultKT.Error(null, "支付失败")

    }


}
