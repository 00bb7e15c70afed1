/*
 * Receives a permission request's outcome: overall grant or denial, plus per-permission results.
 */
package com.welbetec.framekt.util.permission_observable

/**
 *@Description:权限申请结果监听
 */
interface PermissionObserver {
    fun onGranted()
    fun onDenied()
    fun onResult(map: Map<String, Int>)
}
