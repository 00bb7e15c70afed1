/*
 * Builds and posts the single recording notification for RecSdkService, always under id 1.
 * startForeground attaches it when the service starts, showNotification reposts it with the latest
 * duration, and cancelNotification removes it on destroy. Each build recreates the custom view,
 * wires its stop button to NoticationReceiver's broadcast, and shows the duration row only while
 * RecSdkManager reports recording.
 */
package com.pridaria.audio.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.pridaria.R;
import com.pridaria.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class SRNotificationManager {
    private static SRNotificationManager instance;
    private static int notificationId = 1;

    public static SRNotificationManager getInstance() {
        if (instance == null) {
            instance = new SRNotificationManager();
        }
        return instance;
    }

    /**
     * Rebuilds the whole notification on each call; duration is used only while recording,
     * formatted by DateTimeUtils.formatDuration.
     */
    private Notification buildNotification(Context context, int duration) {
        String contentTitle = context.getString(R.string.velite_audio_notification_info);
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
        builder.setContentTitle(contentTitle)
                .setSmallIcon(context.getApplicationInfo().icon);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.velite_audio_layout_nitification);
        contentView.setOnClickPendingIntent(R.id.notification_stop,
                NoticationReceiver.createStopPendingIntent(context));
        // From Android N the custom view is set with setCustomContentView; older versions use
        // setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(contentView);
        } else {
            builder.setContent(contentView);
        }
        boolean isRecording = RecSdkManager.isRecording();
        if (isRecording){
            contentView.setViewVisibility(R.id.recordLayout, View.VISIBLE);
            contentView.setTextViewText(R.id.notification_duration,
                    DateTimeUtils.formatDuration(duration, false, true));
        }else{
            contentView.setViewVisibility(R.id.recordLayout, View.GONE);
        }
        builder.setAutoCancel(false);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{-1});
        // From Android O a channel is required. Creating channel 1 again on each build leaves its
        // existing settings as they were, and minimum importance with secret lockscreen visibility
        // keeps the notification unobtrusive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "AudioRecord";
            NotificationChannel mChannel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_MIN);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(id);
        }
        Notification notification = builder.build();
        // Overwrites the builder's defaults so that only lights remain.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        return notification;
    }

    public void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    public void startForeground(Service service, int recordDuration) {
        // Uses the same id as showNotification and cancelNotification, so later updates and the
        // cancel act on this foreground notification.
        service.startForeground(notificationId, buildNotification(service, recordDuration));
    }

    public void showNotification(Context context, int duration) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using the same id on every notify replaces the previous notification instead of stacking
        // new ones.
        int nkdId = notificationId;
        Notification notification = buildNotification(context, duration);
        nm.notify(nkdId, notification);
        PushAutoTrackHelper.onNotify(nm, nkdId, notification);
    }
}
