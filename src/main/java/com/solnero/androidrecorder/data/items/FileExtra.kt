/*
 * Serializable text fragment with optional original text, link and start index; equality and
 * hashing use only content and original, so two instances that differ only in link or startIndex
 * count as equal, for example in sets or maps.
 */
package com.solnero.androidrecorder.data.items

import android.text.TextUtils
import java.io.Serializable

data class FileExtra(
    val content: String, val original: String = "", val link: String = "", val startIndex: Int = -1
) : Serializable {
    /**
     * Puts original before content, e.g. original "ab" and content "cd" give "abcd".
     */
    val extra: String
        get() = original + content

    fun isExtra(): Boolean {
        return !TextUtils.isEmpty(content)
    }

    fun isHomoGraph(): Boolean {
        return original.isNotEmpty()
    }

    fun isVoiceExtra(): Boolean {
        return !TextUtils.isEmpty(link)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != FileExtra::class.java) return false

        other as FileExtra

        if (content != other.content) return false
        if (original != other.original) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + original.hashCode()
        return result
    }
}
