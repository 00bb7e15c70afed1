package com.solnero.androidrecorder.module.record.activity

/**
 * Record permissions refused after the switch was turned on: the switch goes off again.
 */
internal class StartRecordingFailureCallback(private val observer: RecorderStateObserver) : () -> Unit {
    override fun invoke() {
        observer.owner.binding.touchView.setCheck(false)
    }
}
