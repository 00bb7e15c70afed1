/*
 * Static front end for the recording service. Each control method checks the initialized flag,
 * packs a numbered message type and its extras into an explicit intent, and starts RecSdkService,
 * as a foreground service from Android O on. Results come back through a local broadcast receiver
 * registered in init, which updates the recording flag and forwards each event to the one listener
 * set by setMessageListener. release unregisters from the context that init stored. The recording
 * and pausing flags are process-wide statics, read by the service and by the notification code.
 */
package com.pridaria.audio.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MusicFilterType;

public class RecSdkManager {
    /**
     * onAppData and onMICData arrive synchronously on the thread that posted them, because the
     * service sends them with sendBroadcastSync; the other callbacks come through the main thread.
     */
    public interface RecSdkMessageListener {
        void onRecordSuccess();

        void onRecordFailed(int code, String msg);

        void onAppData(short[] data, int dataLen);

        void onMICData(short[] data, int dataLen);

        void onGetRecordStatus(int duration);

        void onRecordBegin();
    }

    /**
     * Starts true. release clears it, and init sets it again only when CoreUtils.hasL() returns
     * true; while it is false, the control methods throw IllegalStateException.
     */
    private static boolean initialized = true;
    /**
     * Set true by the begin broadcast or by the service's onRecordStart; set false by success,
     * failure or setRecording(false).
     */
    private static boolean recording;
    /**
     * A running recording is paused; cleared when it continues or ends.
     */
    private static boolean pausing;
    /**
     * Application context captured by init; release unregisters the receiver from it.
     */
    private static Context appContext;
    private static RecSdkMessageListener messageListener;

    public static boolean isPausing() {
        return pausing;
    }

    /**
     * Pauses (type 15) or continues (type 16) the running recording: nothing is written meanwhile.
     */
    public static void setPausing(Context context, boolean pause) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        pausing = pause;
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", pause ? 15 : 16);
        startServiceCompat(context, intent);
    }

    public static void stopRecording(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 3);
        startServiceCompat(context, intent);
    }

    public static void release(Context context) {
        context = context.getApplicationContext();
        context.stopService(new Intent(context, RecSdkService.class));
        initialized = false;
        messageListener = null;
        // Any exception here is printed and swallowed, so release still completes after the
        // service is stopped and the state is cleared.
        try {
            LocalBroadcastManager.getInstance(appContext)
                    .unregisterReceiver(messageReceiver);//注销监听
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean init(Context context) {
        if (CoreUtils.hasL()) {
            appContext = context.getApplicationContext();
            IntentFilter intentFilter = new IntentFilter("com.audiosdk.ACTION_MSG");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, intentFilter);
            initialized = true;
        }
        // Returns the flag as it stands, so when hasL() is false nothing is registered and the
        // previous value comes back.
        return initialized;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void setAppFactor(Context context, int factor) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 18);
        intent.putExtra("intent_extra_factor_value", factor);
        startServiceCompat(context, intent);
    }

    public static void setMessageListener(RecSdkMessageListener listener) {
        messageListener = listener;
    }

    public static void setFilterType(Context context, MusicFilterType filterType) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 13);
        // A null filter is sent as the ordinal of MUSIC_FILTER_NORMAL; the service ignores
        // ordinals outside the enum's range.
        intent.putExtra("intent_extra_rec_music_type",
                filterType != null ? filterType.ordinal() :
                        MusicFilterType.MUSIC_FILTER_NORMAL.ordinal());
        startServiceCompat(context, intent);
    }

    public static void setRecording(boolean recording) {
        RecSdkManager.recording = recording;
        // Ending a recording also ends any pause, so the next recording never begins with pausing
        // still true.
        if (!recording) {
            pausing = false;
        }
    }

    public static void setMicFactor(Context context, int factor) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 17);
        intent.putExtra("intent_extra_factor_value", factor);
        startServiceCompat(context, intent);
    }

    public static void startRecording(Context context, AudioRecordConfig config) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 2);
        // On type 2, the service reads this config and either starts recording at once or, for an
        // audio source of 2 or more, launches VerifyActivity first.
        intent.putExtra("intent_extra_rec_config", config);
        startServiceCompat(context, intent);
    }

    private static void startServiceCompat(Context context, Intent intent) {
        // From Android O the service must be started with startForegroundService; RecSdkService
        // calls startForeground in onCreate to meet that requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void setAudioSource(Context context, int audioSource) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 14);
        intent.putExtra("intent_extra_rec_audio_source",
                audioSource);
        startServiceCompat(context, intent);
    }

    /**
     * One receiver instance, registered in init and unregistered in release. Each callback checks
     * for a listener first, because none may be set.
     */
    private static final RecSdkMessageReceiver messageReceiver = new RecSdkMessageReceiver() {
        @Override
        protected void onGetRecordStatus(int duration) {
            if (messageListener != null) {
                messageListener.onGetRecordStatus(duration);
            }
        }

        @Override
        protected void onRecordFailed(int code, String msg) {
            // Success and failure both clear the recording flag before notifying, so isRecording
            // already reads false inside the listener.
            recording = false;
            if (messageListener != null) {
                messageListener.onRecordFailed(code, msg);
            }
        }

        @Override
        protected void onRecordSuccess() {
            recording = false;
            if (messageListener != null) {
                messageListener.onRecordSuccess();
            }
        }

        @Override
        protected void onRecordBegin() {
            recording = true;
            if (messageListener != null) {
                messageListener.onRecordBegin();
            }
        }

        @Override
        protected void onAppData(short[] data, int dataLen) {
            if (messageListener != null) {
                messageListener.onAppData(data, dataLen);
            }
        }

        @Override
        protected void onMicData(short[] data, int dataLen) {
            if (messageListener != null) {
                messageListener.onMICData(data, dataLen);
            }
        }
    };
}
