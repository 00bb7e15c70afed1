/*
 * Sets how long a share is kept: 168 hours, also given in seconds (168 × 3600 = 604800).
 */
package com.solnero.androidrecorder.data.items

import java.util.concurrent.TimeUnit

/**
 *    Desc: 分享配置
 *
 */
class ShareConfig {
    companion object {
        //分享保留时长（小时）
        const val SHARE_KEEP_HOURS = 168
        //上面转换为秒
        val SHARE_KEEP_SECOND = TimeUnit.HOURS.toSeconds(SHARE_KEEP_HOURS.toLong())
    }

}
