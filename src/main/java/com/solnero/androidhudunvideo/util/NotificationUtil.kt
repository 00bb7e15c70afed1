/*
 * Posts the app's single "recording finished" notification and handles the notification permission
 * and settings screens. notifyOrOpenChannelSettings is the entry point. On Android 8 and later it
 * checks the "NotificationGeneral" channel; if the user has blocked it, it shows a toast and opens
 * that channel's settings instead of posting. Otherwise showNotification posts a LiveEventBus
 * event, then builds a PendingIntent to MainActivity wrapped in Sensors Analytics hooks and posts
 * it under id 100. cancelNotification removes it by that same id. The other helpers collapse the
 * status bar, check whether notifications are enabled, and open the app's details screen.
 */
package com.solnero.androidhudunvideo.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welbetec.framekt.util.AppUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.lang.reflect.Method

object NotificationUtil {
    /**
     * The "RecorderCode" event is posted before the notification is built. Listeners therefore get
     * TO_VIDEO or TO_PICTURE whether or not the notification is later shown, and only the video
     * path records a click event.
     */
    private fun showNotification(context: Context, text: String, isVideo: Boolean) {
        if (isVideo) {
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_VIDEO)
            SCConfig.trackClick(hd_title = "通知栏", hd_name = "录制成功")
        } else {
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.TO_PICTURE)
        }

        // 定义 PendingIntent
        val intent = Intent(context, MainActivity::class.java)
        // Both hook calls repeat the exact arguments given to PendingIntent.getActivity (request
        // code 4, the same intent and the same flags). If one argument changes, it must change in
        // all three calls.
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            4,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // FLAG_IMMUTABLE sets the mutability that Android 12 and later require for every
        // PendingIntent.
        val pendingIntent: PendingIntent = PendingIntent
            .getActivity(
                context,
                4,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            4,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // 定义 Notification
        val builder = NotificationCompat.Builder(context, "NotificationGeneral")
            //标题
            .setContentTitle(context.resources.getString(R.string.app_name))
            //内容
            .setContentText(text)
            //小图标
            .setSmallIcon(R.drawable.solnero_rs_logo)
            //大图标
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.solnero_rs_logo))
            //声音、震动、灯光
            .setDefaults(Notification.DEFAULT_ALL)
            //优先级
            .setPriority(Notification.PRIORITY_MAX)
            //点击跳转
            .setContentIntent(pendingIntent)
            //点击后自动取消
            .setAutoCancel(true)
        // After it is built, the notification is posted under id 100 and then passed to
        // PushAutoTrackHelper.onNotify with that same id.
        val notification = builder.build()
        //定义 NotificationManager
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //发出通知
        manager.notify(100, notification)

        // 注意：确保这里调用了 PushAutoTrackHelper.onNotify 方法，用来打通推送与圈选的识别码。
        PushAutoTrackHelper.onNotify(manager, 100, notification)
    }

    /**
     * 通知消失
     */
    fun cancelNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Id 100 must match the id used in showNotification, or this cancels nothing.
        manager.cancel(100)
    }


    /**
     * 收起通知栏
     */
    fun collapseStatusBar(context: Context) {
        val statusBarService = context.getSystemService("statusbar")
        // If the "statusbar" service is unavailable, the method does nothing.
        if (statusBarService != null) {
            try {
                val statusBarManager = Class.forName("android.app.StatusBarManager")
                // On Jelly Bean and earlier the hidden method is named collapse, and on later
                // versions collapsePanels. If reflection fails, the stack trace is printed and
                // nothing else happens.
                val collapse: Method = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    statusBarManager.getMethod("collapse")
                } else {
                    statusBarManager.getMethod("collapsePanels")
                }
                collapse.isAccessible = true
                collapse.invoke(statusBarService)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * android 检测通知开关权限是否开启
     *
     * @param context 上下文
     * @return
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        // Android 7.0 and later use the public NotificationManagerCompat check. Older versions
        // query AppOpsManager through reflection.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val manager = NotificationManagerCompat.from(context)
            manager.areNotificationsEnabled()
        } else {
            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            try {
                val appOpsClass: Class<*> = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", *arrayOf(
                        Integer.TYPE, Integer.TYPE, String::class.java
                    )
                )
                val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
                val value: Int = opPostNotificationValue.get(Integer.TYPE) as Int
                // A mode of 0 is AppOpsManager.MODE_ALLOWED. Any other mode, or any reflection
                // failure caught below, makes the result false.
                checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == 0
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 打开通知栏设置里的该应用通知设置
     *
     * @param activity 上下文
     */
    fun openNotificationSettings(activity: Activity) {
        val intent = Intent()
        // NEW_TASK lets the settings screen open as its own task. The package URI takes the user
        // straight to this app's details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", AppUtils.getPackageName(activity), null)
        activity.startActivity(intent)
    }

    fun notifyOrOpenChannelSettings(context: Context, text: String, isVideo: Boolean) {
        // Notification channels exist only from Android 8.0. Older versions skip this block and
        // post the notification directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel("NotificationGeneral")
            val importance = channel.importance
            // IMPORTANCE_NONE means the user has blocked this channel. In that case no
            // notification is posted, and the method returns after opening the settings screen.
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                // The toast is posted to the main looper so that this method can be called from a
                // background thread.
                Handler(Looper.getMainLooper()).post {
                    //必须放在主线程哦
                    Toast.makeText(
                        context,
                        "请手动将通知打开",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                // NEW_TASK is set because the context passed in may not be an Activity.
                // EXCLUDE_FROM_RECENTS keeps the settings screen out of the recent apps list.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
                context.startActivity(intent)
                return
            }
        }
        showNotification(context, text, isVideo)
    }

}
