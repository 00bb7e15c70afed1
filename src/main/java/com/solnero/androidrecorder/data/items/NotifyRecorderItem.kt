package com.solnero.androidrecorder.data.items

import com.solnero.androidrecorder.data.enums.EnNotifyRecorderItemPage
import com.solnero.androidrecorder.data.enums.EnRecordStatus

/**
 * State shown in the recording notification: which page records, the status (0 not started,
 * 1 recording, 2 paused), the recorded time and an error tip.
 */
class NotifyRecorderItem {
    @EnNotifyRecorderItemPage
    var page: Int = EnNotifyRecorderItemPage.RECORDER

    @EnRecordStatus
    var status: Int = 0

    var currentMs: Long = 0

    var errorTips: String = ""

    val isRecording: Boolean
        get() = status == 1

    val isInit: Boolean
        get() = status == 0
}
