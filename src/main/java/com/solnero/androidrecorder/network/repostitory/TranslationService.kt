/*
 * Declares Retrofit POST endpoints for transcription work: uploading text, uploading parts,
 * querying task state and quick translation. Each call takes a prebuilt RequestBody and returns an
 * RxJava Observable, except one suspend variant.
 */
package com.solnero.androidrecorder.network.repostitory

import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.beans.translate.UploadPraResponse
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 转写 接口服务
 */
interface TranslationService {
    /**
     * The declared result type is a nullable BaseResponse.
     */
    @POST("api/v4/uploadtext")
    fun uploadText(@Body requestBody: RequestBody): Observable<BaseResponse?>

    //将分片上传至服务器
    @POST("api/v4/uploadpar")
    fun createTask(@Body requestBody: RequestBody): Observable<UploadPraResponse>

    //查询任务状态
    @POST("api/v4/taskstate")
    fun getTaskResult(@Body requestBody: RequestBody): Observable<TaskResponse>

    /**
     * The same quickfanyi endpoint as quickTranslate, exposed as an Observable for Rx callers.
     */
    @POST("api/v4/quickfanyi")
    fun quickTranslateObservable(@Body requestBody: RequestBody): Observable<FastTextTranslateBean?>

    /**
     * The coroutine form of quickTranslateObservable. Its declared result may be null.
     */
    @POST("api/v4/quickfanyi")
    suspend fun quickTranslate(@Body requestBody: RequestBody): FastTextTranslateBean?
}
