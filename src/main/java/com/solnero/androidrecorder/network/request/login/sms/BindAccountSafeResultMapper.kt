/*
 * Singleton mapper that logs the raw secure-bind response under BindAccountSafeReq.TAG and parses
 * it with Gson into a DefaultResultBean, leaving its code unchecked.
 */
package com.solnero.androidrecorder.network.request.login.sms

import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.util.LOG
import io.reactivex.functions.Function

internal object BindAccountSafeResultMapper : Function<String, DefaultResultBean> {
    override fun apply(json: String): DefaultResultBean {
        LOG.i(BindAccountSafeReq.TAG, "apply $json")
        return Gson().fromJson(json, DefaultResultBean::class.java)
    }
}
