/*
 * Sends HEAD requests to the privacy policy and user agreement pages so callers can read the HTTP
 * status without downloading the page bodies. Both default URLs take their host from the system
 * property "solnero.server", with a fixed host as the fallback. Because each method takes a full
 * @Url, the base URL set in the companion is not used to build these two requests.
 */
package com.solnero.androidhudunvideo.util

import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.HEAD
import retrofit2.http.Url

/**
 * 合规链接检测Service
 *
 */
interface IComplianceCheckService {
    /**
     * 隐私政策检测
     *
     * @return Response<Void>
     */
    @HEAD
    suspend fun checkPrivacy(
        @Url url: String = "${System.getProperty("solnero.server", "https://h5.compliance.example")}/wap_pay/privacy/app/zh/privacy.html?soft_name=${MyApplication.context.getString(R.string.app_name)}&platform=android&packageId=com.example.tigerRecorder&version=${AppConfig.getVersionName()}"
    ): Response<Void>

    /**
     * 用户协议检测
     *
     * @return Response<Void>
     */
    @HEAD
    suspend fun checkUserAgreement(
        @Url url: String = "${System.getProperty("solnero.server", "https://h5.compliance.example")}/wap_pay/privacy/app/zh/user-agreement.html?soft_name=小虎录屏&packageId=com.example.tigerRecorder&platform=android"
    ): Response<Void>

    companion object {
        // Built once, on first access, with 5-second connect, read and write timeouts. The default
        // url arguments are evaluated at each call instead, so MyApplication.context must already
        // be set before checkPrivacy is called.
        val complianceCheckService by lazy {
            Retrofit.Builder()
                .baseUrl(System.getProperty("solnero.server", "https://h5.compliance.example") + "/")
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IComplianceCheckService::class.java)
        }
    }
}
