/*
 * Static front end to RecSdkService. Each command builds an Intent with a numeric
 * com.srsdk.messageType and starts the service with it. Results return as local broadcasts on
 * com.srsdk.ACTION_MSG, handled by messageReceiver. init must run first, because every method that
 * starts the service throws IllegalStateException before it. paused is set locally when pause,
 * resume, stop or start is sent. recording changes only on the service's begin, finish and failure
 * messages, or through setRecording. Events go to the listener from the latest startRecord call.
 */
package com.sr.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnelin.api.MusicFilterType;

import java.util.ArrayList;

/**
 * 录制通信管理。
 */
public class RecSdkManager {

    /**
     * Set only by init and never cleared, so a single init call enables every command for the rest
     * of the process.
     */
    private static boolean initialized;
    /**
     * Holds the application context, not the caller's, so that messageReceiver can send broadcasts
     * without keeping an Activity alive.
     */
    private static Context context;
    /**
     * Replaced by each startRecord call and never cleared. Every use checks it for null.
     */
    private static RecSdkMessageListener listener;
    private static boolean recording;
    /**
     * Reflects the last command sent, not a state the service has confirmed.
     */
    private static boolean paused;

    /**
     * 初始化：接收录制服务的消息。
     *
     * @param context 全局上下文
     */
    public static void init(Context context) {
        // init dereferences the argument at once, so a null context throws before any state
        // changes.
        RecSdkManager.context = context.getApplicationContext();
        // Unregistering first keeps a single registration when init runs again.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(RecSdkManager.context);
        broadcastManager.unregisterReceiver(messageReceiver);
        broadcastManager.registerReceiver(messageReceiver, new IntentFilter("com.srsdk.ACTION_MSG"));
        initialized = true;
    }

    /**
     * 继续录制。
     *
     * @param context 全局上下文
     */
    public static void resumeRecord(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }

        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 8);
        startSdkService(context, intent);
        // Cleared as soon as the resume command is sent, before the service answers.
        paused = false;
    }

    /**
     * 停止录制。
     *
     * @param context 全局上下文
     */
    public static void stopRecord(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 3);
        startSdkService(context, intent);
        // Clearing here means isPaused reads false after a stop, even if the recording was stopped
        // while paused.
        paused = false;
    }


    /**
     * Returns null until some startRecord call has supplied a listener.
     */
    public static String getClipPath() {

        if (listener != null) {
            return listener.getClipPath();
        }
        return null;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isRecording() {
        return recording;
    }


    /**
     * 截取一帧图片。
     */
    public static void takeScreenshot(Context context, String photoPath) {
        sendShotCommand(context, photoPath, 0);
    }

    /**
     * 截取一帧图片。
     */
    public static void takeScreenshotWithType(Context context, String photoPath) {
        sendShotCommand(context, photoPath, 1);
    }

    private static void sendShotCommand(Context context, String photoPath, int typeShot) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }

        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 100);
        // The int extra intent_action tells the two screenshot variants apart: 0 from
        // takeScreenshot, 1 from takeScreenshotWithType.
        intent.putExtra("intent_action", typeShot);
        intent.putExtra("param_shot_path", photoPath);
        startSdkService(context, intent);
    }

    /**
     * 暂停录制。
     *
     * @param context 全局上下文
     */
    public static void pauseRecord(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 7);
        startSdkService(context, intent);
        // Set true as soon as the pause command is sent. NoticationReceiver reads this flag to
        // decide whether its toggle resumes or pauses.
        paused = true;
    }

    /**
     * 设置音乐效果
     */
    public static void setMusicFilter(Context context, MusicFilterType filterType) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 13);
        // A null filter type sends the ordinal of MUSIC_FILTER_NORMAL.
        intent.putExtra("intent_extra_rec_music_type", filterType != null ? filterType.ordinal() : MusicFilterType.MUSIC_FILTER_NORMAL.ordinal());
        startSdkService(context, intent);
    }

    /**
     * 开始录制。
     *
     * @param context          全局上下文
     * @param config           {@link RecSdkConfig}
     */
    public static void startRecord(Context context, RecSdkConfig config, RecSdkMessageListener recSdkMsgListener) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        // Stored before the service starts, so the begin and duration messages for this recording
        // reach the new listener.
        listener = recSdkMsgListener;
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 2);
        intent.putExtra("intent_extra_rec_config", config);
        startSdkService(context, intent);
        paused = false;
    }

    /**
     * Package-private setter that lets other com.sr.core code change the recording flag outside
     * the broadcast path.
     */
    static void setRecording(boolean isRecording) {
        recording = isRecording;
    }

    /**
     * Registered only by init. Because of that, context has always been set by the time any of
     * these callbacks run.
     */
    private static final RecSdkMessageReceiver messageReceiver = new RecSdkMessageReceiver() {
        @Override
        protected void onShotSuccess(String filename, int type) {
            // Passes a successful screenshot on as another local broadcast with the file path and
            // shot type, rather than through the listener.
            final Intent intent = new Intent("action_sr_shot_success");
            intent.putExtra("param_sr_path", filename);
            intent.putExtra("action_sr_shot_type", type);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        protected void onShotFailed(String errMsg) {
            new StringBuilder().append("onShotFailed: ").append(errMsg);
        }

        @Override
        protected void onRecordDuration(int recordedDurationMs) {
            if (listener != null) {
                listener.onGetRecordStatus(recordedDurationMs);
            }
        }

        @Override
        protected void onRecordBegin() {
            // Set from the service's begin message, not from startRecord, so isRecording stays
            // false if the service never begins.
            recording = true;
            if (listener != null) {
                listener.onRecordBegin();
            }
        }

        @Override
        protected void onRecordFinished(ArrayList<String> videoPaths) {
            // Both finish and failure clear the flag. After either one, NoticationReceiver ignores
            // pause taps.
            recording = false;
            if (listener != null) {
                listener.onRecordFinished(videoPaths);
            }
        }

        @Override
        protected void onRecordFailed(int resultCode, String errMsg) {
            recording = false;
            if (listener != null) {
                listener.onRecordFailed(resultCode, errMsg);
            }
        }
    };

    /**
     * 更改录制的音频源。
     *
     * @param context     全局上下文
     * @param audioSource 音频源
     */
    public static void setAudioSource(Context context, int audioSource) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 14);
        intent.putExtra("intent_extra_rec_audio_source", audioSource);
        startSdkService(context, intent);
    }

    private static void startSdkService(Context context, Intent intent) {
        // From Android O on, services started from the background must use startForegroundService,
        // and the platform then requires the service to call startForeground within a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 更改录制的静音状态。
     *
     * @param context 全局上下文
     * @param muted   是否静音
     */
    public static void setMuted(Context context, boolean muted) {
        if (!initialized) {
            throw new IllegalStateException("Screen Record sdk not initialized!");
        }
        Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.srsdk.messageType", 10);
        // The muted flag is sent as an int, 1 for muted and 0 otherwise.
        intent.putExtra("intent_extra_rec_muted", muted ? 1 : 0);
        startSdkService(context, intent);
    }

    /**
     * 录制信息回调的接口。
     */
    public interface RecSdkMessageListener {

        // 录制成功之后回调。
        void onRecordFinished(ArrayList<String> pathList);

        // 录制失败之后回调。
        void onRecordFailed(int resultCode, String errMsg);

        // 录制时长。
        void onGetRecordStatus(int time);

        /**
         * Queried by RecSdkManager.getClipPath, which returns null when no listener is set.
         */
        String getClipPath();

        // 开始录制。
        void onRecordBegin();
    }

}
