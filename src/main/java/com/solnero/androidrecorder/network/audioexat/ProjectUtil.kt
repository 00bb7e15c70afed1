/*
 * Computes lowercase hexadecimal MD5 digests of strings, padded to 32 characters. getMD5 hashes
 * the string's default-charset bytes and turns the digest into hex through BigInteger. fillMD5
 * then restores the leading zeros that this conversion drops.
 */
package com.solnero.androidrecorder.network.audioexat

import java.math.BigInteger
import java.security.MessageDigest

object ProjectUtil {
    /**
     * 补全32位md5字符
     * @param md5  已生成的MD5
     * @return     返回String类型的32位md5码
     */
    fun fillMD5(md5: String): String {
        // Adds one "0" per recursive call, so a 30-character hex value becomes 32 characters after
        // two calls.
        return if (md5.length == 32) md5 else fillMD5("0$md5")
    }

   fun getMD5(str: String): String {
        return try {
            // 生成一个MD5加密计算摘要
            val md = MessageDigest.getInstance("MD5")
            // 计算md5函数
            md.update(str.toByteArray())
            // digest()返回md5 hash值，BigInteger将其转换为16进制字符串
            fillMD5(BigInteger(1, md.digest()).toString(16))
        } catch (e: Exception) {
            // Any failure, such as MD5 being unavailable, is rethrown unchecked with the original
            // exception kept as the cause.
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }
}
