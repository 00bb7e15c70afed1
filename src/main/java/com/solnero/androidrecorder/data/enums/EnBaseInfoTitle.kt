package com.solnero.androidrecorder.data.enums

/**
 * The profile fields edited one at a time.
 */
enum class EnBaseInfoTitle {
    gender,
    birthday
}
