/*
 * Contract for playable items: mutable state, play string, default supplier and voices.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

interface IPlayable : Serializable {
    var state: PlayState
    val play: String

    fun setVoiceUrl(playUrl: String?)

    fun getVoiceSupplier(): String = ""

    fun getVoices(): String? = null
}
