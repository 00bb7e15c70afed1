/*
 * Sends in-process broadcasts from any Context. @file:JvmName makes Java call them as
 * LocalBroadCastUtilKt.sendLocalBroadCast(context, intent).
 */
@file:JvmName("LocalBroadCastUtilKt")

package com.solnero.androidrecorder.function.msg.broadcast

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 发送本地广播
 */
fun Context.sendLocalBroadCast(intent: Intent){
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
}

fun Context.sendContinueRecordBroadCast(){
    sendLocalBroadCast(Intent("com.hundun.continue_record"))
}
