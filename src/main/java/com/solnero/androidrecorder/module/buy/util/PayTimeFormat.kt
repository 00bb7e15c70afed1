/*
 * Formats a countdown in milliseconds as HH:MM:SS: hours come from division, and minutes and
 * seconds from one shared Calendar set to that value.
 */
package com.solnero.androidrecorder.module.buy.util

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 支付时间格式
 */
object PayTimeFormat {

    private val calendar = Calendar.getInstance()

    /**
     * 返回倒计时时间
     */
    fun formatCountdown(millisUntilFinished: Long): String {
        calendar.time = Date(millisUntilFinished)
        // Hours are not capped at 24, so 90,000,000 ms gives 25.
        val hours = millisUntilFinished / TimeUnit.HOURS.toMillis(1)
        return String.format("%02d:%02d:%02d", hours, calendar.get(Calendar.MINUTE), calendar.get(
            Calendar.SECOND))
    }
}
