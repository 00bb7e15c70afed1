package com.solnero.androidrecorder.module.record.activity

import android.view.View

/**
 * The clicked view is passed in by clickWithTrigger and is not used here.
 */
class PlayClickAction(private val activity: AudioReviewActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.toggleCheckbox()
    }
}
