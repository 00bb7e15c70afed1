/*
 * Retrofit interface that posts a raw body to the payment endpoint and returns a String.
 */
package com.solnero.androidrecorder.network.request

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface GoogleService {
    @POST("api/v4/paygoogleinner")
    suspend fun payGoogle(
        @Body params: RequestBody,
    ): String

}
