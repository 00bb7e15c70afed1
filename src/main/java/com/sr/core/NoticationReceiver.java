/*
 * Turns notification buttons into recording commands. The three static factories each build a
 * broadcast PendingIntent aimed at this receiver, with its own action and request code (0, 1, 2).
 * onReceive maps the delivered action to an SdkEntry call. The pause action toggles: it resumes
 * when RecSdkManager reports paused and pauses otherwise. Actions that match none of the constants
 * are ignored.
 */
package com.sr.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.uisdk.api.SdkEntry;
import com.alvaza.base.lib.utils.LogUtil;

public class NoticationReceiver extends BroadcastReceiver {
    private static final String ACTION_SR_START = "action_sr_start";
    private static final String ACTION_SR_STOP = "action_sr_stop";
    /**
     * The '|' is just a character in the action string; onReceive compares the whole string with
     * equals.
     */
    private static final String ACTION_SR_PAUSE = "action_sr_pause|continue";

    public static PendingIntent getStartIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(ACTION_SR_START);
        // The analytics helper receives the same context, request code, intent and flag as the
        // getBroadcast call. The call after getBroadcast also passes it the created PendingIntent.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent for the same intent and request code
        // take the new extras instead of a second one being created.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    public static PendingIntent getStopIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(ACTION_SR_STOP);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    public static PendingIntent getPauseIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction(ACTION_SR_PAUSE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        final String action = intent.getAction();

        // Logs the action along with the current recording and paused flags, which decide the
        // pause branch below.
        LogUtil.i("NoticationReceiver", "onReceive: " + action + " >" + RecSdkManager.isRecording() + " >" + RecSdkManager.isPaused());
        if (ACTION_SR_START.equals(action)) {
            SdkEntry.startRecording(context);
        } else if (ACTION_SR_STOP.equals(action)) {
            SdkEntry.stopRecording(context);
        } else if (ACTION_SR_PAUSE.equals(action)) {
            // A pause tap while nothing is recording does nothing, because the toggle relies on
            // RecSdkManager's static flags.
            if (RecSdkManager.isRecording()) {
                if (RecSdkManager.isPaused()) {
                    SdkEntry.resumeRecording(context);
                } else {
                    SdkEntry.pauseRecording(context);
                }
            }
        }
    }
}
