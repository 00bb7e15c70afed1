package com.solnero.androidrecorder.network.beans.pay

/**
 * The order being paid in the H5-style cashier: the price and package sent with the order, and
 * the order number the server gives back, used for the result query and the tracking.
 */
class H5PayOrderParamBean {
    var payprice: String = ""
    var packageid: Int = 0
    var orderno: String = ""
}
