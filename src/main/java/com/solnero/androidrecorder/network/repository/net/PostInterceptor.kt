package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.TreeMap

/**
 * Adds the common fields (timestamp, deviceid, productinfo) to a form POST and signs every field
 * into datasign, as FileInterceptor does for query parameters. Other requests pass unchanged.
 */
class PostInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body as? FormBody ?: return chain.proceed(request)
        val fields: MutableMap<String, Any> = TreeMap()
        for (i in 0 until body.size) {
            fields[body.name(i)] = body.value(i)
        }
        // A timestamp already in the form is kept.
        if (!fields.containsKey("timestamp")) {
            fields["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        }
        fields["deviceid"] = ProfileApp.getInstance().uuid
        fields["productinfo"] = "YOUR_PRODUCT_INFO"
        fields["datasign"] = Md5Util.md5(ReqUtil.signParams(fields))
        val signed = FormBody.Builder()
        for ((key, value) in fields) {
            signed.add(key, value.toString())
        }
        return chain.proceed(request.newBuilder().method(request.method, signed.build()).build())
    }
}
