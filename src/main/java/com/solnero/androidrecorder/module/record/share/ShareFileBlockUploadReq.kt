/*
 * Uploads one chunk of a file for a share task and exposes the work as an Observable. uploadBlock
 * builds a query-string URL from the AddTaskBean's tag, timestamp and token plus the chunk count
 * and index. It then calls BaseHttpUploadUtils.uploadFile synchronously inside Observable.create
 * and parses the returned JSON into a ShareBlockUploaderResult. The work runs on the
 * SchedulingHelper schedulers and is wrapped in RetryWithDelay(3, 1500, tag).
 */
package com.solnero.androidrecorder.module.record.share

import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.base.BaseHttpUploadUtils
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 分享分片上传<br>
 */
class ShareFileBlockUploadReq @Inject constructor(
    private val schedulingHelper: SchedulingHelper) {

    private val tag = ShareFileBlockUploadReq::class.java.simpleName

    /**
     * The upload URL is read once when the object is created, so later configuration changes reach
     * only new instances.
     */
    private val baseUrl = HttpServerProperties.shareUploadFileUrl()
    private val gson = Gson()

    /**
     * 创建分片上传路径
     *
     * @param baseUrl
     * @param curBlockNum
     * @param blockSize
     * @param taskBean
     * @return
     */
    private fun buildBlockUrl(baseUrl: String,
                              curBlockNum: Int,
                              blockSize: Int,
                              taskBean: AddTaskBean): String {

        val tasktag = taskBean.tasktag

        val tasktoken = taskBean.tasktoken

        // fileindex is always 0. chunks is filled from blockSize and chunk from curBlockNum, so
        // blockSize 5 and curBlockNum 2 give chunks=5&chunk=2.
        val url: String = (baseUrl + "?tasktag=" + tasktag + "&timestamp=" + taskBean.timestamp +
                "&tasktoken=" + tasktoken
                + "&fileindex=0" + "&chunks=" + blockSize + "&chunk="
                + curBlockNum)
        // 日志中不输出tasktoken
        LOG.e(tag, "" + baseUrl + "?tasktag=" + tasktag + "&chunks=" + blockSize + "&chunk=" + curBlockNum)
        return url
    }

    /**
     * 分片上传
     *
     * @param filePath
     * @param curBlockNum
     * @param blockSize
     * @param timeout
     * @param taskBean
     * @return
     */
    fun uploadBlock(filePath: String, curBlockNum: Int, blockSize: Int, timeout: Int, taskBean: AddTaskBean): Observable<ShareBlockUploaderResult> {
        return  Observable.create<ShareBlockUploaderResult>{ uploadObserve ->
            val blockUrl = buildBlockUrl(baseUrl, curBlockNum, blockSize, taskBean)

            // The block emits onNext or onError but never onComplete. An upload or parse failure
            // goes to onError, and each retry resubscribes, which runs the whole block again, URL
            // building included.
            try{
                val result = BaseHttpUploadUtils.uploadFile(blockUrl, filePath, curBlockNum, timeout)
                LOG.e(tag, "postRequest $result")
                uploadObserve.onNext(gson.fromJson(result, ShareBlockUploaderResult::class.java))
            }catch (e: Exception){
                uploadObserve.onError(e)
            }
        }
            .compose(schedulingHelper.observableSchedulers())
            .retryWhen(RetryWithDelay(3, 1500, tag))
    }
}
