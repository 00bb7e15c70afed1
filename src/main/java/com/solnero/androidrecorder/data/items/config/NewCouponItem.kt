/*
 * Records whether the coupon was shown and whether the user accepted it, plus a start and end
 * time.
 */
package com.solnero.androidrecorder.data.items.config

data class NewCouponItem(
    var showed: Boolean = false,
    var userAccept: Boolean = false,
    var startTime: Long = 0L,
    var endTime: Long = 0L
) {

    /**
     * 表示优惠券用户领取情况
     */
    fun isUserAccept(): Boolean {
        return userAccept
    }
}
