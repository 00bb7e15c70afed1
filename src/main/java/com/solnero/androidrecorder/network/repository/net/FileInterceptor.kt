/*
 * Signs each outgoing request. The query parameters go into a key-sorted map, and timestamp,
 * deviceid and productinfo are added. The map is joined as key=value pairs, salted and MD5-hashed
 * into a datasign header, and each pair is also sent as a header. The URL keeps its query unless a
 * non-empty none parameter is present.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.TreeMap

class FileInterceptor:Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val origRequest: Request = chain.request()
        var builder = origRequest.url.newBuilder()
        val url = origRequest.url
        val keys: Set<String> = origRequest.url.queryParameterNames
        val headers = origRequest.headers.newBuilder()
        // A TreeMap keeps keys in string order, which fixes the order the signature is built in; a
        // repeated query key keeps only its first value.
        val urlParams: MutableMap<String, Any> =
            TreeMap()
        for (key in keys) {
            val value: String? = url.queryParameter(key)
            if (value != null) {
                urlParams[key] = value
            }
        }
        // The params leave the URL but are still signed and sent as headers; e.g. ?a=1&none=1 goes
        // out with no query and header a=1, but no none header.
        if (urlParams.containsKey("none") && urlParams["none"].toString().isNotEmpty()) {
            for (key in urlParams.keys) {
                builder = builder.removeAllQueryParameters(key)
            }
            urlParams.remove("none")
        }
        // A timestamp given by the caller wins over the server time.
        if (!urlParams.containsKey("timestamp")) {
            urlParams["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        }
        urlParams["deviceid"] = ProfileApp.getInstance().uuid
        urlParams["productinfo"] = "YOUR_PRODUCT_INFO"

        val conn = StringBuilder()
        for (str in urlParams.keys) {
            conn.append("&").append(str).append("=").append(urlParams[str])
            // add appends, so a header the request already carries under the same name gets a
            // second value.
            headers.add(str, urlParams[str].toString())
        }
        // Drops the leading "&". The map always holds deviceid and productinfo, so conn is never
        // empty, e.g. "a=1&b=2&deviceid=…&productinfo=…&timestamp=…".
        conn.deleteCharAt(0)
        val SALT = "YOUR_SIGN_SALT"

        // 按key排序拼接的参数加盐后做MD5签名
        val datasign = Md5Util.md5(StringBuilder().append(conn.toString()).append(SALT).toString())
        headers.add("datasign", datasign)

        val request =
            origRequest.newBuilder().url(builder.build())
                .headers(headers.build()).build()
        return chain.proceed(request)
    }

    companion object {
        const val TAG = "FileInterceptor"
    }
}
