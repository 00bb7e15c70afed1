package com.solnero.androidrecorder.data.enums

/**
 * The page a file's sub-item was opened from.
 */
enum class EnSubItemSourceType {
    AUDIO_DETAIL,
    FILE_LIBRARY,
    RECENTLY_USED
}
