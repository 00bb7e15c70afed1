/*
 * Foreground service that owns the AudioRecord and carries out the numbered commands RecSdkManager
 * sends as start intents. For sources below 2, recording starts directly. Otherwise it starts
 * after VerifyActivity leads to a later intent carrying the MediaProjection auth bundle. The
 * AudioRecord callback then reports PCM, duration, end and failure back as local broadcasts on
 * com.audiosdk.ACTION_MSG and refreshes the notification. The recording flag lives in
 * RecSdkManager and decides whether an auth bundle starts a recording or switches its source. A
 * type 2 command must set recordConfig before any start.
 */
package com.pridaria.audio.core;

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

import com.pridaria.activity.VerifyActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.AudioRecord;
import com.alvaza.CallBack;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {
    private boolean isForeground;
    private AudioRecord audioRecord;
    private AudioRecordConfig recordConfig;
    private MediaProjection mediaProjection;
    /**
     * Source remembered when a switch to 2 or more needs a projection; it is applied once the auth
     * bundle arrives during a recording.
     */
    private int requestedAudioSource = 0;
    /**
     * Latest duration from the callback, shown each time the notification is refreshed.
     */
    private int lastRecordStatus;

    /**
     * Name/value extra for sendMessage; only String and List values are written into the
     * broadcast.
     */
    static class NameValuePair {
        public String name;
        public Object value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Entering the foreground at creation satisfies the startForegroundService contract that
        // RecSdkManager uses from Android O.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        LogUtil.i("RecSdkService",
                "onStartCommand: " + this + " >" + flags + " startId：" + startId + " intent:" + intent + " m_bIsForegroundService: " + isForeground);
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // An intent carrying the auth bundle supplies the projection. An active recording switches
        // to requestedAudioSource; otherwise a new recording starts with it. An exception while
        // starting is reported as error -3; one while switching is only printed.
        Bundle authBundle = intent.getBundleExtra("ar_auth_bundle");
        if (authBundle != null) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                    getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent resultData;
            try {
                resultData = new Intent();
                resultData.putExtras(authBundle);
                // The bundle is wrapped back into a result Intent and paired with RESULT_OK, the
                // form getMediaProjection expects.
                final MediaProjection projection = mediaProjectionManager.getMediaProjection( Activity.RESULT_OK,
                        resultData);
                mediaProjection = projection;
                // The callback clears the field only while it still holds this projection, so a
                // callback from an older projection cannot null a newer one.
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        if (mediaProjection == projection) {
                            mediaProjection = null;
                        }
                    }
                }, null);
                if (RecSdkManager.isRecording()) {
                    switchAudioSource(requestedAudioSource, mediaProjection);
                }
                else {
                    startRecording(mediaProjection);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!RecSdkManager.isRecording()) {
                    stopRecording();
                    onRecordError(-3, e.getMessage());
                }
            }

            return START_NOT_STICKY;
        }
        // An ar_auth_result of RESULT_OK without a bundle stops any recording, reports -3 when
        // there was none, and shuts the service down.
        int authResult = intent.getIntExtra("ar_auth_result", 0);
        if (authResult == Activity.RESULT_OK) {
            if (!stopRecording()) {
                onRecordError(-3,  "Projection is null");
            }
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        int messageType = intent.getIntExtra("com.audiosdk.messageType", 0);
        LogUtil.i("RecSdkService", "onStartCommand: " + messageType);
        // Factor changes are dropped when no AudioRecord exists; 50 is used if the extra is
        // missing.
        if (messageType == 17) {
            if (this.audioRecord != null)
                this.audioRecord.setMICFactor(intent.getIntExtra("intent_extra_factor_value", 50));
        } else if (messageType == 18) {
            if (this.audioRecord != null)
                this.audioRecord.setAppFactor(intent.getIntExtra("intent_extra_factor_value", 50));
        } else if (messageType == 14) {
            int audioSource = intent.getIntExtra("intent_extra_rec_audio_source", 0);
            if (RecSdkManager.isRecording()) {
                // During a recording, a source of 2 or more without a projection goes through
                // VerifyActivity first. Otherwise the source switches at once with the current
                // projection, which may be null. Outside a recording, the request is ignored.
                if (mediaProjection == null && audioSource >= 2) {
                    requestedAudioSource = audioSource;
                    startVerifyActivity(this);
                }
                else {
                    switchAudioSource(audioSource, mediaProjection);
                }
            }
        } else if (messageType == 13) {
            int musicType = intent.getIntExtra("intent_extra_rec_music_type", 0);
            // Ordinals outside the enum's range are skipped instead of being passed to valueOf.
            if (this.audioRecord != null && musicType >= 0 && musicType < MusicFilterType.values().length) {
                this.audioRecord.setFilterType(MusicFilterType.valueOf(musicType));
            }
        } else if (messageType == 2) {
            recordConfig = (AudioRecordConfig) intent.getSerializableExtra("intent_extra_rec_config");
            // recordConfig comes from this intent and stays set for the later start that follows
            // the auth bundle.
            if (recordConfig.getAudioSource() >= 2) {
                startVerifyActivity(this);
            } else {
                startRecording(null);
            }
        } else if (messageType == 15 || messageType == 16) {
            if (this.audioRecord != null)
                this.audioRecord.setPause(messageType == 15);
        } else if (messageType == 3) {
             stopRecording();
        }
        return START_NOT_STICKY;
    }

    private void startVerifyActivity(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        // NEW_TASK is needed to start an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void switchAudioSource(int audioSource, MediaProjection mp) {
        audioRecord.swtichAudioSource(audioSource, mp);
    }

    /**
     * Receives AudioRecord's events and turns them into local broadcasts and notification updates.
     */
    private CallBack callBack = new CallBack() {
        // Time of the last notification refresh, used to limit refreshes to one per 600 ms.
        private long lastNotifyTime = 0;

        @Override
        public void onAppData(short[] data, int dataLen) {
            sendAppData(data, dataLen);
        }

        @Override
        public void onFailed(int code, String errCauses) {
            // Stopping first discards the AudioRecord before the error is broadcast and the
            // service stops itself.
            RecSdkService.this.stopRecording();
            onRecordError(code, errCauses);
        }

        @Override
        public void onGetRecordStatus(int duration) {
            sendRecordDuration(duration);
            lastRecordStatus = duration;
            // Example: statuses at 0, 300 and 700 ms refresh the notification at 0 and 700 only,
            // yet every duration is still broadcast.
            if (System.currentTimeMillis() - lastNotifyTime >= 600) {
                // 限制通知栏刷新频率
                lastNotifyTime = System.currentTimeMillis();
                updateNotification();
            }
        }

        @Override
        public void onMICData(short[] data, int dataLen) {
            sendMicData(data, dataLen);
        }

        @Override
        public void onRecordEnd() {
            // Clearing the flag before the broadcast means listeners see isRecording as false;
            // type 6 with result 0 reports success.
            RecSdkManager.setRecording(false);
            stopSelf();
            sendMessage(6, 0);
        }

        @Override
        public void onRecordStart() {
            RecSdkManager.setRecording(true);
            // The begin message goes out only on the first onRecordStart of this service instance;
            // nothing sets the flag back to true.
            if (pendingRecordBegin) {
                sendMessage(9, 0);
                pendingRecordBegin = false;
            }
            updateNotification();
        }
    };

    private boolean pendingRecordBegin = true;

    /**
     * Builds a fresh AudioRecord from recordConfig and starts it writing to the config's path; mp
     * is null for sources below 2. An exception thrown while starting is reported as -3, which
     * also stops the service.
     */
    private void startRecording(MediaProjection mp) {
        audioRecord = new AudioRecord(recordConfig.getInSamplerate(),
                recordConfig.getBitPerSample(), recordConfig.getNumChannels(),
                recordConfig.getBitrate());
        audioRecord.setCallBack(callBack);
        audioRecord.setMICFactor(recordConfig.getMICFactor());
        audioRecord.setAppFactor(recordConfig.getAppFactor());
        audioRecord.setFilterType(recordConfig.getMusicFilterType());
        audioRecord.setNsLevel(recordConfig.getNsLevel());
        try {
            audioRecord.startRecording(this,
                    recordConfig.getPath(),
                    recordConfig.getAudioSource(),
                    mp);
        } catch (Exception e) {
            e.printStackTrace();
            onRecordError(-3,  e.getMessage());
        }
    }

    /**
     * Returns whether a recording object existed. Clearing the field makes a second call return
     * false and do nothing.
     */
    private boolean stopRecording() {
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord = null;
            return true;
        }
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the task stops an idle service. An active recording is stopped only on the
        // systems OSUtil detects here, and otherwise keeps running.
        boolean isCustomDevice = OSUtil.is360() || OSUtil.isEmui() ||
                OSUtil.isMiui() || OSUtil.isSmartisan() || OSUtil.isFlyme() ||
                OSUtil.isOppo() || OSUtil.isVivo();
        if (RecSdkManager.isRecording()) {
            if (isCustomDevice) {
                stopRecording();
            }
        } else {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Releases the recording, leaves the foreground state and cancels the notification, then
        // stops any projection so the capture grant ends with the service.
        stopRecording();
        stopForeground(true);
        isForeground = false;
        SRNotificationManager.getInstance().cancelNotification(this);
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    private void onRecordError(int code, String errCauses) {
        // Only code -3 keeps its message, which is sent as result -11. Every other code becomes -1
        // with a fixed message saying recording cannot start. Either way the service stops.
        if (-3 == code) {
            sendResult(-11, errCauses);
        }  else {
            sendResult(-1,
                    "未知错误，不能开始录制");
        }
        stopSelf();
    }

    void sendMessage(int msgType, int result, NameValuePair... extras) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", msgType);
        intent.putExtra("result", result);
        // Extras are typed by their value: String and List values become string and string-list
        // extras, and other values are skipped.
        if (extras != null && extras.length > 0) {
            for (NameValuePair item : extras) {
                if (item.value instanceof String) {
                    intent.putExtra(item.name, (String) item.value);
                }
                else if (item.value instanceof List<?>) {
                    intent.putStringArrayListExtra(item.name, (ArrayList<String>) item.value);
                }
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

        void sendAppData(short data[], int dataLen) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", 31);
        intent.putExtra("intent_extra_mic_pcm_data", data);
        intent.putExtra("intent_extra_mic_pcm_length", dataLen);
        // PCM goes out with sendBroadcastSync, so listeners run on the calling thread before this
        // method returns. The duration and result broadcasts are queued to the main thread
        // instead.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

        void sendMicData(short data[], int dataLen) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", 30);
        intent.putExtra("intent_extra_mic_pcm_data", data);
        intent.putExtra("intent_extra_mic_pcm_length", dataLen);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    private void sendResult(int result, String msg) {
        // A null or empty message is left out, so receivers read a null result_msg.
        if (!TextUtils.isEmpty(msg)) {
            sendMessage(6,
                    result,
                    new NameValuePair("result_msg", msg));
        } else {
            sendMessage(6, result);
        }
    }

    private void startForegroundNotification() {
        // The guard makes the service enter the foreground only once; a duration of 0 gives the
        // first notification.
        if (!isForeground) {
            SRNotificationManager.getInstance().startForeground(this, 0);
            isForeground = true;
        }
    }

    private void updateNotification() {
        SRNotificationManager.getInstance().showNotification(this, lastRecordStatus);
    }

    private void sendRecordDuration(int duration) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", 11);
        intent.putExtra("intent_extra_record_duration", duration);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
