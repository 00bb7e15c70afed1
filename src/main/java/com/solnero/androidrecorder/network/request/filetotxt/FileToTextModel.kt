package com.solnero.androidrecorder.network.request.filetotxt

import com.solnero.androidrecorder.util.LOG

import java.util.regex.Pattern

/**
 * 从状态详情中提取数字并取负作为错误码，解析失败时返回 52500
 */
fun String?.parseStatusDetail(): Int {
    LOG.e("", "parseStatusDetail $this")
    var code = 52500
    if (this.isNullOrEmpty()) {
        return 52500
    }
    // Strips every non-digit, minus signs included. For example, "status 1703" becomes "1703",
    // which returns -1703. If no digits remain or the number overflows Int, the error falls back
    // to 52500.
    val digits = Pattern.compile("-?[^0-9]").matcher(this).replaceAll("")
    try {
        code = -digits.toInt()
    } catch (e: Exception) {
    }
    return code
}

internal fun Throwable.toFileToTextException(): FileToTextException {
    // Wraps only when needed, so an existing FileToTextException keeps its original msg and
    // msgCode.
    return this as? FileToTextException ?: FileToTextException(this)
}
