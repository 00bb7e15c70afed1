/*
 * Decodes the service's local broadcasts on action com.audiosdk.ACTION_MSG by their message-type
 * extra and hands each one to an abstract callback, which RecSdkManager implements. onReceive is
 * final, so subclasses only supply the callbacks. Unknown types and other actions are ignored.
 */
package com.pridaria.audio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

abstract class RecSdkMessageReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if ("com.audiosdk.ACTION_MSG".equals(intent.getAction())) {
            int msgType = intent.getIntExtra("com.audiosdk.messageType", 0);
            int error;
            switch (msgType) {
                // Type 6 is the end result. A result of 0 means success; any other value,
                // including the -1 used when the extra is missing, is a failure that carries
                // result_msg, which may be null.
                case 6:
                    error = intent.getIntExtra("result", -1);
                    if (error == 0) {
                        onRecordSuccess();
                    }
                    else {
                        String errorMsg = intent.getStringExtra("result_msg");
                        onRecordFailed(error, errorMsg);
                    }
                    break;
                case 9:
                    onRecordBegin();
                    break;
                case 30:
                    onMicData(intent.getShortArrayExtra("intent_extra_mic_pcm_data"),
                            intent.getIntExtra("intent_extra_mic_pcm_length", 0));
                    break;
                // Type 31 carries app-side PCM under the same extra keys that type 30 uses for mic
                // data.
                case 31:
                    onAppData(intent.getShortArrayExtra("intent_extra_mic_pcm_data"),
                            intent.getIntExtra("intent_extra_mic_pcm_length", 0));
                    break;
                case 11:
                    onGetRecordStatus(intent.getIntExtra("intent_extra_record_duration", 0));
                    break;
            }
        }
    }

    protected abstract void onRecordSuccess();
    protected abstract void onRecordFailed(int code, String msg);
    protected abstract void onRecordBegin();
    protected abstract void onGetRecordStatus(int duration);
    protected abstract void onAppData(short[] data, int dataLen);
    protected abstract void onMicData(short[] data, int dataLen);
}
