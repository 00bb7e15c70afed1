/*
 * Connects the seek bar to playerModel. User drags send preview seeks while the thumb moves, and
 * releasing it commits the final progress through finishSeek.
 */
package com.solnero.androidrecorder.module.record.activity

import android.widget.SeekBar

class SeekBarChangeListener(private val activity: AudioReviewActivity) :
        SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean) {
        // Progress set from code, as PlayerUpdateConsumer does on each tick, has fromUser false
        // and so causes no seek.
        if (fromUser) {
            activity.playerModel.previewSeek(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // ignore
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.playerModel.finishSeek(seekBar.progress)
    }
}
