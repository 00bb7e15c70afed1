package com.welbetec.framekt.util

/**
 * 输入校验
 */
object VerifyUtil {

    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    private const val SPECIAL_CHARS = "`~!@#$%^&*()+=|{}':;,\\[].<>/?！￥…（）—【】‘；：”“’。，、？\"\\"

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    fun isMobileNumber(phone: String?): Boolean {
        return phone != null && MOBILE.matches(phone)
    }

    /**
     * 是否含有特殊字符，allowed 中的字符不算，例如 isSpecialChar("a(1)", "(", ")") 为 false
     */
    fun isSpecialChar(text: String?, vararg allowed: String): Boolean {
        if (text == null) return false
        return text.any { c -> SPECIAL_CHARS.indexOf(c) >= 0 && allowed.none { it.indexOf(c) >= 0 } }
    }
}
