/*
 * Small collection helpers: one joins subtitle texts back to back with no separator, the other
 * refills an existing list in place.
 */
@file:JvmName("UploadLimitConfigKt")

package com.solnero.androidrecorder.function.file

import com.hd.subtitle.srt.util.Subtitle

/**
 * 拼接所有字幕内容
 */
fun List<Subtitle>?.joinSubtitleText(): String {
    if (this.isNullOrEmpty()) return ""
    val sb = StringBuilder()
    for (itAudioSrt in this) {
        sb.append(itAudioSrt.text)
    }
    return sb.toString()
}

/**
 * Clears and refills the receiver in place and returns it; a null receiver stays null.
 */
fun <T> ArrayList<T>?.replaceList(list: ArrayList<T>?): ArrayList<T>? {
    this?.clear()
    if (!list.isNullOrEmpty()) {
        this?.addAll(list)
    }
    return this
}
