/*
 * Declares the Retrofit POST endpoints for account login, device binding, profile lookup, token
 * checks and profile edits. Each returns the raw response body as a String Observable, so callers
 * such as EditHeadImageReq parse it themselves.
 */
package com.solnero.androidrecorder.network.request.user

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every method but changePhoto takes a caller-built body; changePhoto fixes Content-Type to
 * application/octet-stream and takes its other fields from the per-call header map, which
 * EditHeadImageReq fills with its signed parameters.
 */
interface AccountInfoService {
    /**
     * 授权方式登陆
     */
    @POST("api/v4/safloginquick")
    fun loginQuickSecure(@Body requestBody: RequestBody): Observable<String>

    /**
     * 设备直接登陆
     */
    @POST("api/v4/loginquick")
    fun loginQuick(@Body requestBody: RequestBody): Observable<String>

    /**
     * 设备和用户进行绑定，授权方式
     */
    @POST("api/v4/safbindaccount")
    fun bindAccountSecure(@Body requestBody: RequestBody): Observable<String>

    /**
     * 设备和用户进行绑定
     */
    @POST("api/v4/bindaccount")
    fun bindAccount(@Body requestBody: RequestBody): Observable<String>

    /**
     * 获取用户信息
     */
    @POST("api/v4/memprofile")
    fun getMemberProfile(@Body requestBody: RequestBody): Observable<String>

    /**
     * 校验TOKEN
     */
    @POST("api/v4/checktoken")
    fun checkToken(@Body requestBody: RequestBody): Observable<String>

    /**
     * 更新用户基本信息，昵称使用 changenick
     */
    @POST("api/v4/changebasicinfo")
    fun changeBasicInfo(@Body requestBody: RequestBody): Observable<String>

    /**
     * 查询用户基本信息
     */
    @POST("api/v4/membasicinfo")
    fun getMemberBasicInfo(@Body requestBody: RequestBody): Observable<String>

    /**
     * 更新用户昵称
     */
    @POST("api/v4/changenick")
    fun changeNickname(@Body requestBody: RequestBody): Observable<String>

    /**
     * 更新用户头像信息
     */
    @POST("api/v4/changephoto")
    @Headers("Content-Type: application/octet-stream")
    fun changePhoto(
            @HeaderMap arguments: Map<String, Any>,
            @Body requestBody: RequestBody
    ): Observable<String>

}
