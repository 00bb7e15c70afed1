package com.solnero.androidrecorder.data.items

/**
 * 音频分享方式: a public link, or a private one.
 */
enum class EnAudioShareMode {
    PUBLIC_SHARE,
    PRIVATE_SHARE
}
