/*
 * Declares the Retrofit HTTP endpoints the app calls: quick, safe, WeChat and QQ login and
 * registration, member info, SMS and image code checks, payment orders, cloud JSON config files,
 * A/B test lookup and binding a QR-code login to a user. Each method is a suspend function, so
 * callers run it in a coroutine and get the converted body, or an exception when the call fails.
 * Most POST methods take a RequestBody the caller has already encoded. Only the two QR-code
 * methods build a form body from named fields.
 */
package com.solnero.androidhudunvideo.api

import com.solnero.androidhudunvideo.model.entity.AB
import com.solnero.androidhudunvideo.model.entity.ApiEntity
import com.solnero.androidhudunvideo.model.entity.BuyPackage
import com.solnero.androidhudunvideo.model.entity.CloudActivity
import com.solnero.androidhudunvideo.model.entity.LoginEntity
import com.solnero.androidhudunvideo.model.entity.PayOrderParmEntity
import com.solnero.androidhudunvideo.model.entity.UserBaseApiEntity
import com.solnero.androidhudunvideo.model.entity.UserBaseInfoEntity
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.model.entity.UtcTimeEntity
import com.solnero.androidhudunvideo.model.entity.WeChatAppIdEntity

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiService {

    /**
     * Returns LoginEntity, the same type as the safe, accelerate, WeChat, QQ and one-key login
     * calls, so all of them can share one result handler.
     */
    @POST("/api/v4/loginquick")
    suspend fun loginQuick(@Body body: RequestBody): LoginEntity

    /**
     * The profile arrives wrapped in the generic UserBaseApiEntity with UserInfo as its payload
     * type.
     */
    @POST("/api/v4/memprofile")
    suspend fun getMemberProfile(@Body body: RequestBody): UserBaseApiEntity<UserInfo>

    /**
     * 获取套餐信息
     */
    @GET("/android_cloud_json/com.solnero.androidhudunvideo/com.solnero.recorder_2.6.0.json")
    suspend fun getBuyPackage(): BuyPackage

    /**
     * 证书
     */
    @Streaming
    @GET("/android_cloud_json/certs/oaid/com.solnero.androidhudunvideo.cert.pem")
    suspend fun downloadCertificate(): ResponseBody

    /**
     * 注册接口
     */
    @POST("/api/v4/safregister")
    suspend fun registerSafeAccount(@Body body: RequestBody): LoginEntity

    /**
     * 安全登录
     */
    @POST("/api/v4/safloginquick")
    suspend fun loginQuickSafe(@Body body: RequestBody): LoginEntity

    /**
     * A plain GET with no parameters that fetches a fixed JSON file under the cloud JSON path.
     */
    @GET("/android_cloud_json/com.solnero.androidhudunvideo/com.solnero.androidhudunvideo.json")
    suspend fun getCloudActivity(): CloudActivity

    /**
     * Returns its own UserBaseInfoEntity rather than the generic wrapper used by getMemberProfile.
     */
    @POST("/api/v4/membasicinfo")
    suspend fun getUserBaseInfo(@Body body: RequestBody): UserBaseInfoEntity

    /**
     * 短信验证码校验
     */
    @POST("/api/v4/safsmsverify")
    suspend fun verifySafSmsCode(@Body body: RequestBody): ApiEntity

    /**
     * 获取UTC时间
     */
    @GET("/api/v4/getUTCTime")
    suspend fun getUTCTime(): UtcTimeEntity

    /**
     * 短信验证码校验
     */
    @POST("/api/v4/smsverify")
    suspend fun verifySmsCode(@Body body: RequestBody): ApiEntity

    @POST("/api/v4/loginaccelerate")
    suspend fun loginAccelerate(@Body body: RequestBody): LoginEntity

    /**
     * 可视图形验证码校验
     */
    @POST("/api/v4/imgverify")
    suspend fun verifyImageCode(@Body body: RequestBody): ApiEntity

    /**
     * 生成充值订单
     */
    @POST("/api/v4/payapporder")
    suspend fun createPayOrder(@Body body: RequestBody): Any

    /**
     * Declared as Any, like createPayOrder, so the runtime type is whatever the configured
     * converter produces and callers must cast it.
     */
    @POST("/api/v4/payalipayappsignagreement")
    suspend fun signAlipayAgreement(@Body body: RequestBody): Any

    @POST("/api/v4/payorderparm")
    suspend fun getPayOrderParam(@Body body: RequestBody): PayOrderParmEntity

    /**
     * The order state comes back as the plain ApiEntity used by the code-check endpoints.
     */
    @POST("/api/v4/payorderstate")
    suspend fun getPayOrderState(@Body body: RequestBody): ApiEntity

    /**
     *  根据设备号、产品标识和软件版本号获取ab接口的结果
     *
     * @param device_id
     * @param product_id
     * @param soft_version
     */
    @GET("/hd_api/hd_ab")
    suspend fun getAbTest(
        @Query("device_id") device_id: String,
        @Query("product_id") product_id: String,
        @Query("soft_version") soft_version: String
    ): AB

    @POST("/api/v4/loginappwechat")
    suspend fun loginWithWeChat(@Body body: RequestBody): LoginEntity

    /**
     * Takes a request body like the login calls, although it returns only WeChatAppIdEntity.
     */
    @POST("/api/v4/getappid")
    suspend fun getWeChatAppId(@Body body: RequestBody): WeChatAppIdEntity

    @POST("/api/v4/loginappqq")
    suspend fun loginWithQQ(@Body body: RequestBody): LoginEntity

    /**
     * 一键登录
     */
    @POST("/api/v4/login")
    suspend fun login(@Body body: RequestBody): LoginEntity

    /**
     * 绑定扫码登录的uuid
     */
    @FormUrlEncoded
    @POST("/v1/bind_uuid.php")
    suspend fun bindQrUuid(
        @Field("qruuid") qruuid: String,
        @Field("user_id") user_id: String
    ): Any

    /**
     * 将登录信息推送到扫码登录的uuid
     */
    @FormUrlEncoded
    @POST("/v1/push_url.php")
    suspend fun pushQrLoginUrl(
        @Field("qruuid") qruuid: String,
        @Field("user_id") user_id: String
    ): Any
}
