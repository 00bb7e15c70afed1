/*
 * Turns a text-to-voice source page code into a statistic label and logs a button click built from
 * statistic_to_audio_detail, that page label and the caller's name resource.
 */
package com.solnero.androidrecorder.module.record.statistic

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.activity.EnTextToVoiceSource
import com.solnero.androidrecorder.module.record.activity.TextToVoiceActivity

/**
 * Code 1 maps to image_to_audio and code 2 to image_to_text. Any other code, including 0, falls
 * back to text_to_voice.
 */
fun sourcePageToHdNameId(@EnTextToVoiceSource sourcePage: Int ): Int {
    return when(sourcePage) {

        1->{
            R.string.statistic_image_to_audio
        }
        2->{
            R.string.statistic_image_to_text
        }
        else -> {
            R.string.statistic_text_to_voice
        }
    }
}

fun TextToVoiceActivity.trackToAudioDetailClick(@EnTextToVoiceSource sourcePage: Int, @StringRes hdName: Int) {
    val sourcePageNameId = sourcePageToHdNameId(sourcePage)
    trackHdEventButtonClick(
        R.string.statistic_to_audio_detail, sourcePageNameId, hdName
    )
}
