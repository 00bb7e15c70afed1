/*
 * Three independent, read-only coupon flags for a user; no combination of them is rejected.
 */
package com.solnero.androidrecorder.data.items.config

data class UserCouponInfoItem(
    //当前是否有优惠券可以使用
    val userHasCoupon: Boolean,
    //是否是新人优惠券
    val userHasNewCoupon: Boolean,
    //是否是挽留优惠券
    val userHasKeepPayCoupon: Boolean
)
