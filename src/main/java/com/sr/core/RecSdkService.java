/*
 * Runs screen recording and screenshots as a started service, driven by one message code per start
 * intent in "com.srsdk.messageType". onStartCommand dispatches each code. A shot or a recording
 * needs a MediaProjection: if none is held, the request is stored in pendingAction and
 * VerifyActivity is launched. The grant returns as another start intent carrying "sr_auth_bundle",
 * which rebuilds the projection and resumes the stored request. During a recording, CaptureManager
 * calls back through stateListener. Those callbacks update the recording and paused flags, send
 * broadcasts and refresh the notification. Every stop passes through stopRecording or stopCapture.
 */
package com.sr.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.activity.VerifyActivity;
import com.sr.uisdk.R;
import com.welnelin.api.CaptureInfo;
import com.welnelin.api.CaptureManager;
import com.welnelin.api.MusicFilterType;
import com.welnelin.api.StateListener;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Foreground service that records the screen or takes screenshots through one MediaProjection.
 * Replies go out as local broadcasts on "com.srsdk.ACTION_MSG" with a messageType and a result
 * code. Once permission is granted, the projection is kept until it stops, so later shots and
 * recordings skip VerifyActivity.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {

    /**
     * Set in startCapture once a start is accepted, even while permission is still pending, so a
     * second start is refused with -2. The listener clears it on success or failure, and
     * stopCapture clears it after stopRecording.
     */
    private boolean recording;
    /**
     * Holds true from startRecord until the first onRecordBegin, so the type 9 "started" broadcast
     * is sent once per start.
     */
    private boolean pendingStart = true;
    /**
     * Last status value reported by onGetRecordStatus, shown by updateNotification; no stop path
     * resets it.
     */
    private int recordDuration;
    /**
     * Kept so a recording that waits for permission can be resumed from onStartCommand with the
     * same settings.
     */
    private CaptureInfo captureInfo;
    /**
     * Guards startForegroundNotification against repeat calls; onDestroy resets it.
     */
    private boolean foregroundStarted;
    /**
     * Created lazily by startCapture and set to null by stopCapture, so each new recording gets a
     * fresh manager.
     */
    private CaptureManager captureManager;
    private boolean paused;

    /**
     * Null until a grant arrives; cleared by its own onStop callback or by onDestroy. While
     * non-null, shots and recordings skip VerifyActivity.
     */
    private MediaProjection mediaProjection;

    /**
     * Target file for the next shot; when empty, ShotImp picks a timestamped file in the app's
     * external "Shot" folder.
     */
    private String shotPath;
    private final int shotMode = 1;
    private final int recordMode = 2;
    /**
     * Which request resumes after a grant: shotMode, recordMode or -1 for none. It is not reset
     * after use, so a later grant repeats the last requested action.
     */
    private int pendingAction = -1;
    /**
     * Read from the type 2 intent; stopRecording drops it.
     */
    private RecSdkConfig config;
    /**
     * Passed through ShotImp and echoed back in the shot result as "intent_action".
     */
    private int shotAction = 0;

    /**
     * Only checks the path for emptiness (result -1). The capture itself takes every setting from
     * config's CaptureInfo.
     */
    private void startRecord(String path) {
        pendingStart = true;
        if (TextUtils.isEmpty(path)) {
            sendResult(-1, "path is null");
            return;
        }

        startCapture(config.getCaptureInfo());
    }

    /**
     * Setting restarting first makes stopCapture also clear recording and paused.
     */
    private void stopRecording(final boolean needCompose, boolean finishCurrentRecord) {
        restarting = true;
        config = null;
        stopCapture(needCompose, finishCurrentRecord);
    }

    /**
     * Turns CaptureManager callbacks into broadcasts and notification updates; the end callbacks
     * also stop the service.
     */
    private StateListener stateListener = new StateListener() {
        private long lastUpdateTime = 0;

        @Override
        public String getClipPath() {
            return RecSdkManager.getClipPath();
        }

        // Drops the capture without composing, then maps the engine code to a result code. For
        // example, -200 is sent as -9 and -3 as -11; any unlisted code is sent as -1.
        @Override
        public void onFailed(int errorCode, String msg) {
            stopCaptureOnFailure(false);
            recording = false;


            if (-3 == errorCode) {
                sendResult(-11, msg);
            } else if (-10 == errorCode) {
                sendResult(-12, msg);
            } else if (-100 == errorCode ||
                    -200 == errorCode ||
                    -201 == errorCode) {
                sendResult(-9, msg);
            } else {
                sendResult(-1, "未知错误，不能开始录制");
            }
            // This leads to onDestroy, whose stopRecording finds captureManager already null and
            // only clears flags.
            stopSelf();
        }

        // Only the first begin after a start sends type 9 with result 0, because pendingStart is
        // cleared here.
        @Override
        public void onRecordBegin() {
            if (pendingStart) {
                sendBroadcastResult(9, 0);
                pendingStart = false;
            }
            updateNotification();
        }

        // Each report while recording and not paused is broadcast as a type 11 duration. The
        // notification is rebuilt at most once per 600 ms: calls at 0, 300 and 650 ms update it at
        // 0 and 650. The first call always updates, because lastUpdateTime starts at 0.
        @Override
        public void onGetRecordStatus(int status) {
            if (!paused && recording) {
                broadcastRecordDuration(status);
                recordDuration = status;

                if (System.currentTimeMillis() - lastUpdateTime >= 600) {
                    lastUpdateTime = System.currentTimeMillis();
                    updateNotification();
                }

            }
        }

        // Clears both recording flags and stops the service without sending any result broadcast.
        @Override
        public void onPushFailed() {
            recording = false;
            RecSdkManager.setRecording(false);
            stopSelf();
        }

        // The list must be an ArrayList, because sendBroadcastResult casts List values to
        // ArrayList.
        @Override
        public void onSuccess(List<String> outputs) {
            LogUtil.i("RecSdkService", "onSuccess: " + outputs);

            RecSdkManager.setRecording(false);

            recording = false;
            stopSelf();

            LogUtil.i("RecSdkService", "onSuccess: >" + outputs);
            sendBroadcastResult(6, 0, new NameValuePair("intent_extra_rec_save_file_list", outputs));
        }
    };
    /**
     * Set by stopRecording so that stopCapture resets the flags; cleared on create and when a
     * recording resumes after a grant.
     */
    private boolean restarting = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Enters the foreground at once with a zero-duration notification, before any message is
     * handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        restarting = false;
        startForegroundNotification();
    }

    private void startForegroundNotification() {
        if (!foregroundStarted) {
            SRNotificationManager.getInstance().startForeground(this, 0);
            foregroundStarted = true;
        }
    }

    /**
     * Stops without composing, removes both notification ids and stops the projection, so no grant
     * outlives the service.
     */
    @Override
    public void onDestroy() {
        stopRecording(false, false);
        stopForeground(true);
        foregroundStarted = false;
        SRNotificationManager.getInstance().cancel(this);
        SRNotificationShotManager.getInstance().cancel(this);
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    /**
     * Checks run in a fixed order: grant bundle first, then denial, then messageType. Every path
     * returns START_NOT_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        /*
        START_STICKY:
        如果service进程被kill掉，保留service的状态为开始状态，但不保留递送的intent对象。
        随后系统会尝试重新创建service，由于服务状态为开始状态，所以创建服务后一定会调用onStartCommand(Intent,int,int)方法。
        如果在此期间没有任何启动命令被传递到service，那么参数Intent将为null。
        START_NOT_STICKY:
        "非粘性的"。
        使用这个返回值时，如果在执行完onStartCommand后，服务被异常kill掉，系统不会自动重启该服务。
        使用这个返回值可能更安全，因为你不用再停掉你的service。
        START_REDELIVER_INTENT:
        重传Intent。
        使用这个返回值时，如果在执行完onStartCommand后，服务被异常kill掉，系统会自动重启该服务，并将Intent的值传入。
         */
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // A bundle means VerifyActivity returned the grant data. Its extras rebuild the result
        // Intent for getMediaProjection with RESULT_OK. The stored pendingAction then resumes.
        // An exception while starting a recording is reported as -11; otherwise it is only printed.
        Bundle authBundle = intent.getBundleExtra("sr_auth_bundle");
        if (authBundle != null) {
            //已授权
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            try {
                Intent data = new Intent();
                data.putExtras(authBundle);
                final MediaProjection projection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
                mediaProjection = projection;
                // From target SDK 34 a projection starts no capture before a callback is registered.
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        // The identity check keeps the callback of a replaced projection from
                        // clearing a newer one.
                        if (mediaProjection == projection) {
                            mediaProjection = null;
                        }
                    }
                }, null);

                if (pendingAction == shotMode) {
                    //发送截屏消息
                    startShot();
                } else if (pendingAction == recordMode) {
                    // Clears the flag left by any earlier stopRecording, so a later stopCapture
                    // does not reset the new session's flags.
                    restarting = false;
                    // captureManager and captureInfo were stored by startCapture before
                    // VerifyActivity was launched.
                    captureManager.start(captureInfo, stateListener, mediaProjection);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pendingAction == recordMode) {
                    stateListener.onFailed(-3, e.getMessage());
                }
            }
            return START_NOT_STICKY;
        }

        int srResult = intent.getIntExtra("sr_auth_result", 0);
        // A denial answers -5, then leaves the foreground and stops the service.
        if (srResult == -1) {
            //拒绝申请
            sendResult(-5, "not auth");
            stopRecording(true, false);
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        int messageType = intent.getIntExtra("com.srsdk.messageType", 0);

        if (messageType == 14) {
            int audioSource = intent.getIntExtra("intent_extra_rec_audio_source", 0);
            // An audio source change is applied only during a recording; otherwise it is dropped
            // silently.
            if (recording) {
                captureManager.swtichAudioSource(audioSource);
            }
            return START_NOT_STICKY;
        }

        if (messageType == 13) {
            int musicType = intent.getIntExtra("intent_extra_rec_music_type", 0);
            // musicType is used as an index into MusicFilterType. With N values, any value from 0
            // to N-1 applies, and N or a negative value is ignored.
            if (captureManager != null && musicType >= 0 && musicType < MusicFilterType.values().length) {
                captureManager.setMusicFilter(MusicFilterType.valueOf(musicType));
            }
            return START_NOT_STICKY;
        }

        if (messageType == 100) {
            shotAction = intent.getIntExtra("intent_action", 0);
            shotPath = intent.getStringExtra("param_shot_path");
            // The shot notification, id 2, becomes the foreground notification in place of the
            // recording one.
            SRNotificationShotManager.getInstance().startForeground(this, R.string.sr_notification_shot_info);
            pendingAction = shotMode;
            if (mediaProjection == null) {
                startVerifyActivity(this);
            } else {
                //直接截屏，无需申请权限
                startShot();
            }
            return START_NOT_STICKY;
        } else if (messageType == 2) {
            // The intent must carry the config, because its video path is read right away.
            config = intent.getParcelableExtra("intent_extra_rec_config");
            startRecord(config.getVideoPath());

            return START_NOT_STICKY;
        } else if (messageType == 3) {
            //停止录屏
            stopRecording(true, false);
            return START_NOT_STICKY;
        }

        if (messageType == 11 || messageType == 1) {
            // nothing to do for these message types
            return START_NOT_STICKY;
        }

        if (messageType == 7) {
            //暂停录屏
            if (recording && !paused) {
                boolean result = captureManager.pause();
                if (result) {
                    paused = true;
                } else {
                    paused = false;
                    sendBroadcastResult(6, -3);
                }
            } else {
                sendBroadcastResult(6, -3);
            }

            updateNotification();
            return START_NOT_STICKY;
        }
        if (messageType == 8) {
            //继续录屏
            if (recording && paused) {
                boolean result = captureManager.continueCapture();
                if (result) {
                    paused = false;
                } else {
                    sendBroadcastResult(6, -4);
                }
            } else {
                sendBroadcastResult(6, -4);
            }

            updateNotification();
            return START_NOT_STICKY;
        }

        if (messageType == 10) {
            int mute = intent.getIntExtra("intent_extra_rec_muted", 0);
            if (captureManager != null) {
                // Only the value 1 mutes; any other value unmutes.
                captureManager.setAudioMute(mute == 1);
            }
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // On the systems OSUtil matches here, a recording is stopped and its current part finished
        // when the task is removed; on other systems it keeps running. A service that is not
        // recording stops in every case.
        boolean needStop = OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui() || OSUtil.isSmartisan()
                || OSUtil.isFlyme() || OSUtil.isOppo() || OSUtil.isVivo();
        if (recording) {
            if (needStop) {
                stopRecording(true, true);
            }
        } else {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Carries only a String or a List<String>, the two types that sendBroadcastResult puts into an
     * intent.
     */
    static class NameValuePair {
        public String name;
        public Object value;

        public NameValuePair(String name, List<String> value) {
            this.name = name;
            this.value = value;
        }

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Always type 6; "result_msg" is added only for non-empty text.
     */
    private void sendResult(int code, String value) {
        if (!TextUtils.isEmpty(value)) {
            sendBroadcastResult(6, code, new NameValuePair("result_msg", value));
        } else {
            sendBroadcastResult(6, code);
        }
    }

    /**
     * Package-private so that ShotImp can reuse it. A pair whose value is null matches neither
     * instanceof check and is left out.
     */
    void sendBroadcastResult(int type, int code, NameValuePair... nvs) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", type);
        intent.putExtra("result", code);
        if (nvs != null && nvs.length > 0) {
            for (NameValuePair nv : nvs) {
                if (nv.value instanceof String) {
                    intent.putExtra(nv.name, (String) nv.value);
                } else if (nv.value instanceof List) {
                    intent.putStringArrayListExtra(nv.name, (ArrayList<String>) (nv.value));
                }
            }
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

/**
 * NEW_TASK is required to start an activity from a service context.
 */
private void startVerifyActivity(Context context) {
    Intent intent = new Intent(context, VerifyActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
}

/**
 * A duration tick carries no "result" extra, unlike sendBroadcastResult.
 */
private void broadcastRecordDuration(int status) {
    Intent intent = new Intent("com.srsdk.ACTION_MSG");
    intent.putExtra("com.srsdk.messageType", 11);
    intent.putExtra("intent_extra_record_duration", status);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
}

/**
 * 启动截屏功能
 */
private void startShot() {
    // A new ShotImp is made for each shot, and it uses the projection held at this moment.
    ShotImp shotImp = new ShotImp(this);
    shotImp.captureScreen(mediaProjection, shotPath, shotAction);
}

private void startCaptureWith(CaptureInfo captureInfo, StateListener listener) {
    captureManager.start(captureInfo, listener, mediaProjection);
}

/**
 * Enters the foreground before anything else. In both branches recording turns true, so a start
 * that waits for permission still counts as running.
 */
private void startCapture(CaptureInfo captureInfo) {
    startForegroundNotification();
    if (recording) {
        sendBroadcastResult(6, -2); // 正在录制过程中
        return;
    }

    if (captureManager == null) {
        captureManager = new CaptureManager(this);
    }

    this.captureInfo = captureInfo;

    if (mediaProjection == null) {
        pendingAction = recordMode;
        startVerifyActivity(this);
    } else {
        startCaptureWith(captureInfo, stateListener);
    }
    recording = true;
}

/**
 * Flags are reset only after stopRecording. Failure paths leave them for the listener to clear.
 */
private void stopCapture(boolean needCompose, boolean finishCurrentRecord) {
    if (captureManager != null) {
        captureManager.stop(needCompose, finishCurrentRecord);
        captureManager = null;
    }
    if (restarting) {
        recording = false;
        paused = false;
    }
}

/**
 * The argument becomes needCompose; finishing the current record is never requested on failure.
 */
private void stopCaptureOnFailure(boolean finishCurrentClip) {
    stopCapture(finishCurrentClip, false);
}

private void updateNotification() {
    SRNotificationManager.getInstance().showNotification(this, recordDuration);
}

}
