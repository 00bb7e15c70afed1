package com.solnero.androidrecorder.data.ui

/**
 * How an audio operation (import, convert ...) ended.
 */
enum class EnAudioOperateResult {
    SUCCESS,
    FAIL,
    CANCEL
}
