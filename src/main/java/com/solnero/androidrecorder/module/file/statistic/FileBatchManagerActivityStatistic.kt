/*
 * Reports batch-manage analyse-button clicks to the tracking helper, placing a fixed analyse label
 * between the caller's title and event-name resources.
 */
package com.solnero.androidrecorder.module.file.statistic

import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

fun reportFileBatchManagerAnalysis(
    context: Context,
    @StringRes title: Int,
    @StringRes hdName: Int
) {
    // 埋点，批量管理页面，点击分析
    trackHdEventButtonClick(
        context,
        title,
        R.string.statistic_batch_manage_analyse,
        hdName
    )
}
