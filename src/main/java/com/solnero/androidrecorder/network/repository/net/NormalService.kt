/*
 * Declares the Retrofit endpoints as suspend functions returning decoded bodies. Paths start with
 * /, so they resolve against the host of the base URL and replace any path it has. Form posts send
 * fields as a URL-encoded body, while uploads send metadata as query parameters and the file as
 * the raw body.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.beans.pub.ServerUtcTimeBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.repository.BaseApiData
import com.solnero.androidrecorder.network.repository.SoundEffectClassifyData
import com.solnero.androidrecorder.network.repository.SoundEffectData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface NormalService {
    @GET("/api/v4/getUTCTime")
    suspend fun getUTCTime(): ServerUtcTimeBean

    /**
     * Shares its endpoint with getSoundEffect; only the posted field, isorder or classifyid,
     * differs.
     */
    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffectClassify(@Field("isorder") isorder: String = "0"): SoundEffectClassifyData

    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffect(@Field("classifyid") classifyid: String): SoundEffectData

    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(@Field("classifyid") classifyid: String, @Field("isorder") isorder: String = "0"):BaseResponse

    @GET
    suspend fun download(@Url fileUrl: String): ResponseBody

    @POST("/api/v4/CosUpLoadFile")
    suspend fun uploadBgm(
        @Query("filename") filename: String,
        @Query("maxsize") maxsize: String,
        @Query("foldername") foldername: String,
        @Query("chunk") chunk: String,
        @Body body: RequestBody
    ): BaseApiData<String>

    @POST("/api/v4/DelCosFile")
    suspend fun delBgm(@Query("cosfilepath") cosfilepath: String): BaseApiData<String>
}
