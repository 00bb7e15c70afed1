/*
 * Derives the time values used by the purchase prompts from a millisecond timestamp, using
 * Calendar in the device's default time zone. getServerTimeMillis supplies the server clock in
 * milliseconds. getDayRange turns such a moment into the local day it falls in, and getCouponRange
 * turns it into a coupon window that ends at the start of a following day.
 */
package com.solnero.androidrecorder.module.buy.util

import com.solnero.androidrecorder.data.items.config.DayTimeItem
import com.solnero.androidrecorder.data.items.config.RangeTimeItem
import com.solnero.androidrecorder.network.config.PublicBeanManager
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 支付时间工具类
 */
object PayTimeUtil {

    fun getDayTime(millions: Long): DayTimeItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millions)
        return DayTimeItem(calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND))
    }

    /**
     * 获取给定时间的优惠卷时间范围
     * millions 时间戳，毫秒
     * RangeTimeItem 时间范围，毫秒
     */
    fun getCouponRange(millions: Long): RangeTimeItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millions)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        var minute = calendar.get(Calendar.MINUTE)
        // 到 23:57 后的数据需要 +2天时间，防止用户过来领取的时候优惠卷被自动剔除
        val after2357 = hour >= 23 && minute >= 57

        // Zeroing hour, minute and second gives the start of that day; for 10:00 the end is one
        // day later, for 23:58 two days later.
        calendar.set(year, month, day, 0, 0, 0)
        val startTime = calendar.timeInMillis
        val endTime =
            if (after2357) startTime + TimeUnit.DAYS.toMillis(2) else startTime + TimeUnit.DAYS.toMillis(
                1)

        // This range starts at the given moment itself, not at the start of the day.
        return RangeTimeItem(millions, endTime)
    }

    /**
     * 获取当天的起始时间
     * millions 时间戳，毫秒
     * TODO 注意时区问题
     * RangeTimeItem 时间范围，毫秒
     */
    fun getDayRange(millions: Long): RangeTimeItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millions)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)

        calendar.set(year, month, day, 0, 0, 0)
        val startTime = calendar.timeInMillis
        val endTime = startTime + TimeUnit.DAYS.toMillis(1)

        return RangeTimeItem(startTime, endTime)
    }

    /**
     * 获取服务器时间，毫秒
     */
    fun getServerTimeMillis(): Long {
        // The server supplies seconds, so the result is a whole number of seconds in milliseconds.
        return TimeUnit.SECONDS.toMillis(PublicBeanManager.getInstance().serverTimeSeconds)
    }
}
