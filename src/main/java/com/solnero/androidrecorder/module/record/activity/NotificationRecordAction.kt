/*
 * Invoking this action triggers the click listener attached to the owner's touchView, so
 * notification taps reuse the on-screen record button's handling.
 */
package com.solnero.androidrecorder.module.record.activity

internal class NotificationRecordAction(
    private val owner: RecordAndTranslatingActivity,
) : () -> Unit {

    override fun invoke() {
        clickRecordButton()
    }

    fun clickRecordButton() {
        owner.binding.touchView.callOnClick()
    }
}
