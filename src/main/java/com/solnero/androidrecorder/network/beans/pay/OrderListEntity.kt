package com.solnero.androidrecorder.network.beans.pay

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * The account's orders; status 2 is a paid order.
 */
class OrderListEntity : BaseResponse() {
    var orderlist: List<OrderlistBean> = ArrayList()

    class OrderlistBean {
        var packageid: Int = 0
        var status: Int = 0
    }
}
