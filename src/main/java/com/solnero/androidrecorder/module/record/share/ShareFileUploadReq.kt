/*
 * Uploads a file to the share service in fixed 1 MiB blocks, one block at a time. upload computes
 * the block count from the file length, resets the block index to 0 and starts uploadBlock, which
 * subscribes to the block request. A reply with code 11000 advances the shared index and starts
 * the next block, 10000 ends the upload through the result callback, and any other code or error
 * goes to handleError. The index, count, callbacks and subscription are instance fields, so a
 * second upload on the same instance overwrites the state of one in progress.
 */
package com.solnero.androidrecorder.module.record.share

import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.util.LOG
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

/**
 * 得到文件数据后，执行分块上传
 */
class ShareFileUploadReq @Inject constructor(private val blockUploadReq: ShareFileBlockUploadReq) {

    private var disposable: Disposable? = null
    private var curBlockNum = 0
    private var blockCount = 0
    private val blockSize = 1024 * 1024
    private var resultCallback: ((ShareBlockUploaderResult) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null
    private val TAG = ShareFileUploadReq::class.java.simpleName
    /**
     * Reports the failure to the caller, then drops the current block subscription, which stops
     * the chain.
     */
    private fun handleError(throwable: Throwable) {
        LOG.e(TAG, "shareFileUploadReq ${throwable.message}")
        errorCallback?.invoke(throwable)
        disposable?.dispose()
    }

    private fun uploadBlock(
        filePath: String,
        curBlock: Int,
        totalBlocks: Int,
        perBlockLength: Int,
        addTaskBean: AddTaskBean
    ) {
        // Only the latest block's subscription is kept; the previous one is disposed before the
        // next request is stored.
        disposable?.dispose()
        disposable = blockUploadReq.uploadBlock(
            filePath,
            curBlock,
            totalBlocks,
            perBlockLength,
            addTaskBean
        ).subscribe({
            LOG.e(TAG, "shareFileUploadReq ${it.code}")
            when (it.code) {
                //全部块上传完成
                10000 -> {
                    resultCallback?.invoke(it)
                    disposable?.dispose()
                }
                //分块上传不结束,要继续下一个块上传
                11000 -> {
                    curBlockNum++
                    uploadBlock(
                        filePath,
                        curBlockNum,
                        blockCount,
                        blockSize,
                        addTaskBean
                    )
                }
                //其他情况
                else -> {
                    handleError(ApiException(it.message, it.code))
                }
            }

        }, { throwable: Throwable ->
            handleError(throwable)
        })
    }

    fun upload(
        file: File, addTaskBean: AddTaskBean, resultCallback: (ShareBlockUploaderResult) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback

        curBlockNum = 0
        blockCount = 1
        // Rounds up: a 2,621,440-byte file gives 2 full blocks plus a remainder, so 3 blocks; an
        // empty file gives 0 blocks, yet block 0 is still requested.
        blockCount = if (file.length() % blockSize == 0L) {
            file.length().toInt() / blockSize
        } else {
            file.length().toInt() / blockSize + 1
        }
        uploadBlock(file.absolutePath, curBlockNum, blockCount, blockSize, addTaskBean)
    }
}
