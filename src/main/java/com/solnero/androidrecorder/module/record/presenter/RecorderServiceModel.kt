/*
 * Keeps one NotifyRecorderItem describing the recording and pushes each change to the running
 * RecorderService, when BaseAppHelper holds one, and to the notification. startRecorderService
 * starts the service and sets the page and target activity that later notifications use. Status,
 * time and error calls then change notifyItem in place and refresh the views. updateCurrentMs
 * alone skips the service and only refreshes the notification, at most once per second of recorded
 * time.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.solnero.androidrecorder.configs.BaseAppHelper
import com.solnero.androidrecorder.data.enums.EnRecordStatus
import com.solnero.androidrecorder.data.items.NotifyRecorderItem
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.module.record.activity.RecorderActivity
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity
import com.solnero.androidrecorder.module.record.broadcast.NotificationUtils
import com.solnero.androidrecorder.module.record.service.RecorderService
import com.solnero.androidrecorder.util.LOG
import javax.inject.Inject

class RecorderServiceModel @Inject constructor() {

    /**
     * This single mutable item is shared state, passed as the same object to the service and to
     * NotificationUtils on every update.
     */
    val notifyItem = NotifyRecorderItem()

    // 0: 录音转文字, 1: 录音, 2: 同声传译
    private fun setPageByActivity(activity: Activity) {
        // An activity of any other type leaves page at its previous value.
        if (activity is RecordAndTranslatingActivity) {
            notifyItem.page = 0
        } else if (activity is RecorderActivity) {
            notifyItem.page = 1
        } else if (activity is SimultaneousInterpretationActivity) {
            notifyItem.page = 2
        }
    }



    fun refreshErrorTips() {
        // If no error is showing, both refreshes are skipped.
        if (notifyItem.errorTips.isNotEmpty()) {
            notifyItem.errorTips = ""
            // The safe call means that when no service is registered, only the notification is
            // updated.
            BaseAppHelper.getInstance().recorderService?.updateSingleInfo(notifyItem)
            NotificationUtils.getInstance().updateNotification(notifyItem)
        }
    }


    fun updateStatus(@EnRecordStatus status: Int) {
        notifyItem.status = status
        BaseAppHelper.getInstance().recorderService?.updateSingleInfo(notifyItem)

        // Checked in order: recording shows the recording notification, else init only refreshes
        // it, and every other status shows the paused notification.
        if (notifyItem.isRecording) {
            NotificationUtils.getInstance().showRecordingNotification(notifyItem)
            LOG.e(TAG, "录制中")
        } else if (notifyItem.isInit) {
            NotificationUtils.getInstance().updateNotification(notifyItem)
            LOG.e(TAG, "初始化")
        } else {
            NotificationUtils.getInstance().showPausedNotification(notifyItem)
            LOG.e(TAG, "暂停")
        }
    }


    /**
     * 每秒更新一次
     */
    fun updateCurrentMs(currentMs: Long) {
        // Compared with the last stored time: with 3000 stored, 3800 is ignored and 4000 is stored
        // and shown. A value below the stored one is also ignored until it exceeds it by 1000.
        if (currentMs - notifyItem.currentMs >= 1000) {
            notifyItem.currentMs = currentMs
            NotificationUtils.getInstance().updateNotification(notifyItem)
        }
    }


    fun showError(message: String) {
        notifyItem.errorTips = message
        BaseAppHelper.getInstance().recorderService?.updateSingleInfo(notifyItem)
        NotificationUtils.getInstance().updateNotification(notifyItem)
    }


    fun startRecorderService(activity: Activity) {
        LOG.e(TAG, "startService ")
        // From Android O, background starts need startForegroundService, and the service must then
        // call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(Intent(activity, RecorderService::class.java))
        } else {
            activity.startService(Intent(activity, RecorderService::class.java))
        }
        // The page and notification target follow the activity that started the service.
        setPageByActivity(activity)
        NotificationUtils.getInstance().setTargetActivity(activity.javaClass)
    }



    fun stopRecorderService(activity: Activity) {
        LOG.e(TAG, "unbindService ${activity.javaClass.simpleName}")
        // Stopping the service does not reset notifyItem, so its status, time and error carry over
        // to the next start.
        activity.stopService(Intent(activity, RecorderService::class.java))
    }

    companion object {
        private const val TAG = "RecorderServiceModel"
    }
}
