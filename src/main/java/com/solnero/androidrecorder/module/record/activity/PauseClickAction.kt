package com.solnero.androidrecorder.module.record.activity

import android.widget.RelativeLayout

/**
 * The clicked RelativeLayout is passed in by clickWithTrigger and is not used here.
 */
class PauseClickAction(private val activity: AudioReviewActivity) : Function1<RelativeLayout, Unit> {
    override fun invoke(it: RelativeLayout) {
        activity.toggleCheckbox()
    }
}
