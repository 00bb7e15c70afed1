/*
 * Holds either a value or an AppException. then runs only on the value and returns the same
 * promise, so catchError can follow.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.exception.AppException

class Promise<T>(private var data: T?, private val error: AppException?) {

    /**
     * Does nothing when there is no error or no handler.
     */
    fun catchError(handlerError: ((e: AppException) -> Unit)?) {
        error?.let { handlerError?.invoke(it) }
    }

    /**
     * The handler runs only when data is held; the promise is returned for catchError.
     */
    fun then(handler: (T & Any) -> Unit): Promise<T> {
        data?.let { handler(it) }
        return this
    }

    /**
     * An existing error passes through unchanged. Null data without an error becomes an
     * AppException with code -1, and anything func throws is wrapped in an AppException.
     */
    fun <K> map(func: (T) -> K): Promise<K> {
        return if (error != null) {
            Promise(null, error)
        } else {
            try {
                data?.let {
                    Promise<K>(func.invoke(it), null)
                } ?: Promise<K>(null, AppException("空数据", -1))
            } catch (t: Throwable) {
                Promise<K>(null, AppException(t))
            }
        }
    }
}
