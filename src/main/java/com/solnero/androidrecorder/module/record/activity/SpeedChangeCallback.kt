/*
 * Observes a bound property and, on each change, hands the current playStateField value to the
 * player as its speed.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.databinding.Observable

class SpeedChangeCallback(private val activity: AudioReviewActivity) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val value = activity.viewModel.playStateField().get()
        // A null value is skipped, leaving the player's speed unchanged.
        if (value != null) {
            activity.viewModel.playStateField().set(value)
            activity.playerModel.setSpeed(value)
        }
    }
}
