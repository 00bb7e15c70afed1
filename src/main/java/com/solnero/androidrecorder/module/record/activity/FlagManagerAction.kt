/*
 * Shows the activity's frame flag dialog when the flag manager layout is clicked.
 */
package com.solnero.androidrecorder.module.record.activity

class FlagManagerAction(private val activity: AudioReviewActivity) :
        Function0<Unit> {
    override fun invoke() {
        activity.showFrameFlagDialog()
    }
}
