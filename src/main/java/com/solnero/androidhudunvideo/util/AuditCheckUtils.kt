package com.solnero.androidhudunvideo.util

import android.app.Activity
import android.content.Context
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.model.entity.CloudActivity

/**
 * Store-review checks read from the cloud switches and the app's channel.
 */
object AuditCheckUtils {

    /**
     * True while this version is under review: the cloud marks review on, names this version and
     * lists this channel.
     */
    fun checkAudit(activity: Activity, cloudActivity: CloudActivity): Boolean {
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        return cloudActivity.sumbit_audit && cloudActivity.version == versionName
                && cloudActivity.channel?.contains(MyApplication.getChannel()) == true
    }

    fun getChannelIsHuawei(context: Context): Boolean = MyApplication.getChannel().equals("huawei", ignoreCase = true)
}
