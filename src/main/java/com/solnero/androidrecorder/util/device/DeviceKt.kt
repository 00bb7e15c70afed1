/*
 * Supplies device identifiers read from the ProfileApp singleton; getH5ReqId tries getAndroidId,
 * then oaid, then uuid, and returns the first non-empty one after logging which was chosen.
 */
package com.solnero.androidrecorder.util.device

import android.annotation.SuppressLint
import android.content.Context

import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.util.LOG

@SuppressLint("HardwareIds")
fun Context.getAndroidId(): String {
    return ProfileApp.getInstance().uuid
}


fun Context.getH5ReqId() : String {
    val androidId = getAndroidId()
    val oaId = ProfileApp.getInstance().oaid
    if (androidId.isNotEmpty()) {
        LOG.e("", "getH5ReqId androidId:$androidId")
        return androidId
    }
    if (oaId.isNotEmpty()) {
        LOG.e("", "getH5ReqId oaid:$oaId")
        return oaId
    }
    val randomUUID = ProfileApp.getInstance().uuid
    LOG.e("", "getH5ReqId randomUUID:$randomUUID")
    return randomUUID
}
