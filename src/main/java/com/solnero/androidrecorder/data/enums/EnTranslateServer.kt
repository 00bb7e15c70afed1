/*
 * Two services; a value names which one serves the translation.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 语音翻译服务.
 */
enum class EnTranslateServer {
    ALIBABA,
    MICROSOFT
}
