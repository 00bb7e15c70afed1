/*
 * Response entity that carries a single result field of type AB on top of BaseApiEntity.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class ABEntity(
        var result: AB
) : BaseApiEntity()
