/*
 * Network response entity that carries an order number and a payment gateway string.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class AliPayEntity(
        var orderno: String,
        var paygateway: String
) : BaseApiEntity()
