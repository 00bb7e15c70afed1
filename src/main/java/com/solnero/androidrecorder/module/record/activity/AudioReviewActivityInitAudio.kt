/*
 * Logs progress and starts the player on the main dispatcher, but only when the player checkbox is
 * checked. It then cancels the activity's audio job, which is skipped when the job is null.
 */
package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initAudioPlayback(activity: AudioReviewActivity) {
    activity.logEvent("setPlayResource 1 ")
    // The caller stays suspended until this block returns, so the cancel below always comes after
    // it.
    withContext(Dispatchers.Main) {
        activity.logEvent("initAudioSet  ")
        if (activity.mBinding.cbPlayer.isChecked) {
            activity.startPlayer()
        }
        activity.logEvent("initAudioSet end")
    }
    activity.audioJob?.cancel()
}
