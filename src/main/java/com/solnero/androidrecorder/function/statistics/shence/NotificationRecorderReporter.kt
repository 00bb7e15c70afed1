/*
 * Context extensions that map a recording status to string resource ids and report clicks on
 * notification-bar buttons. None of them reads the Context when choosing ids. The click report
 * passes the Context itself on to trackHdEventButtonClick.
 */
package com.solnero.androidrecorder.function.statistics.shence

import android.content.Context
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnRecordStatus

/**
 * Statuses 0, 1 and 2 select distinct labels, and any other value falls back to the status-0
 * label.
 */
fun Context.getNotificationStationAName(@EnRecordStatus status: Int): Int {
    return when (status) {
        0 -> R.string.statistic_record_init
        1 -> R.string.statistic_recording
        2 -> R.string.statistic_record_pause
        else -> R.string.statistic_record_init
    }
}

/**
 * This is a separate mapping from the one above, and it too falls back to its status-0 label.
 * trackNotificationButtonClick does not use it.
 */
fun Context.getNotificationStationRecorderName( @EnRecordStatus status: Int): Int {
    return when (status) {
        0 -> R.string.statistic_recorde
        1 -> R.string.statistic_pause
        2 -> R.string.statistic_resume
        else -> R.string.statistic_recorde
    }
}

/**
 * The status chooses the second label through getNotificationStationAName, and hd_name is passed
 * through unchanged as the third.
 */
fun Context.trackNotificationButtonClick(@EnRecordStatus status: Int, @StringRes hd_name: Int) {
    trackHdEventButtonClick(
        this,
        R.string.statistic_notification_bar,
        getNotificationStationAName(status),
        hd_name
    )
}
