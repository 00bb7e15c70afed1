/*
 * Handles the VIP to-text button. It follows the same order as the non-VIP handler, two tracking
 * calls and then onClickToTextBtn, but passes VIP-specific statistic strings.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask

internal class AudioReviewVipToTextClick(private val parent: AudioReviewActivityClickListeners) : () -> Unit {
    override operator fun invoke() {
        trackHdEventButtonClick(
            parent.activity,
            R.string.statistic_file_detail,
            R.string.statistic_vip_to_text,
        )
        trackTask(parent.activity, R.string.statistic_files_vip_translate_btn)
        // The handler is the same as in the non-VIP path, so only the recorded analytics differ.
        parent.activity.onClickToTextBtn()
    }
}
