/*
 * Routes the title bar back button's click to the activity's handleBackClick.
 */
package com.solnero.androidrecorder.module.record.activity

class BackClickAction(private val activity: AudioReviewActivity) : Function0<Unit> {

    override fun invoke() {
        activity.handleBackClick()
    }
}
