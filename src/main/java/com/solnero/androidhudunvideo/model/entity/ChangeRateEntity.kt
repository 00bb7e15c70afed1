/*
 * Response entity that wraps one ChangeRate under its exchangerate field.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class ChangeRateEntity(
        var exchangerate: ChangeRate
) : BaseApiEntity()
