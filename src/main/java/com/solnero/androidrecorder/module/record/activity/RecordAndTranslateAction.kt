/*
 * Handles the record-and-translate button's click by calling the activity's exitToHome.
 */
package com.solnero.androidrecorder.module.record.activity

class RecordAndTranslateAction(private val activity: AudioReviewActivity) :
        Function0<Unit> {
    override fun invoke() {
        activity.exitToHome()
    }
}
