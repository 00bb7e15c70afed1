/*
 * A Serializable holder with two strings that start empty and two Int settings that start at 0.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable

class LivePushEntity : Serializable {
    var url_service: String = ""
    var url_password: String = ""
    var config_screen: Int = 0
    var config_video: Int = 0
}
