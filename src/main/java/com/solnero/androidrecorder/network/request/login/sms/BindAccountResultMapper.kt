/*
 * Singleton mapper that logs the raw bind-account response under BindAccountReq.TAG and parses it
 * with Gson into a DefaultResultBean, without checking its code.
 */
package com.solnero.androidrecorder.network.request.login.sms

import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.util.LOG
import io.reactivex.functions.Function

internal object BindAccountResultMapper : Function<String, DefaultResultBean> {
    override fun apply(json: String): DefaultResultBean {
        LOG.i(BindAccountReq.TAG, "apply $json")
        return Gson().fromJson(json, DefaultResultBean::class.java)
    }
}
