package com.solnero.androidrecorder.data.items.config

import com.solnero.androidrecorder.data.enums.EnVipType

/**
 *    Desc: 本地的价格结构
 *
 */
data class LocalPriceItem(
    val payId: EnVipType,
    val payKey: String,
    val payPrice: Float,
    val priceValue1: Float,
    val priceValue2: Float
)
