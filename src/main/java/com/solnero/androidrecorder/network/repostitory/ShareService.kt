package com.solnero.androidrecorder.network.repostitory

import com.solnero.androidrecorder.network.beans.share.ModifyShareInfoResult
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.beans.share.ShareUploadedFileBean
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 分享 接口服务
 */
interface ShareService {
    //上传分享任务文件
    @POST("api/v4/sharetaskfile")
    fun uploadShareTaskFile(@Body requestBody: RequestBody): Observable<ShareUploadedFileBean>

    //上传分享任务的分片
    @POST("api/v4/shareuploadpar")
    fun uploadSharePar(@Body requestBody: RequestBody): Observable<AddTaskBean>

    //修改分享的基本信息
    @POST("api/v4/sharemodify")
    fun modifyShare(@Body requestBody: RequestBody): Observable<ModifyShareInfoResult>

    //分享内容审核
    @POST("api/v4/shareaudit")
    fun shareAudit(@Body requestBody: RequestBody): Observable<ShareBlockUploaderResult>
}
