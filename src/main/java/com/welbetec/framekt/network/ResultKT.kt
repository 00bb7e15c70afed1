package com.welbetec.framekt.network

/**
 * 网络请求结果：成功带数据，失败带异常、提示信息和错误码
 */
sealed class ResultKT<out T : Any> {

    data class Success<out T : Any>(val data: T) : ResultKT<T>()

    /**
     * A null message is kept as "", so callers can read errorMsg directly.
     */
    class Error(val exception: Exception?, errorMsg: String?, val code: Int = -1) : ResultKT<Nothing>() {
        val errorMsg: String = errorMsg ?: ""
    }
}
