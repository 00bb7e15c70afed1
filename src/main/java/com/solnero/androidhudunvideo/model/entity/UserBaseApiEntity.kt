/*
 * Generic API response extending BaseApiEntity with a nullable userinfo payload.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class UserBaseApiEntity<T>(
    var userinfo: T?
): BaseApiEntity()
