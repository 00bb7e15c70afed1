/*
 * Abstract base for request classes that gives each one an application Context and a
 * network-availability check.
 */
package com.solnero.androidrecorder.network.request

import android.content.Context
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.network.utils.NetStatusUtil

abstract class BaseRetrofitRequest {
    @JvmField
    var context: Context = AppContext.instance.getContext()

    /**
     * Returns NetStatusUtil's verdict unchanged, with no caching or retry.
     */
    protected fun isNetworkAvailable(): Boolean {
        return NetStatusUtil.isAppNetworkAvailable()
    }

    /**
     * 是否繁忙
     *
     */
    var isBusy=false
}
