/*
 * Calls the activity's toggleFullScreen when the full-screen button is clicked.
 */
package com.solnero.androidrecorder.module.record.activity

class ToggleFullScreenAction(private val activity: AudioReviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.toggleFullScreen()
    }
}
