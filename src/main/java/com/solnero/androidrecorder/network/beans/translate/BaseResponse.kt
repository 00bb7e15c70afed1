/*
 * Open base type with a code and message, defaulting to 0 and empty.
 */
package com.solnero.androidrecorder.network.beans.translate

open class BaseResponse {
    var code: Int = 0

    var message: String = ""

        override fun toString(): String {
            return "code:$code message:$message"
        }
}
