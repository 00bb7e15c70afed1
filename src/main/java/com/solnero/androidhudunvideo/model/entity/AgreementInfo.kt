/*
 * Plain mutable data holder for the renewal terms of a recurring agreement.
 */
package com.solnero.androidhudunvideo.model.entity

data class AgreementInfo (
        var period_value: Int,//循环周期
        var renew_price: Float,//金额
        var period_type: String//支付单位
)
