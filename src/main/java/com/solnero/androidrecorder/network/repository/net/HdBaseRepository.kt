/*
 * Wraps service calls so callers get either the decoded result or an exception. Each wrapper first
 * checks the network, then runs the call and maps its code to a return value or an ApiException;
 * in apiCall a time error instead triggers a server-time resync and one retry.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.exception.AppException
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.repository.BaseApiData
import com.solnero.androidrecorder.network.utils.NetStatusUtil

/**
 * 网络接口基类
 */
open class HdBaseRepository(private val normalService: NormalService) {
    // hardUpdate为true时,从服务器同步时间
    internal suspend fun sureDiffTime(hardUpdate: Boolean = false) {
        if (!hardUpdate) {
            return
        }
        val serverTime = normalService.getUTCTime()
        // Any other code leaves the stored server time unchanged without error.
        if (serverTime.code == 10000) {
            PublicBeanManager.getInstance().setServerTime(serverTime.utctime)
        }
    }
    suspend fun <T : BaseResponse> apiCall(
        retryWhenTimeError: Boolean = true, func: suspend () -> T
    ): T {
        // Checked before func runs, so no request is made while offline.
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }

        this.sureDiffTime(false)
        val resultBean = func.invoke()
        when (resultBean.code) {
            10000, 11000 -> {
                return resultBean
            }
            // 调整本地时间
            11108, 11120 -> {
                // The retry passes false, so func runs at most twice: 11108 then 11120 resyncs
                // twice and throws ApiException with the second code.
                this.sureDiffTime(true)
                if (!retryWhenTimeError) {
                    throw ApiException(resultBean.message, resultBean.code)
                }
                return this.apiCall(false, func)
            }
            else -> {
                throw ApiException(resultBean.message, resultBean.code)
            }
        }
    }
    suspend fun <T, D : BaseApiData<T>> apiDataCall(func: suspend () -> D): T {
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        val resultBean = func.invoke()
        return if (resultBean.isSuccess()) {
            // A successful response with no data still fails, with code -1.
            if (resultBean.data == null) throw ApiException("没有数据", -1)
            resultBean.data!!
        } else {
            throw ApiException(resultBean.message, resultBean.code)
        }
    }
    suspend fun <T, D : BaseApiData<T>> apiMessageCall(func: suspend () -> D): String {
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        val data = func.invoke()
        // Only 10000 counts here; 11000, which apiCall accepts, throws.
        return if (data.code == 10000) {
            data.message
        } else {
            throw ApiException(data.message, data.code)
        }
    }
}
