/*
 * Passes each seek progress value to the player as a percentage seek.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.Observer

/**
 * 监听拖动条进度变化
 */
internal class SeekProgressObserver<T>(private val activity: AudioReviewActivity) :
    Observer<T> {
    override fun onChanged(time: T) {
        // The cast throws if T is not a Number; a value of 42 becomes 42.0f.
        activity.playerModel.seekToPercent((time as Number).toFloat())
    }
}
