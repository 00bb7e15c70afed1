/*
 * Small helpers for the music code: unit conversions that multiply or divide by 1000, a
 * byte-count-to-milliseconds estimate, and a MediaPlayer release that logs errors instead of
 * throwing.
 */
@file:JvmName("MediaPlayerFileUtilsKt")

package com.solnero.androidrecorder.function.music

import android.media.MediaPlayer
import com.solnero.androidrecorder.function.recorder.RecordParamConfig
import com.solnero.androidrecorder.util.LOG

/**
 * Integer division truncates, so 1999 ms becomes 1 second.
 */
internal fun Long.millisToSeconds() = this / 1000

internal fun Float.secondsToMillis() = (this * 1000).toLong()

internal fun Float.secondsToMillisFloat() = this * 1000

internal fun Int.secondsToMillis() = 1000L * this

internal fun Long.millisToIntSeconds() = (this / 1000).toInt()

internal fun Long.millisToFloatSeconds() = this / 1000.00f

internal fun bytesToMillis(byteLength: Long): Long {
    // Treats 32000 bytes as one second per channel: 64000 bytes with 1 channel gives 64000000 /
    // 32000 = 2000 ms, and with 2 channels gives 1000 ms.
    return (byteLength * 1000) / (32000 * RecordParamConfig.getDefaultChannelCount())
}

internal fun MediaPlayer.safeRelease() {
    // Any exception from release is logged and swallowed, so callers can use this in finally
    // blocks.
    try {
        release()
    } catch (ex: Exception) {
        LOG.e("","release ${ex.message}")
    }
}

internal fun Float.millisToSeconds() = this / 1000
