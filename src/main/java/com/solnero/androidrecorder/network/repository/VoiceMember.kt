/*
 * Holds one voice's descriptive fields and serves them through IPlayable. The play URL and
 * playback state live in body properties, so equals, hashCode and copy ignore them.
 */
package com.solnero.androidrecorder.network.repository

data class VoiceMember(
    val id: String,
    val pid: String,
    val en_name: String,
    val names: String,
    val character: String,
    val supplier: String,
    var scene_tag: String? = "",
    var head_pic: String? = ""
) : IPlayable {

    private var playUrl: String? = null
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override fun setVoiceUrl(playUrl: String?) {
        this.playUrl = playUrl
    }

    /**
     * Yields an empty string until setVoiceUrl supplies a non-null URL.
     */
    override val play: String
        get() = playUrl ?: ""

    override var state: PlayState
        get() {
            // A null state is reset to STATE_PAUSE, so callers never receive null.
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(state) {
            this.playState = state
        }

    override fun getVoiceSupplier() = supplier

    override fun getVoices() = en_name
}
