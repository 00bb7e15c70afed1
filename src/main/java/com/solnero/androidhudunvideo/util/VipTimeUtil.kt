package com.solnero.androidhudunvideo.util

import java.util.Calendar

/**
 * The cashier's daily offer: its title and the time left until the offer ends at midnight.
 */
object VipTimeUtil {

    fun getPromotionTitle(): String = "今日限时优惠"

    fun getRemainingMillisToday(): Long {
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return midnight.timeInMillis - System.currentTimeMillis()
    }
}
