/*
 * Holds an order number and a Payappurl, which defaults to a new instance.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class WeChatEntity(
    var orderno: String,
    var payappurl: Payappurl? = Payappurl()
) : BaseApiEntity()
