package com.solnero.androidrecorder.provider.rxhelper

import com.solnero.androidrecorder.network.execption.RetryWithDelay

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SchedulingHelper @Inject constructor() {
    companion object {
        /**
         * Upstream runs on Schedulers.io(), and results are delivered on the Android main thread.
         */
        fun <T> observableSchedulers(): ObservableTransformer<T, T> {
            return ObservableTransformer { observable ->
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        /**
         * retryWhen resubscribes the whole chain, so retries run on Schedulers.io() again whenever
         * the RetryWithDelay handler emits.
         */
        fun <T> observableSchedulersWithRetry(): ObservableTransformer<T, T> {
            return ObservableTransformer { observable ->
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(RetryWithDelay(3, 500L, ""))
            }
        }
    }

    /**
     * Instance form of the companion transformer, for use through injection.
     */
    fun <T> observableSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
