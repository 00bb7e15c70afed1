/*
 * OkHttp interceptor that sends the same request again after a non-2xx response, pausing for a
 * fixed time before each retry. Its settings can only be set through Builder, which always uses 3
 * retries and 500 ms. As a result, one call may reach the server up to 4 times, with about 1.5 s
 * of added sleep.
 */
package com.solnero.androidrecorder.network.utils

import com.solnero.androidrecorder.util.LOG
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptorKt : Interceptor {

    /**
     * 最大重复链接次数
     */
    private var maxRetries = 0
    /**
     * 每次重链的间隔
     */
    private var retryDelay = 0L

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // try the request
        var response = chain.proceed(request)

        var tryCount = 0
        // Only non-2xx responses are retried, and IOExceptions from proceed pass straight up. With
        // maxRetries 0, no retry is made.
        while (!response.isSuccessful && tryCount < maxRetries) {
            LOG.e("RetryInterceptorKt", " " + response.message)

            // The delay is the same before every retry and does not grow with tryCount.
            val retryDelayMillis = retryDelay

            try {
                // Sleeping blocks the OkHttp worker thread. An interrupt is re-flagged on the
                // thread and turned into an InterruptedIOException, so the caller sees an ordinary
                // I/O failure.
                Thread.sleep(retryDelayMillis)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw InterruptedIOException()
            }

            // The failed response is closed before proceeding again so its body and connection are
            // released.
            tryCount++

            response.close()
            response = chain.proceed(request)
        }

        // After the last retry this can still be a non-2xx response, and it is returned unchanged.
        return response
    }

    class Builder {
        /**
         * 最大重复链接次数
         */
        private var maxRetries = 3
        /**
         * 每次重链的间隔
         */
        private var retryDelay = 500L

        /**
         * The builder has no setters, so every instance gets maxRetries 3 and retryDelay 500.
         */
        fun build(): RetryInterceptorKt {
            val interceptor = RetryInterceptorKt()
            interceptor.maxRetries = maxRetries
            interceptor.retryDelay = retryDelay
            return interceptor
        }
    }
}
