/*
 * Declares a form-encoded POST for the speaker voice list; its leading slash replaces the base
 * URL's path, keeping only scheme and host.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.repository.SpeakerClassifyData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SpeakerService {

    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(@Field("classifyid") classifyid: String , @Field("isorder") isorder:String = "0"): SpeakerClassifyData
}
