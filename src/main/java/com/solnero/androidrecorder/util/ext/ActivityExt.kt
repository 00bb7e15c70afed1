package com.solnero.androidrecorder.util.ext

import android.app.Activity
import android.os.Build

import com.solnero.androidrecorder.network.utils.NetStatusUtil

/**
 * Activity 的扩展函数
 */

/**
 * 判断 Activity 是否 null 或者正在销毁
 */
fun Activity?.isActivityNullOrFinishing(): Boolean {
    if (this == null) {
        return true
    }
    return this.thisActivityFinishing()
}

/**
 * 判断 Activity 是否正在活跃中
 */
fun Activity?.isActivityAlive(): Boolean {
    // Null counts as not alive. Otherwise alive means neither finishing nor destroyed.
    if (null == this) {
        return false
    }
    return !this.isActivityNullOrFinishing()
}

/** The same, with the activity given as the argument. */
@JvmName("isActivityAliveOf")
fun isActivityAlive(activity: Activity?) = activity.isActivityAlive()

/**
 * 判断网络状态
 */
fun Activity.isNetworkAvailable(): Boolean {
    return NetStatusUtil.isNetworkAvailable(this)
}

/**
 * 判断 Activity 是否正在销毁
 * (兼容 17 版本以上)
 */
fun Activity.thisActivityFinishing(): Boolean {
    // isDestroyed needs API 17, so below that only isFinishing is checked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (this.isFinishing || this.isDestroyed) {
            return true
        }
    }
    return this.isFinishing
}
