/*
 * Declares the Retrofit endpoints: signed bodies create and poll extraction tasks, multipart
 * chunks upload audio, and a GET fetches any absolute URL.
 */
package com.solnero.androidrecorder.network.audioexat

import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AudioProcessService {
    //创建语音分离任务
    @POST("/api/v4/sub/ae-task/audio-separation")
    fun createVoiceExtractionTask(@Body body: VoiceExtractionReq):  Flowable<TaskInfoResp>

    //查询任务结果
    @POST("/api/v4/sub/ae-task/result")
    fun queryTaskState(@Body body: TaskStateReq):  Flowable<TaskStateResp>
    //分片上传语音文件
    @POST("/api/v4/sub/chunk-upload/ae-audio")
    fun uploadAudio(@Body body: MultipartBody): Flowable<FileUploadResp>

    @Streaming
    @GET
    fun downLoadFile(@Url fileUrl: String):Flowable<ResponseBody>
}
