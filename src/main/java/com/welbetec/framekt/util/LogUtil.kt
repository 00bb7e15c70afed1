package com.welbetec.framekt.util

import android.util.Log

object LogUtil {

    fun log(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }
}
