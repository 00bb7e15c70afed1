/*
 * Maps import-page choices to string-resource IDs and reports each one as a button-click event
 * under the import-external title. The tab position or sort style picks the label, while the title
 * and second argument stay fixed.
 */
package com.solnero.androidrecorder.module.file.statistic

import android.content.Context

import androidx.annotation.StringRes

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle

/**
 * 获取标签页的统计资源ID
 */
@StringRes
fun getTabStatisticRes(tabPos: Int): Int {
    // Positions outside 0–10, such as -1 or 11, fall back to the all-audio label, so an unmapped
    // tab is still reported.
    return when (tabPos) {
        0 -> R.string.statistic_all_audio
        1 -> R.string.statistic_app_file
        2 -> R.string.statistic_wechat
        3 -> R.string.statistic_qq
        4 -> R.string.statistic_system_recorder
        5 -> R.string.statistic_other
        6 -> R.string.statistic_dingding
        7 -> R.string.statistic_enterprise_wechat
        8 -> R.string.statistic_baidu_cloud
        9 -> R.string.statistic_tencent_cloud
        10 -> R.string.statistic_xmly
        else -> R.string.statistic_all_audio
    }
}

/**
 * 当选中标签页时触发统计事件
 */
fun onSelectTab(context: Context, tabPos: Int) {
    val tabRes = getTabStatisticRes(tabPos)
    // The import-external resource fills both the title and the second slot, so only the tab label
    // varies between these events.
    trackHdEventButtonClick(
        context,
        R.string.statistic_import_external,
        R.string.statistic_import_external,
        tabRes
    )
}

/**
 * 当点击导入页面排序样式时触发统计事件
 */
fun onStatisticImportSortStyleClick(context: Context, sortStyle: EnFileSortStyle) {
    // Styles without a branch, such as AUDIO_LENGTH_ASC, are reported with the empty label rather
    // than skipped.
    val sortRes = when (sortStyle) {
        EnFileSortStyle.CREATE_TIME_DESC -> R.string.statistic_sort_by_new
        EnFileSortStyle.CREATE_TIME_ASC -> R.string.statistic_sort_by_old
        EnFileSortStyle.FILE_SIZE_ASC -> R.string.statistic_sort_by_small
        EnFileSortStyle.FILE_SIZE_DESC -> R.string.statistic_sort_by_big
        EnFileSortStyle.FILE_NAME_ASC -> R.string.statistic_sort_by_name_small
        EnFileSortStyle.FILE_NAME_DESC -> R.string.statistic_sort_by_name_big
        else -> R.string.statistic_empty
    }
    trackHdEventButtonClick(
        context,
        R.string.statistic_import_external,
        R.string.statistic_import_external,
        sortRes
    )
}
