/*
 * Chooses an output text format from a file name suffix or an enum name, falling back to TXT when
 * nothing matches; toString gives the lowercase name.
 */
package com.solnero.androidrecorder.data.enums

import java.util.Locale

enum class EnVoiceOutputTextFormat {

    TXT, SRT, TEXT;

    override fun toString(): String {
        return name.lowercase(Locale.ROOT)
    }

    companion object {
        /*
            根据文件名后缀获取文本格式
        */
        fun getFormat(string: String): EnVoiceOutputTextFormat = when {
            string.lowercase(Locale.ROOT).endsWith(".txt") -> TXT
            string.lowercase(Locale.ROOT).endsWith(".srt") -> SRT
            string.lowercase(Locale.ROOT).endsWith(".text") -> TEXT
            else -> TXT
        }

        /**
         * valueOf is case-sensitive, so "srt" falls back to TXT while "SRT" gives SRT.
         */
        fun toEnum(string: String) = try {
            valueOf(string)
        } catch (e: Exception) {
            TXT
        }
    }
}
