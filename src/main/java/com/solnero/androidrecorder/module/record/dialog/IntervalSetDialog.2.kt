package com.solnero.androidrecorder.module.record.dialog

import java.math.BigDecimal

/**
 * 去掉小数点后的0 (1.0 to 1  1.01 to  1.01)
 */
fun String.toPlainDecimal(): String {


    return this.stripTrailingZerosToPlain()
}



private fun String.stripTrailingZerosToPlain():String{
    // Throws NumberFormatException when the string is not a decimal number.
    return BigDecimal(this).stripTrailingZeros().toPlainString()
}
