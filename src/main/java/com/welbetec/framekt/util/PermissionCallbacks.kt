/*
 * Adapts PermissionObserver to three optional lambdas, so callers set only the outcomes they care
 * about. An unset lambda makes that callback do nothing.
 */
package com.welbetec.framekt.util

import com.welbetec.framekt.util.permission_observable.PermissionObserver

/**
 *@Description:权限监听
 */
class PermissionCallbacks : PermissionObserver {

    var onGranted: (() -> Unit)? = null
    var onDenied: (() -> Unit)? = null
    /**
     * Keys are permission names, and values are PackageManager grant results.
     */
    var onResult: ((Map<String, Int>) -> Unit)? = null

    override fun onGranted() {
        onGranted?.invoke()
    }

    override fun onDenied() {
        onDenied?.invoke()
    }

    override fun onResult(map: Map<String, Int>) {
        onResult?.invoke(map)
    }

}
