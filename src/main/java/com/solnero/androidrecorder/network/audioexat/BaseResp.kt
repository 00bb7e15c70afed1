/*
 * Shared response fields; a reply counts as successful only when code is 10000.
 */
package com.solnero.androidrecorder.network.audioexat

open class BaseResp {
    var code:Int? = null
    var message:String? = null
    fun isSuccess(): Boolean {
        return code!=null && code==10000
    }
}
