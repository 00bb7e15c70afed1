/*
 * Extension shortcut that lets any Throwable call toAppException() through ApiExceptionUtil.
 */
package com.solnero.androidrecorder.exception

fun Throwable.toAppException(): AppException {
    return ApiExceptionUtil.toAppException(this)
}
