/*
 * Adds Context extensions that check whether two fixed package names are installed and that open a
 * given activity in another app. openQQ and openWeChat pass hard-coded package and activity class
 * names to openApp. openApp builds an explicit launcher intent for that component and starts it.
 * The availability checks return false only when the package manager throws NameNotFoundException
 * for the package.
 */
package com.solnero.androidrecorder.util.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * 打开第三方应用的某个页面
 */
fun Context.openApp(packageName: String, className: String) {
    val intent = Intent()
    val componentName = ComponentName(packageName, className)
    intent.action = Intent.ACTION_MAIN
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    // FLAG_ACTIVITY_NEW_TASK is needed so this works when the receiver is not an Activity, such as
    // an application context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.component = componentName
    // startActivity throws ActivityNotFoundException if the component does not exist, so callers
    // may want to run the matching availability check first.
    startActivity(intent)
}

 fun Context.isWeChatClientAvailable(): Boolean {
    return try {
        val pm: PackageManager = this.packageManager
        // A missing package makes getPackageInfo throw rather than return null, so the catch below
        // is what produces false.
        val info: PackageInfo? = pm.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS)
        info != null
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}

 fun Context.isQQClientAvailable(): Boolean {
    return try {
        val pm: PackageManager = this.packageManager
        val info: PackageInfo? = pm.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_GIDS)
        info != null
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}


/**
 * 自动打开某个应用
 */
fun Context.openQQ() {
    openApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity")
}

fun Context.openWeChat() {
    openApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
}
