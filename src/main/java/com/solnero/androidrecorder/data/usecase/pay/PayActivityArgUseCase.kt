package com.solnero.androidrecorder.data.usecase.pay

import com.solnero.androidrecorder.data.enums.EnBuySourcePage

import java.io.Serializable

/**
 * 功能：打开支付画面的需要传递的参数的用例
 */

class PayActivityArgUseCase(
    val hdCashierTitle: String,
    val hdCashierName: String,
    val hdSubItem: String,
    val sourcePage: EnBuySourcePage,
    val fromShotCut: Boolean
) : Serializable
