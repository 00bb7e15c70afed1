/*
 * Maps a requested EnVipType plus coupon and shortcut flags to one of a few fixed LocalPriceItem
 * values, each holding a type, an identifier string and three numbers. The one-month types yield
 * an H5_VIP_ONE_MONTH item, and every other type yields an H5_VIP_TWO_YEAR item, so the input type
 * is not echoed back.
 */
package com.solnero.androidrecorder.configs

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.data.items.config.LocalPriceItem

object PriceConfig {
    fun getPriceItem(type: EnVipType, isCoupon: Boolean, fromShortCut: Boolean): LocalPriceItem {
        when (type) {
            EnVipType.VIP_ONE_MONTH, EnVipType.H5_VIP_ONE_MONTH ->
                return if (fromShortCut) {
                    // fromShortCut is checked before isCoupon, but both branches build the same
                    // item, so either flag alone gives the 38f variant and only the case with
                    // neither flag set gives the 58f one.
                    LocalPriceItem(
                        EnVipType.H5_VIP_ONE_MONTH,
                        "A1ACD816FF105A7C1AD0843D48B7C721",
                        38f,
                        58f,
                        38f
                    )
                } else if (isCoupon) {
                    LocalPriceItem(
                        EnVipType.H5_VIP_ONE_MONTH,
                        "A1ACD816FF105A7C1AD0843D48B7C721",
                        38f,
                        58f,
                        38f
                    )
                } else {
                    LocalPriceItem(
                        EnVipType.H5_VIP_ONE_MONTH,
                        "477EC74F351A992D1AD0843D48B7C721",
                        58f,
                        58f,
                        58f
                    )
                }

            else -> if (isCoupon) {
                // With a coupon, only a shortcut caller whose ProfileUserInfo.isVip is true gets
                // the 148f item, the same one returned without a coupon. Every other coupon caller
                // falls through to the 98f item.
                if (fromShortCut) {
                    val profileUserInfo = ProfileUserInfo.getInstance()
                    if (profileUserInfo.isVip) {
                        return LocalPriceItem(
                            EnVipType.H5_VIP_TWO_YEAR,
                            "B9C9B118A99B7BABF5CB88BF770AA94D",
                            148f,
                            148f,
                            6.16f
                        )
                    }
                }
                return LocalPriceItem(
                    EnVipType.H5_VIP_TWO_YEAR,
                    "EEA6043396552DF642BF24C42D61E3D9",
                    98f,
                    148f,
                    4.08f
                )
            } else return LocalPriceItem(
                EnVipType.H5_VIP_TWO_YEAR,
                "B9C9B118A99B7BABF5CB88BF770AA94D",
                148f,
                148f,
                6.16f
            )
        }
    }
}
