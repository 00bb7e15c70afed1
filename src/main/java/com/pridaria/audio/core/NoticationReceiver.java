/*
 * Receives the broadcast fired by the notification's stop button and ends the recording through
 * AudioRecordEntry.stopRecord. The static factory builds that immutable broadcast PendingIntent,
 * which SRNotificationManager attaches to its custom view. onReceive ignores any other action.
 */
package com.pridaria.audio.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridaria.audio.AudioRecordEntry;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * 通知栏广播接收
 */

public class NoticationReceiver extends BroadcastReceiver {
    public static PendingIntent createStopPendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(SR_ACTION_STOP);
        // Request code 1 with this explicit intent means repeated calls match and return the same
        // PendingIntent instead of creating new ones.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                1, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 1, intent,
                PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public final static String SR_ACTION_STOP = "action_sr_stop";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        LogUtil.i("NoticationReceiver",
                "onReceive: " + action + " >" + RecSdkManager.isRecording() + " >");
        // Only the stop action triggers work; every broadcast is still logged and tracked before
        // this check.
        if (SR_ACTION_STOP.equals(action)) {
            AudioRecordEntry.stopRecord(context);
        }
    }
}
