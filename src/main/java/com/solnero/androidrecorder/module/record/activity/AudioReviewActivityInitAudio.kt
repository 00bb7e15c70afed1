package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initAudioPlayback(activity: AudioReviewActivity) {
    AudioReviewActivity.logMessage(activity, "setPlayResource 1 ")
    // The checkbox is read and playback started on the main thread.
    withContext(Dispatchers.Main) {
        AudioReviewActivity.logMessage(activity, "initAudioSet  ")
        // Playback starts only when the player checkbox is checked.
        if (AudioReviewActivity.getBinding(activity).cbPlayer.isChecked) {
            AudioReviewActivity.startPlayback(activity)
        }
        AudioReviewActivity.logMessage(activity, "initAudioSet end")
    }
    // Runs after the main-thread block returns; a null job is skipped.
    AudioReviewActivity.playJob(activity)?.cancel()
}
