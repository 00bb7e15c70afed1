/*
 * Extends BaseApiEntity; userinfo defaults to a fresh UserInfo but can be set to null.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class LoginEntity(
    var userinfo: UserInfo? = UserInfo()
) : BaseApiEntity()
