/*
 * Applies player events from an RxJava stream to the review screen, reading a state code and a
 * position from the first two components of each PlayerUseCase. Code 1 (prepared) syncs the
 * position and publishes the duration. Code 2 (completion) unchecks the play checkbox. Code 0
 * updates the position, seek fraction, percent text and seek bar. Any other code is ignored.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.util.LOG

import io.reactivex.functions.Consumer

class PlayerUpdateConsumer(private val activity: AudioReviewActivity) : Consumer<PlayerUseCase> {
    override fun accept(puc: PlayerUseCase) {
        val (state, position) = puc
        when (state) {
            1 -> {
                LOG.i("AudioReviewActivity", "onPlayerPrepared")
                activity.playerModel.updatePosition(position)
                // Duration is published only on the prepare event, not on progress ticks.
                activity.playerModel.durationLiveData.value = activity.playerModel.getDuration()
            }
            2 -> {
                LOG.i("AudioReviewActivity", "onPlayerCompletion")
                activity.mBinding.cbPlayer.isChecked = false
            }
            0 -> {
                activity.playerModel.updatePosition(position)
                // 更新进度条
                activity.updateSeekFraction(position / activity.playerModel.getDuration())
                // The fraction is scaled by 100 and truncated, so a playbackFraction of 0.257
                // shows 25.
                activity.updatePercentText((activity.playbackFraction * 100).toInt())
                // Skipped while the user holds the seek bar, so playback ticks don't move the
                // thumb mid-drag; SeekBarChangeListener commits the drag on release.
                if (!activity.mBinding.seekBar.isPressed) {
                    activity.mBinding.seekBar.progress = activity.seekBarProgress
                }
            }
        }
    }
}
