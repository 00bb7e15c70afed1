/*
 * Base runtime exception that carries a numeric code, and whose displayed message is picked by
 * that code. Known codes map to fixed localized strings; every other code gives the generic error
 * text followed by the code and the stored message. One constructor wraps another Throwable and
 * works out the code from its type. The other takes a message and a code directly.
 */
package com.solnero.androidrecorder.exception

import android.text.TextUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext

/**
 * 自定义异常
 * 这里面基本都是网络错误(出现-1的时候就是要注意的地方需要对接的人注意catch一下整理接口时异常需要自定义的部分)
 */
open class AppException : RuntimeException {

    /**
     * Only the Throwable constructor fills this in; it stays empty after the message-and-code
     * constructor.
     */
    private var errorMsg: String = ""
    var code: Int = 0

    override val message: String
        get() {
            val context = AppContext.getContext()
            return when (code) {
                -199 -> context.getString(R.string.please_update_app)
                9000002 -> context.getString(R.string.i_error_net_error)
                -5_200_002 -> context.getString(R.string.qq_is_not_install)
                9004 -> context.getString(R.string.state_error_no_net)
                9005 -> context.getString(R.string.state_error_time_out)
                9006 -> context.getString(R.string.state_error_cancel)
                9007 -> context.getString(R.string.state_error_oom)
                9000003 -> context.getString(R.string.i_error_parse_error)
                else -> {
                    // For example, code -1 with errorMsg "timeout" gives the other_error text
                    // followed by "(-1), timeout"; with an empty errorMsg the text ends in "), ".
                    context.getString(R.string.other_error) + '(' + code + "), " + errorMsg
                }
            }
        }

    constructor(throwable: Throwable) : super(throwable) {
        // A null or empty cause message leaves errorMsg as "".
        if (!TextUtils.isEmpty(throwable.message)) {
            errorMsg = throwable.message!!
        }
        // When the cause is an AppException, its code is not copied, so this exception keeps the
        // default code 0.
        if (throwable is AppException || throwable is ApiException) {
            //do nothing
        } else {
            code = throwable.getThrowableCode()
        }
    }

    constructor(message: String, errorCode: Int) : super(message) {
        this.code = errorCode
    }

}
