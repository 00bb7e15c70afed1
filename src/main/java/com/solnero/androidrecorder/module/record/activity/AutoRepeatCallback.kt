/*
 * Reacts to a change in the review screen's auto-repeat field by logging the new value and passing
 * it to the player model's setMuted; a null value does nothing.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.databinding.Observable
import com.solnero.androidrecorder.util.LOG

/**
 * 回调，单曲循环开关切换
 */
internal class AutoRepeatCallback(private val activity: AudioReviewActivity) :
    Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        activity.viewModel.autoRepeatField().get()?.let { isAutoRepeat->
            LOG.e("AudioReviewActivity", "setAutoRepeat :${isAutoRepeat}")
            activity.playerModel.setMuted(isAutoRepeat)
        }
    }
}
