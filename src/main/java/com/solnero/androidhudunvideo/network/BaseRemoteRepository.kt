/*
 * Base for remote repositories, building one Retrofit client per object at construction for the
 * subclass's base URL, with 10-second timeouts, optional logging and a NewDefaultInterceptor.
 * Subclasses get services from createService, sign parameters with initParam and wrap JSON with
 * toJsonBody. They run calls through two wrappers that return ResultKT: both rethrow coroutine
 * cancellation and map other exceptions to a generic network error with code 404.
 */
package com.solnero.androidhudunvideo.network

import com.welbetec.framekt.network.BaseApiEntity
import com.welbetec.framekt.network.KTBaseRemoteRepository
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.network.logging.LoggingInterceptor
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.sensors.utils.SensorsUtil
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

open class BaseRemoteRepository
constructor(
    baseUrl: String
) : KTBaseRemoteRepository() {
    // Set once in init; every service made by createService shares this client and base URL.
    private var retrofit: Retrofit

    init {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10L,TimeUnit.SECONDS)
            .readTimeout(10L,TimeUnit.SECONDS)
            .writeTimeout(10L,TimeUnit.SECONDS)
        // The logger is added before NewDefaultInterceptor, so it runs earlier in the chain and
        // sees requests before any change that interceptor makes.
        if (AppConfig.isLogEnabled()) {
            val logger = LoggingInterceptor.Builder()
                .setEnabled(1)
                .setLevel(4)
                .setRequestTag("Request")
                .setResponseTag("Response")
                .build()
            okHttpClient.addInterceptor(logger)
        }
        okHttpClient.addInterceptor(
            NewDefaultInterceptor(
                39.toString(),
                "3.1.0.0",
                "YOUR_APP_KEY"
            )
        )
        val client = okHttpClient.build()
        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 动态创建响应的Service
     */

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun initParam(params: Map<String, Any>): Map<String, Any> {
        // Keys are kept sorted by String.compareTo, which fixes the order they are joined in for
        // the signature; upper-case letters sort before lower-case.
        val params1 = TreeMap<String, Any>(Comparator { o1: String, o2: String ->
            o1.compareTo(o2)
        })

        //baseParam
        params1.putAll(params)
        // Put after putAll, so these three keys replace any caller values of the same name.
        params1["deviceid"] = ProjectUtil.md5(SensorsUtil.getAndroidId(MyApplication.context))
        // Seconds since the epoch plus GetLocalParam.timeDifference; e.g. 1700000000 with a
        // difference of 5 gives 1700000005.
        params1["timestamp"] = System.currentTimeMillis() / 1000 + GetLocalParam.timeDifference
        params1["productinfo"] = AppConfig.getProductInfo()

        var sign = ""
        // Example: with {b=2, a=1} this builds "a=1&b=2&deviceid=…&productinfo=…&timestamp=…&".
        // The string is never empty because three keys are always added.
        for ((key, value) in params1) {
            sign += "${key}=${value}&"
        }
        // lastIndex cuts the trailing '&' before the salt is appended and hashed; datasign is
        // added after the loop, so it is not part of its own input.
        params1["datasign"] =
            ProjectUtil.md5(sign.substring(0, sign.lastIndex) + "YOUR_SIGN_SALT")

        return params1
    }

    fun toJsonBody(json: String): RequestBody {
        // The string is sent as given with a UTF-8 JSON media type; it is not checked to be valid
        // JSON.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    suspend fun <T : Any> safeApiCallFilterResultsFree(
        call: suspend () -> T
    ): ResultKT<T> {
        // Any returned value counts as success; no code in it is checked.
        return try {
            val data = call.invoke()
            data.toString()
            ResultKT.Success(data)
        } catch (exception: CancellationException) {
            // CancellationException is an Exception, so this catch must stay first or cancellation
            // would turn into an Error instead of propagating.
            throw exception
        } catch (exception: Exception) {
            // Any other exception maps to the same network message and code 404, whatever its cause.
            ResultKT.Error(exception, "当前网络不可用，请检查您的网络", 404)
        }
    }

    open suspend fun <T : BaseApiEntity> safeApiCallFilterResults(
        call: suspend () -> T
    ): ResultKT<T> {
        return try {
            val data = call.invoke()
            data.code.toString()
            // Only 10000 succeeds; e.g. code 19001 gives an Error with no exception, the mapped
            // string resource as message and code 19001.
            if (data.code == 10000) {
                return ResultKT.Success(data)
            } else {
                return ResultKT.Error(
                    null,
                    localizeMessage(data.code, data.message),
                    data.code
                )
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            ResultKT.Error(exception, "当前网络不可用，请检查您的网络", 404)
        }
    }

    // Built during construction from MyApplication.context, so that context must be ready before
    // any repository is created.
    private val errorMessages = mapOf(
        10062 to MyApplication.context.getString(R.string.service_message_10062),
        18017 to MyApplication.context.getString(R.string.service_message_18017),
        18018 to MyApplication.context.getString(R.string.service_message_18018),
        18019 to MyApplication.context.getString(R.string.service_message_18019),
        19004 to MyApplication.context.getString(R.string.service_message_19004),
        10060 to MyApplication.context.getString(R.string.service_message_10060),
        10061 to MyApplication.context.getString(R.string.service_message_10061),
        19001 to MyApplication.context.getString(R.string.service_message_19001),
        19003 to MyApplication.context.getString(R.string.service_message_19003),
        19009 to MyApplication.context.getString(R.string.service_message_19009),
        19313 to MyApplication.context.getString(R.string.service_message_19313),
        28001 to MyApplication.context.getString(R.string.service_message_28001),
        28002 to MyApplication.context.getString(R.string.service_message_28002),
    )

    private fun localizeMessage(code: Int, fallbackMessage: String?): String? {
        // A mapped code overrides the server message; other codes use the fallback, which may be
        // null.
        return errorMessages[code] ?: fallbackMessage
    }

}
