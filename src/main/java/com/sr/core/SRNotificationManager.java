/*
 * Builds and posts the recording notification, id 1, as a lazily created singleton. Each build
 * reads the recording and paused state from RecSdkManager, so callers only pass the duration to
 * show. The custom view has start, stop and pause buttons whose taps go to NoticationReceiver
 * intents. Tapping the body opens ScreenRecordActivity. startForeground binds the notification to
 * a service; showNotification reposts it under the same id, replacing the shown one.
 */
package com.sr.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.uisdk.R;
import com.sr.uisdk.ScreenRecordActivity;

class SRNotificationManager {

    private static SRNotificationManager instance;


    /**
     * Id 1 differs from the shot notification's id 2, so each can be shown or cancelled without
     * touching the other.
     */
    private static int notificationId = 1;

    public static SRNotificationManager getInstance() {
        if (instance == null) {
            instance = new SRNotificationManager();
        }
        return instance;
    }


    /**
     * Rebuilt from scratch on each call, including the channel, so a repost always reflects the
     * current recording state.
     */
    private Notification buildNotification(Context context, int duration) {
        String title = context.getString(R.string.sr_notification_info);

        // 1.创建一个通知(标题、内容、时间)
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
        builder.setContentTitle(title)
                .setSmallIcon(context.getApplicationInfo().icon);

        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.layout_nitification);
        notificationLayout.setOnClickPendingIntent(R.id.notification_start, NoticationReceiver.getStartIntent(context));
        notificationLayout.setOnClickPendingIntent(R.id.notification_stop, NoticationReceiver.getStopIntent(context));
        notificationLayout.setOnClickPendingIntent(R.id.notification_pause, NoticationReceiver.getPauseIntent(context));

        // Android 7.0 and later take the custom view through setCustomContentView; older versions
        // use setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(notificationLayout);
        } else {
            builder.setContent(notificationLayout);
        }

        // While recording, the start button is hidden and the pause button shows the resume icon
        // when paused. When not recording, only the start button is visible.
        if (RecSdkManager.isRecording()) {
            notificationLayout.setViewVisibility(R.id.notification_start, View.GONE);
            notificationLayout.setViewVisibility(R.id.recordLayout, View.VISIBLE);
            if (RecSdkManager.isPaused()) {
                notificationLayout.setImageViewResource(R.id.notification_pause, R.drawable.icon_notification_record_resume);
            } else {
                notificationLayout.setImageViewResource(R.id.notification_pause, R.drawable.icon_notification_record_pause);
            }
            notificationLayout.setTextViewText(R.id.notification_duration, DateTimeUtils.formatTime(duration, false, true));
        } else {
            notificationLayout.setViewVisibility(R.id.notification_start, View.VISIBLE);
            notificationLayout.setViewVisibility(R.id.recordLayout, View.GONE);
        }

        Intent intent = new Intent(context, ScreenRecordActivity.class);
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent across rebuilds and
        // updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{-1});

        // Creating a channel that already exists does not change its importance, so calling this
        // on every build is allowed. Minimum importance and secret lockscreen visibility keep the
        // notification unobtrusive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 适配 8.0 及以上
            String channelId = "12";
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "ScreenRecordVideo", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_LIGHTS;
        return notification;
    }

    /**
     * Removes only id 1; a foreground notification stays until stopForeground.
     */
    public void cancel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Starting the foreground with the same id again replaces the notification shown for the
     * service.
     */
    public void startForeground(Service context, int duration) {
        Notification notification = buildNotification(context, duration);
        context.startForeground(notificationId, notification);
    }

    public void showNotification(Context context, int duration) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        int id = notificationId;
        Notification notification = buildNotification(context, duration);
        notificationManager.notify(id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
    }
}
