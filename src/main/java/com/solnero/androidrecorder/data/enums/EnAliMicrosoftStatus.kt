package com.solnero.androidrecorder.data.enums

/**
 * State of a speech-recognition session.
 */
enum class EnAliMicrosoftStatus {
    START,
    CONNECTING,
    RUNNING,
    DISCONNECTING,
    STOP
}
