/*
 * Forwards the convert-close button click to the activity's onCloseTranslateClick handler.
 */
package com.solnero.androidrecorder.module.record.activity

class CloseConvertAction(private val activity: AudioReviewActivity) : Function0<Unit> {

    override fun invoke() {
        activity.onCloseTranslateClick()
    }
}
