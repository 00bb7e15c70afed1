package com.welbetec.framekt.network

import kotlin.coroutines.cancellation.CancellationException

/**
 * 远程仓库基类：把请求的结果或异常包装成 ResultKT
 */
open class KTBaseRemoteRepository {

    /**
     * Any exception other than cancellation becomes an Error carrying it and its message, e.g. "Unable to resolve host".
     */
    suspend fun <T : Any> safeApiCall(call: suspend () -> T): ResultKT<T> {
        return try {
            ResultKT.Success(call.invoke())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            ResultKT.Error(exception, exception.message ?: exception.toString())
        }
    }
}
