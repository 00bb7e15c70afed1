/*
 * Mutable data holder of six strings and an integer timestamp, all empty or zero by default.
 */
package com.solnero.androidhudunvideo.model.entity

data class Payappurl(
    var `package`: String = "",
    var appid: String = "",
    var noncestr: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var sign: String = "",
    var timestamp: Int = 0
)
