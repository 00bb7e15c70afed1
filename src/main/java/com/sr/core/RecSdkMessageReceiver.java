/*
 * Decodes the recording service's broadcasts on com.srsdk.ACTION_MSG and dispatches them by
 * messageType to abstract callbacks. The finish message splits into success or failure by its
 * result code, and the screenshot message splits the same way. onReceive is final, so subclasses
 * only supply the callbacks. RecSdkManager registers one such anonymous subclass through
 * LocalBroadcastManager.
 */
package com.sr.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

abstract class RecSdkMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        final String action = intent.getAction();
        if ("com.srsdk.ACTION_MSG".equals(action)) {
            // A missing type defaults to 0, which matches no case, so the message is dropped.
            int type = intent.getIntExtra("com.srsdk.messageType", 0);
            switch (type) {
                case 6: //MSG_REC_FINISHED
                    // A missing result reads as -1. That counts as a failure and reaches
                    // onRecordFailed with resultCode -1.
                    final int result = intent.getIntExtra("result", -1);
                    if (result == 0) {
                        // The path list is passed on as read, so it is null when the extra is
                        // absent.
                        final ArrayList<String> videoPaths = intent.getStringArrayListExtra("intent_extra_rec_save_file_list");
                        onRecordFinished(videoPaths);
                    } else {
                        final String errMsg = intent.getStringExtra("result_msg");
                        onRecordFailed(result, errMsg);
                    }
                    break;
                case 9: //MSG_REC_BEGIN
                    onRecordBegin();
                    break;
                case 11: //MSG_REC_DURATION
                    // A missing duration is reported as 0 ms.
                    final int recordedDurationMs = intent.getIntExtra("intent_extra_record_duration", 0);
                    onRecordDuration(recordedDurationMs);
                    break;
                case 12: //MSG_SHOTS_SUCCESS
                    int shotType = -1;
                    final int shotResult = intent.getIntExtra("result", -1);
                    if (shotResult == 0) {
                        String shotAction = intent.getStringExtra("intent_action");
                        try {
                            // The shot type arrives as a String. For example, "1" becomes 1, while
                            // null or a non-numeric value leaves shotType at -1.
                            shotType = Integer.parseInt(shotAction);
                        } catch (Exception e) {
                            // keep -1 when the action is missing or not a number
                        }
                        // A single filename is read with getStringExtra under the same key that
                        // the finish message uses for its list of paths.
                        String filename = intent.getStringExtra("intent_extra_rec_save_file_list");
                        this.onShotSuccess(filename, shotType);
                    } else {
                        this.onShotFailed(intent.getStringExtra("result_msg"));
                    }
                    break;

            }
        }
    }

    protected abstract void onRecordFinished(ArrayList<String> videoPaths);

    protected abstract void onRecordFailed(int resultCode, String errMsg);

    protected abstract void onRecordBegin();

    protected abstract void onRecordDuration(int recordedDurationMs);

    protected abstract void onShotSuccess(String path, int type);

    protected abstract void onShotFailed(String errMsg);

}
