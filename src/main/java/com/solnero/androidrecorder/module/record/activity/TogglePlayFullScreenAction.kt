/*
 * Calls the activity's onFullScreenClick when the play full-screen check view is clicked.
 */
package com.solnero.androidrecorder.module.record.activity

class TogglePlayFullScreenAction(private val activity: AudioReviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onFullScreenClick()
    }
}
