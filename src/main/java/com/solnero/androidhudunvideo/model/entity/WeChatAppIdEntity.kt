/*
 * Carries an appid string in an entity built on BaseApiEntity.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

data class WeChatAppIdEntity(
    var appid: String
) : BaseApiEntity()
