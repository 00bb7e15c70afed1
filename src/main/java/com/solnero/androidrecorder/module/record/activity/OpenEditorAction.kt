/*
 * Sends the to-edit button click to onProofEditClick, the same handler EditRecognizeResultAction
 * uses.
 */
package com.solnero.androidrecorder.module.record.activity

class OpenEditorAction(private val activity: AudioReviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onProofEditClick()
    }
}
