package com.solnero.androidrecorder.module.record.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.solnero.androidrecorder.configs.BaseAppHelper
import com.solnero.androidrecorder.data.items.NotifyRecorderItem
import com.solnero.androidrecorder.module.record.broadcast.NotificationUtils
import com.solnero.androidrecorder.util.LOG

/**
 * Foreground service that keeps the app alive while a recording page (RecorderActivity,
 * RecordAndTranslatingActivity, SimultaneousInterpretationActivity) runs its AudioRecorderModel.
 * It is started and stopped by RecorderServiceModel, which reaches the running instance through
 * BaseAppHelper to push notification state.
 */
class RecorderService : Service() {

    private var notifyItem = NotifyRecorderItem()

    override fun onCreate() {
        super.onCreate()
        LOG.e(TAG, "onCreate")
        BaseAppHelper.getInstance().recorderService = this
    }

    /**
     * startForegroundService requires startForeground shortly after each start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NotificationUtils.NOTIFICATION_ID, NotificationUtils.getInstance().buildNotification(this, notifyItem))
        return START_NOT_STICKY
    }

    /**
     * Takes the latest state from RecorderServiceModel and redraws the foreground notification.
     */
    fun updateSingleInfo(item: NotifyRecorderItem) {
        notifyItem = item
        NotificationUtils.getInstance().updateNotification(item)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        LOG.e(TAG, "onDestroy")
        if (BaseAppHelper.getInstance().recorderService === this) {
            BaseAppHelper.getInstance().recorderService = null
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "RecorderService"
    }
}
