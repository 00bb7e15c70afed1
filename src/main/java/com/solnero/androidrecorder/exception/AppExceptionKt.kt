/*
 * Maps common failure types to the codes AppException turns into localized messages: connection
 * failure 9004, socket timeout 9005, cancellation 9006, out of memory 9007, and -1 for anything
 * else.
 */
package com.solnero.androidrecorder.exception

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

fun Throwable.getThrowableCode(): Int {
    return when (this) {
        is ConnectException//网络错误
        -> 9004
        is SocketTimeoutException//连接超时
        -> 9005
        is CancellationException//调用取消
        -> 9006
        is OutOfMemoryError -> 9007
        else -> {//未知错误
            -1
        }
    }
}
