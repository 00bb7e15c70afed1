/*
 * Retrofit interface with one suspend call that posts a body built by the caller to the file
 * expiry endpoint and parses the reply as BaseResponse.
 */
package com.solnero.androidrecorder.network.service

import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CloudService {

    //设置文件过期
    @POST("v1/file/setexpire")
    suspend fun setFileExpire(
        @Body requestBody: RequestBody
    ): BaseResponse

}
