package com.welbetec.framekt.network

/**
 * 接口返回的公共字段
 */
open class BaseApiEntity {
    var code: Int = 0
    var message: String = ""
}
