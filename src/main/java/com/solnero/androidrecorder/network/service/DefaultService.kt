/*
 * Retrofit interface for fetching raw response bodies from any address given at call time.
 */
package com.solnero.androidrecorder.network.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface DefaultService {
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
