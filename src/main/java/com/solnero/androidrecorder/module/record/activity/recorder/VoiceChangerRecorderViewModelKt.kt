/*
 * Computes a loudness value, the root mean square of the samples divided by 30, and passes it to a
 * callback.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import kotlin.math.sqrt

private fun computeRms(data: ShortArray): Double {
    var sum = 0.0
    for(a in data) {
        sum += a * a.toDouble()
    }
    return sqrt(sum / data.size)
}

private fun emitVolume(data: ShortArray, callback: (Double) -> Unit) {
    val rms = computeRms(data)
    // For samples [3, -4]: sqrt(25 / 2) ≈ 3.54, which gives a loudness of about 0.118.
    val loudness = rms / 30
    callback.invoke(loudness)
}

fun processBuffer(data: ShortArray, callback: (Double) -> Unit) {
    emitVolume(data, callback)
}
