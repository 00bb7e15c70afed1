/*
 * Builds and posts one ongoing recording notification under a fixed id, so each update replaces
 * the last instead of stacking. The show and update methods all go through buildNotification,
 * which picks the title from the item's state and attaches record, save and exit buttons; cancel
 * removes the notification. The single instance from getInstance remembers the target activity,
 * which must be set before a build for a tap on the body to open it.
 */
package com.solnero.androidrecorder.module.record.broadcast

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.items.NotifyRecorderItem
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil

/**
 * Owner of the recording notification. Its buttons send the "com.hd.notification.status_bar"
 * broadcast with an "extra" action string (TYPE_RECORD, TYPE_SAVE, TYPE_EXIT), read by
 * NotificationStatusBarReceiver; a tap on the body brings back the target activity with
 * "TYPE_APP".
 */
class NotificationUtils private constructor() {

    /**
     * Null until setTargetActivity runs. While it is null, built notifications carry no content
     * intent.
     */
    private var targetActivity: Class<out Activity>? = null

    fun setTargetActivity(activity: Class<out Activity>) {
        targetActivity = activity
    }

    /**
     * Both show methods are plain aliases of updateNotification. The recording or paused look
     * comes only from the item's flags.
     */
    fun showRecordingNotification(item: NotifyRecorderItem) = updateNotification(item)

    fun showPausedNotification(item: NotifyRecorderItem) = updateNotification(item)

    fun updateNotification(item: NotifyRecorderItem) {
        val context = AppContext.getContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, buildNotification(context, item))
    }

    fun cancel(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }

    fun buildNotification(context: Context, item: NotifyRecorderItem): Notification {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating an existing channel again still leaves one
        // channel, so this runs on every build. IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.recrecord_notify_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The first match wins. A non-empty errorTips beats every state, so an item with
        // isRecording true and errorTips set shows the error text.
        val title = when {
            item.errorTips.isNotEmpty() -> item.errorTips
            item.isRecording -> context.getString(R.string.recrecord_notify_recording)
            item.isInit -> context.getString(R.string.recrecord_notify_ready)
            else -> context.getString(R.string.recrecord_notify_paused)
        }
        // setOnlyAlertOnce keeps repeated timer updates quiet. The first button's label flips with
        // isRecording, but it always sends TYPE_RECORD.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_notification_record_resume)
            .setContentTitle(title)
            .setContentText(AudioTimeFormatUtil.formatDurationMillis(item.currentMs))
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .addAction(0, context.getString(if (item.isRecording) R.string.recrecord_notify_pause else R.string.recrecord_notify_record), broadcast(context, "TYPE_RECORD", 1))
            .addAction(0, context.getString(R.string.recrecord_notify_save), broadcast(context, "TYPE_SAVE", 2))
            .addAction(0, context.getString(R.string.recrecord_notify_exit), broadcast(context, "TYPE_EXIT", 3))
        targetActivity?.let {
            val intent = Intent(context, it).putExtra("extra", "TYPE_APP")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, FLAGS))
        }
        return builder.build()
    }

    /**
     * Each button needs its own requestCode (1, 2, 3). With FLAG_UPDATE_CURRENT, intents that
     * differ only in extras would share one PendingIntent, and every button would send the last
     * extra.
     */
    private fun broadcast(context: Context, action: String, requestCode: Int): PendingIntent {
        val intent = Intent(ACTION).setPackage(context.packageName).putExtra("extra", action)
        return PendingIntent.getBroadcast(context, requestCode, intent, FLAGS)
    }

    companion object {
        const val NOTIFICATION_ID = 0x2A1
        private const val CHANNEL_ID = "recorder"
        private const val ACTION = "com.hd.notification.status_bar"
        private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /**
         * lazy's default synchronized mode builds the instance once, even when first calls arrive
         * at the same time.
         */
        private val shared by lazy { NotificationUtils() }

        @JvmStatic
        fun getInstance() = shared
    }
}
