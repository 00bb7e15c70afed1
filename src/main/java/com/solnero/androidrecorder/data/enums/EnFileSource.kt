package com.solnero.androidrecorder.data.enums

/**
 * Where a picked file comes from: the app's own files or the system's.
 */
enum class EnFileSource {
    APP_FILE,
    SYSTEM_FILE
}
