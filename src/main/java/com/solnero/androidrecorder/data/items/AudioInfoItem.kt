/*
 * Mutable holder for two path strings and maxV, which defaults to -1f.
 */
package com.solnero.androidrecorder.data.items

data class AudioInfoItem(
    var wgPath: String = "",

    var tagPath: String = "",

    var maxV: Float = -1f,
)
