/*
 * Unchecks the activity's touch view each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.activity

private class RecordingCheckOffLambda(private val activity: RecordAndTranslatingActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.touchView.setCheck(false)
    }
}
