/*
 * Runs two startup steps in order: requestProductInfo, then the background looper start broadcast.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.module.main.activity.ext.requestProductInfo

/**
 * 初始化配置
 */
internal suspend fun initConfigs() {
    requestProductInfo()
    // Sent only after requestProductInfo returns normally.
    LocalBroadCastUtil.sendBackgroundLooperStartBroadCast()
}
