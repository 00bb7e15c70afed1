package com.solnero.androidrecorder.network.beans.pay

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * An order placed: its number and the pay gateway's parameters.
 */
class PayBean : BaseResponse() {
    var orderno: String = ""
    var paygateway: String = ""
}
