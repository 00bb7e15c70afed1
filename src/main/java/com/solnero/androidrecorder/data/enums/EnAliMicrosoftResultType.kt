package com.solnero.androidrecorder.data.enums

/**
 * A recognition result: text still changing, a finished sentence, or the end of the recording.
 */
enum class EnAliMicrosoftResultType {
    A_STRING_CHANGING,
    A_STRING_END,
    A_RECORD_END
}
