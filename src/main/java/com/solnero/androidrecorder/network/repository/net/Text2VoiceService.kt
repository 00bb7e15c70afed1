/*
 * Declares the form-encoded POST calls served from userApiRootUrl: background music, task status,
 * voice members, and text-to-audio conversion. Each suspend call returns its parsed body wrapped
 * in BaseApiData.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.BaseApiData
import com.solnero.androidrecorder.network.repository.ClassifyVoiceMember
import com.solnero.androidrecorder.network.repository.Text2VoiceData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Defaults are Kotlin default arguments, evaluated on every call. So texttoaudio's title gets a
 * fresh millisecond timestamp per request, for example "one_key_record_" followed by the current
 * epoch millis.
 */
interface Text2VoiceService {
    @FormUrlEncoded
    @POST("v1/alivoice/bgmusic")
    suspend fun bgmusic(
        @Field("client") client: String = "android",
    ): BaseApiData<Map<String, BackGroundVoiceData>>


    /**
     * The parameter named text is sent as the form field taskId.
     */
    @FormUrlEncoded
    @POST("v1/alivoice/textTaskInfo")
    suspend fun textTaskInfo(
        @Field("taskId") text: String,
    ): BaseApiData<Text2VoiceData>


    /**
     * Unlike the other calls here, the result type is nullable, so callers must handle a null
     * body.
     */
    @FormUrlEncoded
    @POST("v1/alivoice/voicemember")
    suspend fun voicemember(
        @Field("client") client: String = "android",
    ): BaseApiData<List<ClassifyVoiceMember>>?


    @FormUrlEncoded
    @POST("v1/alivoice/texttoaudio")
    suspend fun texttoaudio(
        @Field("text") text: String,
        @Field("voice") voice: String,
        @Field("supplier") supplier: String,
        @Field("volume") volume: String,
        @Field("speech_rate") speech_rate: String,
        @Field("sample_rate") sample_rate: String = "16000",
        @Field("pitch_rate") pitch_rate: String = "5",
        @Field("format") format: String = "mp3",
        @Field("title") title: String = "one_key_record_" + System.currentTimeMillis(),
    ): BaseApiData<Text2VoiceData>

}
