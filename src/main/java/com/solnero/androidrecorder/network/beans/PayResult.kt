package com.solnero.androidrecorder.network.beans

/**
 * Alipay's payV2 answer read by its keys: resultStatus "9000" is paid, "6001" left by the user.
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
}
