/*
 * Keeps an error message and a numeric code for text extraction, taken either from another
 * Throwable or from an explicit message and code, and turns the code into text for the user
 * whenever message is read.
 */
package com.solnero.androidrecorder.network.request.filetotxt

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.exception.AppException
import com.solnero.androidrecorder.exception.getThrowableCode
import com.solnero.androidrecorder.util.ext.nullToEmpty

/**
 * 普通业务错误
 */
class FileToTextException : AppException {
    var msg: String = ""
    var msgCode = 0

    constructor(throwable: Throwable):super(throwable){
        msg = throwable.message.nullToEmpty()
        msgCode = throwable.getThrowableCode()
    }

    constructor(msg: String, msgCode: Int) : super(msg, msgCode) {
        this.msg = msg
        this.msgCode = msgCode
    }

    override val message: String
        get() {
            // The string resources are looked up through the application context on every read.
            // FileToTextModel throws 990002 for files over 10 MiB and 990001 for unsupported file
            // types. Any code not listed returns the stored msg, which is empty when no message
            // was given.
            val app = AppContext.getContext()
            //todo 后面优化
            return when (msgCode) {
                -200500,-201703,-201717->{
                    app.getString(R.string._990003)
                }
                -201711,-201758,-201759,-1->{
                    app.getString(R.string._990004)
                }
                9004,9000002 ->{
                    app.getString(R.string._990005)
                }
                990001 ->{
                    app.getString(R.string._990001)
                }
                990002 ->{
                    app.getString(R.string._990002)
                }
                else -> {
                    msg
                }
            }
        }

}
