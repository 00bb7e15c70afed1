/*
 * Pairs each payment method with its string key and maps a key back to its method.
 */
package com.solnero.androidrecorder.data.enums

import kotlin.jvm.JvmStatic

enum class EnPayMethodKey(val value:String) {
    PAY_METHOD_ALI("alipay"),
    PAY_METHOD_WECHAT("weixinpay"),
    PAY_METHOD_BAIDU_MINI("baidupaymini"),
    PAY_METHOD_WECHAT_MINI("weixinpaymini"),
    PAY_IOS("IOS内购");

    companion object {
        /**
         * Lets Java callers write EnPayMethodKey.toEnum(...) without going through Companion.
         */
        @JvmStatic
        fun toEnum(value: String): EnPayMethodKey {
            // Matching is exact and case-sensitive, so "Alipay" or any unknown key falls through
            // to PAY_METHOD_ALI.
            when (value) {
                "alipay" -> return PAY_METHOD_ALI
                "weixinpay" -> return PAY_METHOD_WECHAT
                "baidupaymini" -> return PAY_METHOD_BAIDU_MINI
                "weixinpaymini" -> return PAY_METHOD_WECHAT_MINI
                "IOS内购" -> return PAY_IOS
            }
            return PAY_METHOD_ALI
        }
    }

    fun value(): String {
        return this.value
    }
}
