/*
 * Wraps an outcome as cancel, success or error. Each subclass fixes its result type and code, and
 * the three flags only compare that type.
 */
package com.solnero.androidrecorder.network.beans

import com.solnero.androidrecorder.data.enums.EnResultType

sealed class DefaultResult<T>(
    val data: T?,
    val type: EnResultType,
    val code: Int
) {

    val isCancel: Boolean
        get() = type == EnResultType.CANCEL
    val isFail: Boolean
        get() = type == EnResultType.FAIL
    val isSuccess: Boolean
        get() = type == EnResultType.SUCCESS

    /**
     * Cancel carries no data and always reports code 9000000.
     */
    class Cancel<T> : DefaultResult<T>(null, EnResultType.CANCEL, 9000000)

    data class Success<T : Any>(val result: T, val successCode: Int) :
        DefaultResult<T>(result, EnResultType.SUCCESS, successCode)

    /**
     * Error keeps the throwable but always passes null data upward.
     */
    data class Error<T>(
        val throwable: Throwable,
        val errorCode: Int
    ) : DefaultResult<T>(null, EnResultType.FAIL, errorCode)
}
