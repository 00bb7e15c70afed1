/*
 * Extends BaseApiEntity with two required non-null strings, orderno and paygateway.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class GooglePayEntity(
    var orderno: String,
    var paygateway: String
) : BaseApiEntity()
