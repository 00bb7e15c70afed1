/*
 * Builds the screenshot notification, id 2, as a lazily created singleton. The title comes from a
 * string resource chosen by the caller, for example shot info, success or failure. startForeground
 * makes it the service's foreground notification; showNotification posts or replaces it.
 */
package com.sr.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class SRNotificationShotManager {
    private static SRNotificationShotManager instance;

    /**
     * Kept distinct from the recording notification's id 1, so both can be shown and cancelled
     * independently.
     */
    private static int notificationId = 2;

    public static SRNotificationShotManager getInstance() {
        if (instance == null) {
            instance = new SRNotificationShotManager();
        }
        return instance;
    }

    public Notification buildNotification(Context context, int resourceId) {
        String title = context.getString(resourceId);

        // 1.创建一个通知(标题、内容、时间)
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title)
                .setSmallIcon(context.getApplicationInfo().icon);

        //点击通知后自动删除
        builder.setAutoCancel(true);

        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{-1});
        // On Android 8.0 and above, the channel's settings apply in place of the per-notification
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 适配 8.0 及以上
            String channelId = "13";
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "ScreenRecordShot", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // Replaces the lights default set on the builder, so the notification carries only the
        // sound default.
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }

    public void cancel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }


    /**
     * While the service is in the foreground, this replaces its foreground notification with id 2.
     */
    public void startForeground(Service context, int resourceId) {
        Notification notification = buildNotification(context, resourceId);
        context.startForeground(notificationId, notification);
    }

    public void showNotification(Context context, int resourceId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        int id = notificationId;
        Notification notification = buildNotification(context, resourceId);
        notificationManager.notify(id, notification);
        PushAutoTrackHelper.onNotify(notificationManager,id,notification);
    }

}
