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

/**
 * Takes the chosen speed level, stores it and applies it to the player, then refreshes the timing
 * UI.
 */
internal class AudioEditorSpeedSelectListener(private val activity: AudioEditorActivity) : (Int) -> Unit {
    override fun invoke(level: Int) {
        AudioEditorActivity.speedViewModel(activity).speedIndex.set(level)
        trackHdEventButtonClick(
            activity,
            R.string.statistic_title_audio_cut,
            R.string.statistic_audio_crop_speed
        )
        GlobalScope.launch {
            // The await makes sure the new speed is applied and stored before the player's
            // duration and position are read below.
            async {
                AudioEditorActivity.setPlaybackSpeed(
                    activity,
                    setSpeedByLevel(AudioEditorActivity.player(activity), level)
                )
            }.await()
            // The outer launch runs on Dispatchers.Default, so view updates switch to the main
            // thread here.
            GlobalScope.launch(Dispatchers.Main) {
                AudioEditorActivity.setDuration(
                    activity,
                    (AudioEditorActivity.player(activity).duration).secondsToMillis()
                )
                // The duration is stored first so that the scope view and the duration label both
                // use the new value.
                AudioEditorActivity.binding(activity).scopeView.setDuration(AudioEditorActivity.duration(activity))
                AudioEditorActivity.binding(activity).scopeView
                    .setProgressLeftUnSelect(AudioEditorActivity.progressLeftUnSelect(activity))
                AudioEditorActivity.binding(activity).scopeView
                    .setProgressRightUnSelect(AudioEditorActivity.progressRightUnSelect(activity))
                AudioEditorActivity.updateSelectionRange(activity)
                // Position divided by speed, e.g. 30 at speed 1.5 becomes 20, shown as 20000 ms.
                AudioEditorActivity.binding(activity).tvPlayTime.text =
                    AudioTimeFormatUtil.formatDurationMillisClamped(
                        (
                            AudioEditorActivity.player(activity).currentPosition /
                                AudioEditorActivity.playbackSpeed(activity)
                        ).secondsToMillis()
                    )
                AudioEditorActivity.binding(activity).tvPlayDuration.text =
                    AudioTimeFormatUtil.formatDurationMillisClamped(AudioEditorActivity.duration(activity))
                AudioEditorActivity.updatePlaybackUi(activity)
            }
        }
    }
}
