/*
 * A no-argument click callback that forwards straight to the activity's onShareClick.
 */
package com.solnero.androidrecorder.module.record.activity

internal class AudioReviewShareClick(private val parent: AudioReviewActivityClickListeners) : () -> Unit {
    override operator fun invoke() {
        parent.activity.onShareClick()
    }
}
