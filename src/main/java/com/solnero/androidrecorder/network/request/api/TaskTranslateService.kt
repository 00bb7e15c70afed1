/*
 * Declares Retrofit suspend endpoints that post a raw OkHttp body to the v4 uploadpar and
 * taskstate paths, returning nullable AddTaskBean or TaskResponse results.
 */
package com.solnero.androidrecorder.network.request.api

import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TaskTranslateService {

    @POST("api/v4/uploadpar")
    suspend fun uploadPar(@Body requestBody: RequestBody): AddTaskBean?

    @POST("api/v4/taskstate")
    suspend fun getTaskState(@Body requestBody: RequestBody): TaskResponse?
}
