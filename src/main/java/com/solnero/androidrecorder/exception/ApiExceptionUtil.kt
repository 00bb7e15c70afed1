/*
 * Turns any Throwable into an AppException, returning AppException instances (ApiException
 * included) unchanged and wrapping everything else.
 */
package com.solnero.androidrecorder.exception

object ApiExceptionUtil {
    @JvmField
    val instance = this

    fun toAppException(throwable: Throwable): AppException {
        return when (throwable) {
            is ApiException -> throwable
            is AppException -> throwable
            else -> AppException(throwable)
        }
    }
}
