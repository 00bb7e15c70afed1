/*
 * Injectable class that returns fixed values: the channel is the text "null", and debug and
 * logging are always off.
 */
package com.solnero.androidrecorder.provider

import javax.inject.Inject

/**
 * BuildConfig Wrapper
 */
class BuildConfigWrapper @Inject constructor() {
    fun getChannel(): String {
        return "null"
    }

    fun isDebug(): Boolean {
        return false
    }

    fun isLogEnabled(): Boolean {
        return false
    }

    companion object
}
