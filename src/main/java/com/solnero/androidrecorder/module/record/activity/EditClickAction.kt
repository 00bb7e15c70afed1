/*
 * Switches the review activity into edit mode when the title bar edit button is clicked.
 */
package com.solnero.androidrecorder.module.record.activity

class EditClickAction(private val activity: AudioReviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.enterEditMode()
    }
}
