/*
 * Builds Retrofit instances for a base URL, and each instance gets a newly built OkHttpClient with
 * its own timeouts and interceptor chain. createRetrofit only fixes the timeouts and delegates to
 * createRetrofitWithTimeout, which calls createHttpClient. The scalars converter is registered
 * before Gson, so String return types such as Observable<String> are read as plain text and other
 * types fall through to Gson. The RxJava2 adapter lets service methods return Observable, while
 * Call and suspend methods still work.
 */
package com.solnero.androidrecorder.network.utils

import com.solnero.androidrecorder.network.repository.net.PostInterceptor
import com.solnero.androidrecorder.network.DefaultInterceptor
import com.solnero.androidrecorder.network.config.HttpServerProperties
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitUtil {
    //创建为默认超时时间的retrofit
    @JvmStatic
    fun createRetrofit(url: String): Retrofit {
        // Both timeouts are in seconds, so this gives 20 s to connect and 20 s to read.
        return createRetrofitWithTimeout(url, 20, 20)
    }

    @JvmStatic
    fun createRetrofitWithTimeout(
        url: String,
        connectTimeOut: Long,
        readTimeOut: Long
    ): Retrofit {
        // A new client is built on every call, so no interceptor or timeout setting is shared
        // between Retrofit instances.
        val httpClient: OkHttpClient = createHttpClient(connectTimeOut, readTimeOut)
        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    //创建新的 OkHttpClient
    private fun createHttpClient(
        connectTimeOut: Long,
        readTimeOut: Long
    ): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()

        httpClient.addInterceptor(DefaultInterceptor("22", HttpServerProperties.appVersion, HttpServerProperties.channelCode))

        // Application interceptors run in the order they are added. The logging interceptor sits
        // before the retry interceptor, so it sees each request once together with its final
        // response. PostInterceptor and the pass-through interceptor sit after the retry
        // interceptor, so every retry runs through them again.
        val okHttpClient = httpClient.connectTimeout(
            connectTimeOut, TimeUnit.SECONDS
        )
            .readTimeout(
                readTimeOut, TimeUnit.SECONDS
            )
            .addInterceptor(loggingInterceptor)
            .addInterceptor(RetryInterceptorKt.Builder().build())
            //post处理拦截器
            .addInterceptor(PostInterceptor())
            .addInterceptor(Interceptor { chain ->
                chain.proceed(chain.request())
            })
            .build()
        return okHttpClient
    }
}
