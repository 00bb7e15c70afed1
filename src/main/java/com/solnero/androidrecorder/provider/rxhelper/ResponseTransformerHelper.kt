/*
 * Rx transformers that turn a BaseResponse whose code is not 10000 into an ApiException error
 * carrying its message and code. Items that are not a BaseResponse, and responses with code 10000,
 * are re-emitted unchanged through flatMap. The companion and instance versions of
 * defaultErrorHandle apply the same check, so either can be passed to compose.
 */
package com.solnero.androidrecorder.provider.rxhelper

import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.network.beans.translate.BaseResponse

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Inject

class ResponseTransformerHelper @Inject constructor() {
    companion object {
        fun <T> defaultErrorHandle(): ObservableTransformer<T, T> {
            return ObservableTransformer { o ->
                o.flatMap { it ->
                    if (it is BaseResponse) {
                        val errorCode = it.code
                        val errorMsg = it.message
                        // For example, code 10000 passes on, while code 10001 ends the stream with
                        // ApiException(message, 10001).
                        if (errorCode != 10000) {
                            return@flatMap Observable.error(ApiException(errorMsg, errorCode))
                        }
                    }
                    Observable.just(it)
                }
            }
        }
    }

    /**
     * Same check as the companion version, for callers that hold an injected instance.
     */
    fun <T> defaultErrorHandle(): ObservableTransformer<T, T> {
        return ObservableTransformer { o ->
            o.flatMap { it ->
                if (it is BaseResponse) {
                    val errorCode = it.code
                    val errorMsg = it.message
                    if (errorCode != 10000) {
                        return@flatMap Observable.error(ApiException(errorMsg, errorCode))
                    }
                }
                Observable.just(it)
            }
        }
    }

    // Like defaultErrorHandle, but a response carrying errorCode is passed through too.
    fun <T> unusualErrorHandle(errorCode: Int): ObservableTransformer<T, T> {
        return ObservableTransformer { o ->
            o.flatMap { it ->
                if (it is BaseResponse) {
                    val responseCode = it.code
                    val errorMsg = it.message
                    // With errorCode 20001, response codes 10000 and 20001 pass through, while
                    // 20002 becomes an error.
                    if (responseCode != 10000 && errorCode != responseCode) {
                        return@flatMap Observable.error(
                            ApiException(
                                errorMsg,
                                responseCode
                            )
                        )
                    }
                }
                Observable.just(it)
            }
        }
    }
}
