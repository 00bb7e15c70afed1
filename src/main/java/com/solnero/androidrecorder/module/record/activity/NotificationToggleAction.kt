/*
 * Invoking this action flips the touchView's checked state; checkLivedata must already hold a
 * value, or the non-null assertion throws.
 */
package com.solnero.androidrecorder.module.record.activity

internal class NotificationToggleAction(
    private val owner: RecordAndTranslatingActivity,
) : () -> Unit {
    override fun invoke() {
        toggleCheck()
    }

    fun toggleCheck() {
        owner.binding.touchView.apply {
            setCheck(!checkLivedata.value!!)
        }
    }
}
