/*
 * Serializable profile holder whose fields are all mutable and start non-null.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable

class UserBaseInfo : Serializable {
    var gender: Int = 5
    var birthday: String = ""
    var autograph: String = ""
    var address: String = ""
}
