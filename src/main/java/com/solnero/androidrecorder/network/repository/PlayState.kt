package com.solnero.androidrecorder.network.repository

/**
 * 试听状态 of a voice, background music or sound effect in a list.
 */
enum class PlayState {
    STATE_LOADING,
    STATE_PLAYING,
    STATE_PAUSE,
    STATE_COMPLETE
}
