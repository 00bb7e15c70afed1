/*
 * Handles taps on the speed settings area. It records a statistics click event, then opens the
 * player settings dialog bound to the play-state and auto-repeat fields.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import kotlinx.coroutines.launch

/**
 * 设置点击
 */
internal class SettingsClickListener(private val activity: AudioReviewActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        trackHdEventButtonClick(activity, R.string.statistic_file_detail,
            R.string.statistic_player_set
        )
        // The launch uses lifecycleScope so the dialog work is cancelled once the activity's
        // lifecycle is destroyed.
        activity.lifecycleScope.launch {
            activity.playerSetDialog.show(activity.viewModel.playStateField(), activity.viewModel.autoRepeatField())
        }
    }
}
