/*
 * Carries a server UTC time value as an API response entity.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class UtcTimeEntity(var utctime:Long):BaseApiEntity()
