/*
 * Opens the private TEXT_TAG preferences once per instance and hands them to subclasses, which
 * each store their size there under their own key.
 */
package com.solnero.androidrecorder.function.text.font

import android.content.Context
import android.content.SharedPreferences

/**
 * 文字大小设置的基类
 */
abstract class FontSizeSpSetter(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE)

    protected fun getPrefs(): SharedPreferences {
        return prefs
    }

    companion object
}
