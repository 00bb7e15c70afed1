/*
 * Window extension that sets the keep-screen-on flag, doing nothing when the window is null.
 */
@file:JvmName("WindowExtKt")

package com.solnero.androidrecorder.function.app.window

import android.view.Window
import android.view.WindowManager

fun Window?.setKeepScreenOn() {
    this?.setFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )
}
