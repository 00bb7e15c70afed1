package com.solnero.androidrecorder.network.service

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * OCPC 服务接口
 */
interface OcpcService {

    /**
     * 获取投放链接
     */
    @POST("common/get_utm_source")
    fun getUtmSource(
        @Body requestBody: RequestBody
    ): Observable<String>

}
