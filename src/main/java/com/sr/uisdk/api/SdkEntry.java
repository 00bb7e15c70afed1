/*
 * A static entry point to the recording SDK that mostly passes calls on to RecSdkManager,
 * RecordHelper and the floating-window and camera helpers. initialize sets appContext, settings
 * and storage once. startRecording calls initialize itself, but saveRecordingList reads appContext
 * and so needs initialize to have run first. Pausing and resuming also update the floating window
 * and send a local broadcast.
 */
package com.sr.uisdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.core.RecSdkManager;
import com.sr.uisdk.ScreenRecordActivity;
import com.sr.uisdk.camera.FloatCameraHelper;
import com.sr.uisdk.utils.FloatWindowUtils;
import com.sr.uisdk.utils.PathUtils;
import com.sr.uisdk.utils.RecordHelper;
import com.sr.uisdk.utils.SRConfig;
import com.sr.uisdk.utils.SRHelper;

import java.util.List;

/**
 * 录屏 SDK 入口：开始、停止、暂停、继续录屏，悬浮摄像头，录制中的文件列表
 */
public class SdkEntry {

    /**
     * 媒体库中录屏文件与截图的相对路径
     */
    private static final String RECORDING_PATH = Environment.DIRECTORY_MOVIES + "/ScreenRecord";

    /**
     * These are shared across the process. The flag keeps initialize from running its setup twice.
     */
    private static boolean initialized;
    private static Context appContext;

    /**
     * 读取录屏设置、设定存储目录并连上录制服务；重复调用无效
     */
    public static void initialize(Context context) {
        if (initialized) return;
        appContext = context.getApplicationContext();
        SRConfig.init(appContext);
        // Recording files go under the app's own external Movies directory.
        PathUtils.setBaseDir(appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath());
        RecSdkManager.init(appContext);
        initialized = true;
    }

    /**
     * 按当前设置全屏录制
     */
    public static void startRecording(Context context) {
        initialize(context);
        RecordHelper helper = RecordHelper.getInstance();
        // The recording settings come from initConfig with a null second argument, and recording
        // starts with them.
        helper.startRecord(context, helper.initConfig(context, null));
    }

    public static void stopRecording(Context context) {
        RecSdkManager.stopRecord(context);
    }

    public static void pauseRecording(Context context) {
        RecSdkManager.pauseRecord(context);
        onPausedChanged(context, true);
    }

    public static void resumeRecording(Context context) {
        RecSdkManager.resumeRecord(context);
        onPausedChanged(context, false);
    }

    private static void onPausedChanged(Context context, boolean paused) {
        FloatWindowUtils.getInstance().setPaused(paused);
        // Pause and resume send the same action, so the intent itself doesn't say which one
        // happened.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_record_pause"));
    }

    public static boolean isRecording() {
        return RecSdkManager.isRecording();
    }

    /**
     * 打开或关闭悬浮摄像头
     */
    public static void toggleFloatCamera(Context context) {
        // The same call closes the camera when SRHelper.isEnabled() is true and otherwise shows
        // it. init runs before each show.
        if (SRHelper.getInstance().isEnabled()) {
            FloatCameraHelper.getInstance().dismiss();
        } else {
            FloatCameraHelper.getInstance().init(context);
            FloatCameraHelper.getInstance().show();
        }
    }

    /**
     * 打开录屏主界面
     */
    public static void startScreenRecord(Context context) {
        Intent intent = new Intent(context, ScreenRecordActivity.class);
        // This flag is needed when context is not an Activity, such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 保存录制中的分段文件列表（null 为清空），异常退出后可据此找回
     */
    public static void saveRecordingList(List<String> paths) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE).edit();
        if (paths == null) {
            editor.remove("recording_list");
        } else {
            // Paths are stored one per line, e.g. ["a.mp4", "b.mp4"] becomes "a.mp4\nb.mp4". apply
            // writes in the background.
            editor.putString("recording_list", TextUtils.join("\n", paths));
        }
        editor.apply();
    }

    public static String getRecordingPath() {
        return RECORDING_PATH;
    }
}
