/*
 * Receives HdPlayer events: preparation, completion and speed-scaled position updates.
 */
package com.solnero.androidrecorder.module.player

interface HdPlayerCallback {
    fun onPrepared()

    fun onCompletion()

    fun onCurrentPosition(position:Float)
}
