/*
 * Reports whether a string contains any character from the CJK ideograph range U+4E00 to U+9FA5.
 */
package com.solnero.androidrecorder.module.record.util

import java.util.regex.Pattern

object ChineseUtils {

    /**
     * 是否包含中文
     */
    fun containsChinese(countname: String?): Boolean {
        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val matcher = pattern.matcher(countname)
        return matcher.find()
    }
}
