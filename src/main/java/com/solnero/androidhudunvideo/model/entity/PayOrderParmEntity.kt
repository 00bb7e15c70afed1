/*
 * Extends BaseApiEntity with a single required paypack string and data-class equality.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class PayOrderParmEntity(
    var paypack: String
) : BaseApiEntity()
