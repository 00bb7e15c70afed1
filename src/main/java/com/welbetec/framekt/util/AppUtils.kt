package com.welbetec.framekt.util

import android.content.Context

object AppUtils {

    fun getPackageName(context: Context): String = context.packageName

    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
