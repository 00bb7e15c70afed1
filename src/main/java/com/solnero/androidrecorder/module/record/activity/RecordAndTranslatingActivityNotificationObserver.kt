/*
 * Observes the recording clock in milliseconds and forwards each value to the recorder service
 * model. While recording, it checks the time limit at most once every three seconds. When
 * ProfileApp reports the span as expired, it marks the activity limited and stops the
 * transcription. It also shows the low-voice tip banner, which a coroutine hides three seconds
 * later.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class RecordAndTranslatingActivityNotificationObserver(
    private val owner: RecordAndTranslatingActivity
) : Observer<Long> {
    override fun onChanged(ms: Long) {
        //录音中
        owner.mRecorderServiceModel.updateCurrentMs(ms)
        if (true == owner.viewModel.isRecording) {
            // Span since the last check. For example, lastRecordMs 10000 and ms 13500 give 3500,
            // which passes and moves lastRecordMs to 13500. A value of 12000 gives 2000 and does
            // nothing.
            val duration = ms - owner.lastRecordMs
            if (duration > 3000L) {
                owner.lastRecordMs = ms
                //录音时长超过限制
                if (ProfileApp.getInstance().isTimeExpired(duration)) {

                    // The limit statistic is sent only while isTriggerLimitTime is unset, and the
                    // flag is set right after.
                    if (!ProfileApp.getInstance().isTriggerLimitTime) {
                        trackHdEventButtonClick(owner, R.string.statistic_record_and_translating, R.string.statistic_trigger_limit)
                        ProfileApp.getInstance().isTriggerLimitTime = true
                    }

                    owner.isRecordingLimited = true
                    owner.viewModel.stopAliTranscription()
                    // A new tip starts only when there is no hint job or the previous one is
                    // cancelled, so repeated ticks do not stack banners.
                    if (null == owner.floatHintJob || true == owner.floatHintJob?.isCancelled) {
                        owner.lowVoiceJob?.cancel()
                        owner.binding.lowVoiceTipTxt.text =
                            owner.getString(R.string.current_net_is_poor_hint_limittime)
                        owner.binding.layoutLowVoiceTip.visibility = View.VISIBLE
                        owner.floatHintJob = owner.lifecycleScope.launch {
                            delay(1000L * 3)
                            // Skips the view updates once the activity is finishing.
                            if (owner.isFinishing) return@launch
                            if (owner.binding.layoutLowVoiceTip.visibility == View.VISIBLE) {
                                owner.binding.layoutLowVoiceTip.visibility = View.GONE
                            }
                            // Cancelling its own job marks it cancelled, which lets the check
                            // above start the next tip.
                            owner.floatHintJob?.cancel()
                        }
                    }
                }
            }
        }
    }
}
