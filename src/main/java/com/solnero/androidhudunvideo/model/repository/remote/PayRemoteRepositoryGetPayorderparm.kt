/*
 * Sends the order price, product id and package id through initParam to getPayOrderParam,
 * returning the service result directly; no safe-call wrapper is used, so exceptions reach the
 * caller.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.google.gson.Gson
import com.solnero.androidhudunvideo.api.ApiService
import okhttp3.RequestBody

suspend fun PayRemoteRepository.getPayorderparm(
    money: String,
    productid: String,
    packageid: String,
) =
    run {
        val reqModel = HashMap<String, String>()
        reqModel["orderprice"] = money //订单价格
        reqModel["productid"] = productid //付费产品
        reqModel["packageid"] = packageid //套餐id
        val parammap = initParam(reqModel)
        val string = Gson().toJson(parammap)
        val body: RequestBody = toJsonBody(string)
        val createService = createService(ApiService::class.java)
        createService.getPayOrderParam(body)
    }
