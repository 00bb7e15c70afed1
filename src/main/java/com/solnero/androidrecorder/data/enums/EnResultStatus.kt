package com.solnero.androidrecorder.data.enums

/**
 * A recognition result: changing text, success or failure.
 */
enum class EnResultStatus {
    CHANGE,
    SUCCESS,
    FAIL
}
