/*
 * Applies a chosen playback speed level. It stores the level and logs a statistics event at once.
 * The player's speed change runs on a background coroutine, and only after it finishes does a
 * main-thread coroutine recompute duration, selection and time labels.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.music.secondsToMillis
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.player.setSpeedByLevel
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class AudioEditorSpeedSelectListener(private val activity: AudioEditorActivity) : (Int) -> Unit {
    override fun invoke(level: Int) {
        activity.playerSetViewModel.playerSpeed.set(level)
        trackHdEventButtonClick(
            activity,
            R.string.statistic_title_audio_cut,
            R.string.statistic_audio_crop_speed
        )
        GlobalScope.launch {
            // async followed by await keeps the main-thread block from starting until
            // activity.speed holds the value returned by setSpeedByLevel.
            async {
                activity.speed = activity.player.setSpeedByLevel(level)
            }.await()
            GlobalScope.launch(Dispatchers.Main) {
                activity.duration = activity.player.getDuration().secondsToMillis()
                activity.binding.scopeView.setDuration(activity.duration)
                // The selection is re-applied from the stored start and end ratios, so it keeps
                // its relative place on the rescaled duration.
                activity.binding.scopeView
                    .setProgressLeftUnSelect(activity.startRatio)
                activity.binding.scopeView
                    .setProgressRightUnSelect(activity.endRatio)
                activity.updateCropDuration()
                // Position is divided by speed before conversion, e.g. a position of 30 at speed 2
                // gives 15, shown as 15000 ms.
                activity.binding.tvPlayTime.text =
                    AudioTimeFormatUtil.formatDurationMillisClamped(
                        (
                            activity.player.getPosition() /
                                activity.speed
                        ).secondsToMillis()
                    )
                activity.binding.tvPlayDuration.text =
                    AudioTimeFormatUtil.formatDurationMillisClamped(activity.duration)
                activity.updateButtons()
            }
        }
    }
}
