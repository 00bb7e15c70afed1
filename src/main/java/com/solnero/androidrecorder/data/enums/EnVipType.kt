/*
 * Maps numeric membership codes to membership kinds and back; toEnum sends every unknown code to
 * H5_VIP_TWO_YEAR, so an unrecognized value never throws but is read as a two-year H5 membership.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 会员类型枚举类
 *
 */
enum class EnVipType(val value: Int) {

    VIP_FOREVER(460),//永久会员
    VIP_ONE_MONTH(458),//一个月会员
    H5_VIP_FOREVER(462),//H5永久会员
    H5_VIP_ONE_YEAR(372),//H5 1年会员
    H5_VIP_ONE_MONTH(463),//H5 1个月会员
    H5_VIP_TWO_YEAR(642);//H5 2年会员

    fun value(): Int {
        return value
    }

    companion object {
        @JvmStatic
        fun toEnum(value: Int): EnVipType {
            return when (value) {
                460 -> VIP_FOREVER
                458 -> VIP_ONE_MONTH
                462 -> H5_VIP_FOREVER
                372 -> H5_VIP_ONE_YEAR
                463 -> H5_VIP_ONE_MONTH
                else -> H5_VIP_TWO_YEAR
            }
        }
    }
}
