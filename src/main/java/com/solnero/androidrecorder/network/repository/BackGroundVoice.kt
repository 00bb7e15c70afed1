/*
 * Background voice entry that plays from its url and keeps its own play state, which starts
 * paused.
 */
package com.solnero.androidrecorder.network.repository

data class BackGroundVoice(
    val id: String,
    val name: String,
    val duration: String,
    val url: String
) : IPlayable {
    override var state: PlayState
        get() {
            return playState ?: PlayState.STATE_PAUSE.apply {
                playState = this
            }
        }
        set(value) {
            playState = value
        }
    override val play: String
        get() = url
    /**
     * Declared outside the constructor, so data-class equality, toString and copy ignore it.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override fun setVoiceUrl(playUrl: String?) {

    }
}
