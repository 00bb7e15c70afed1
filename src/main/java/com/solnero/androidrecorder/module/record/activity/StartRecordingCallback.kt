package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R

/**
 * Record permissions granted after the switch was turned on: the button shows the pause icon.
 */
internal class StartRecordingCallback(private val observer: RecorderStateObserver) : () -> Unit {
    override fun invoke() {
        observer.owner.binding.touchView.setBackgroundResource(R.drawable.ico_zanting)
    }
}
