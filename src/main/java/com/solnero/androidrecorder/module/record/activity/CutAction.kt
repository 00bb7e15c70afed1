/*
 * Handles the cut menu click by recording two statistics events and then handing control to the
 * activity's cut handler.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.statistic.trackAudioReviewFileOperate

class CutAction(private val activity: AudioReviewActivity) : Function0<Unit> {

    override fun invoke() {
        // Tracking runs before the handler, so both events are logged whatever onClickMenuCutBtn
        // then does.
        trackAudioReviewFileOperate(activity, R.string.statistic_cut)
        trackHdEventButtonClick(activity, R.string.statistic_file_detail,
                R.string.statistic_cut)
        activity.onClickMenuCutBtn()
    }
}
