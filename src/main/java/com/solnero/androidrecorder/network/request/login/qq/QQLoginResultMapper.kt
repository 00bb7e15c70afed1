/*
 * Parses the QQ login response JSON into a LoginResultBean with Gson. It logs the raw JSON under
 * the request's tag first and checks no result code.
 */
package com.solnero.androidrecorder.network.request.login.qq

import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.util.LOG
import io.reactivex.functions.Function

 internal class QQLoginResultMapper<T, R>(private val req: QQLoginReq) :
    Function<String, LoginResultBean> {

    override fun apply(json: String): LoginResultBean {
        LOG.i(req.tag, "apply $json")
        return Gson().fromJson(json, LoginResultBean::class.java)
    }

}
