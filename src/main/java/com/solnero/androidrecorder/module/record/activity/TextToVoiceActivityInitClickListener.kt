/*
 * Handles the save tap on the text-to-voice screen: it records a statistic and a task start, then
 * saves the audio through the save guard.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.statistic.trackToAudioDetailClick

internal class TextToVoiceActivityInitClickListener(
    private val activity: TextToVoiceActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.trackToAudioDetailClick(
            TextToVoiceActivity.getStatisticFrom(activity), R.string.statistic_save_audio
        )
        // The task start is reported before the guard runs, so it is logged even when the guard
        // blocks the save.
        TextToVoiceActivity.getReporterProvider(activity).getTaskReporter().onTaskStart(
            activity.getString(R.string.statistic_save_audio)
        )
        // Saving only happens once the guard lets it through
        TextToVoiceActivity.getSaveGuard(activity).runChecked(activity) {
            TextToVoiceActivity.saveAudio(activity)
        }
    }

}
