/*
 * A sound-effect entry that plays straight from url and ignores setVoiceUrl. Its play state sits
 * outside the data-class constructor, so equality and copy use only id, name and url.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SoundEffect(
    val id: String,
    val name: String,
    val url: String,

    ) : IPlayable, Serializable {
    override val play: String
        get() = url
    override fun setVoiceUrl(playUrl: String?) {
    }

    // may be left null by deserialization, so fall back to paused
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override var state: PlayState
        get() {
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(value) {
            playState = value
        }

}
