/*
 * Forwards the cancel-translation icon click to the activity's handleCancelTranslate handler.
 */
package com.solnero.androidrecorder.module.record.activity

class CancelTranslateAction(private val activity: AudioReviewActivity) : Function0<Unit> {

    override fun invoke() {
        activity.handleCancelTranslate()
    }
}
