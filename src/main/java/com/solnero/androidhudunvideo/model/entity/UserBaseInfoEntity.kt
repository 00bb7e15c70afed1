/*
 * API response whose basicinfo defaults to a new UserBaseInfo yet may be null.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class UserBaseInfoEntity(
    var basicinfo: UserBaseInfo? = UserBaseInfo()
): BaseApiEntity()
