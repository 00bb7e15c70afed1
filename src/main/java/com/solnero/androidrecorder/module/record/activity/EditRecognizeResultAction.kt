/*
 * Opens proof editing from the recognize-result view; OpenEditorAction calls this same activity
 * handler.
 */
package com.solnero.androidrecorder.module.record.activity

class EditRecognizeResultAction(private val activity: AudioReviewActivity) :
        Function0<Unit> {
    override fun invoke() {
        activity.onProofEditClick()
    }
}
