package com.solnero.androidrecorder.function.music

import android.media.AudioFormat
import com.solnero.androidrecorder.function.recorder.RecordParamConfig

/**
 * 时间单位换算 between the players (seconds, Float) and the app (milliseconds). Each comes as an
 * extension and as a plain function, the two forms the callers use.
 */
fun Number.floatMillisToSeconds(): Float = toFloat() / 1000f

fun floatMillisToSeconds(millis: Number): Float = millis.floatMillisToSeconds()

fun Number.longMillisToSeconds(): Float = toLong() / 1000f

fun longMillisToSeconds(millis: Number): Float = millis.longMillisToSeconds()

fun Number.millisToSeconds(): Float = toFloat() / 1000f

fun millisToSeconds(millis: Number): Float = millis.millisToSeconds()

/**
 * Whole seconds, rounded down: 2999 ms gives 2.
 */
fun Number.millisToIntSeconds(): Int = (toLong() / 1000).toInt()

fun millisToIntSeconds(millis: Number): Int = millis.millisToIntSeconds()

fun Number.secondsToMillis(): Long = (toDouble() * 1000).toLong()

fun secondsToMillis(seconds: Number): Long = seconds.secondsToMillis()

fun Number.secondsToMillisFloat(): Float = toFloat() * 1000f

fun secondsToMillisFloat(seconds: Number): Float = seconds.secondsToMillisFloat()

fun intSecondsToMillis(seconds: Int): Long = seconds * 1000L

/**
 * Play time of recorded PCM bytes (16 kHz, the recorder's channel count, 16-bit).
 */
fun bytesToMillis(bytes: Long): Long {
    val bytesPerSecond = 16000L * RecordParamConfig.getDefaultChannelCount() *
        RecordParamConfig.getEncodingFormat(AudioFormat.ENCODING_PCM_16BIT)
    return bytes * 1000 / bytesPerSecond
}

