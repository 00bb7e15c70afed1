/*
 * Handles the non-VIP to-text button. It records a button-click event under the file-detail and
 * to-text strings, then a task event, and then calls the activity's onClickToTextBtn.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask

internal class AudioReviewNonVipToTextClick(private val parent: AudioReviewActivityClickListeners) : () -> Unit {
    override operator fun invoke() {
        trackHdEventButtonClick(
            parent.activity,
            R.string.statistic_file_detail,
            R.string.statistic_to_text,
        )
        trackTask(parent.activity, R.string.statistic_files_non_vip_translate_btn)
        // Both tracking calls finish before this runs, so the events are recorded before the
        // handler acts.
        parent.activity.onClickToTextBtn()
    }
}
