/*
 * Describes one audio item; id and name may be null, and playback starts false.
 */
package com.solnero.androidrecorder.network.beans

data class MusicEntity(
    var id: String? = "",
    var name: String? = "",
    var path: String = "",
    var size: Long,
    var time: Long,
    var duration: Long,
    var isPlaying: Boolean = false
)
