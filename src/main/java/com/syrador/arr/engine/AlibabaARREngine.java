/*
 * Recognizes speech in audio files through the NativeNui SDK's file-transcription mode. init
 * copies the SDK's asset data, starts a shared background HandlerThread, creates a timestamped
 * debug directory, and initializes nativeNui with JSON built from the app key, token, workspace
 * and that directory. recognizeFile posts a job to that thread, which starts a transcription task
 * and records its id in taskIds. The SDK then reports through onFileTransEventCallback, which
 * turns result and error events into listener calls. taskIds is shared with CancelTaskRunnable and
 * guarded by locking on the list itself.
 */
package com.syrador.arr.engine;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.NativeNui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里的语音识别
 */
public class AlibabaARREngine extends BaseARREngine implements INativeFileTransCallback {

    // 每次识别启动的转写任务数
    private final int maxTaskCount = 1;
    // 阿里的appkey
    private final String appKey;
    // 阿里的token
    private final String token;
    // 用于存储临时dialog id
    final List<String> taskIds = new ArrayList<>();
    // 阿里声音识别引擎
    final NativeNui nativeNui = new NativeNui();
    /**
     * The thread is created by the first init and shared by every engine; it runs every
     * recognizeFile job in order, one at a time.
     */
    private static HandlerThread handlerThread;
    /**
     * Set only together with handlerThread in init, after the asset copy succeeds; recognizeFile
     * posts to it, so init must have got that far first.
     */
    private static Handler handler;

    public AlibabaARREngine(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    /**
     * Returns 1 when something already exists at the path, 0 when mkdirs creates it, and -1 when
     * creation fails.
     */
    private int createDirectory(String fileName) {
        File dirObj = new File(fileName);
        if (dirObj.exists()) {
            new StringBuilder()
                    .append("The directory [ ")
                    .append(fileName)
                    .append(" ] has already exists");
            return 1;
        }
        if (!fileName.endsWith(File.separator)) {
            fileName = fileName + File.separator;
        }
        //创建目录
        if (dirObj.mkdirs()) {
            new StringBuilder()
                    .append("create directory [ ")
                    .append(fileName)
                    .append(" ] success");
            return 0;
        } else {
            new StringBuilder()
                    .append("create directory [ ")
                    .append(fileName)
                    .append(" ] failed");
            return -1;
        }
    }

    /**
     * Returns JSON naming the file with an mp3 format; for example, "a.mp3" gives
     * {"file_path":"a.mp3","nls_config":{"format":"mp3"}}. If building the JSON throws, it returns
     * an empty string.
     */
    private String buildFileTransParams(String filePath) {
        String dialogParams = "";
        JSONObject nls_config;
        try {
            JSONObject object = new JSONObject();
            object.put("file_path", filePath);
            nls_config = new JSONObject();
            nls_config.put("format", "mp3");
            object.put("nls_config", nls_config);
            dialogParams = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder()
                .append("dialog params: ")
                .append(dialogParams);
        return dialogParams;
    }

    /**
     * Bundles the constructor's credentials with the endpoint, the device serial, the workspace
     * and the debug path into the JSON that nativeNui.initialize takes; returns an empty string on
     * a JSON error.
     */
    private String buildInitParams(String workspace, String debug_path) {
        String str = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", appKey);
            object.put("token", token);
            object.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            object.put("device_id", Build.SERIAL);
            object.put("workspace", workspace);
            object.put("debug_path", debug_path);
            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder()
                .append("InsideUserContext:")
                .append(str);
        return str;
    }

    /**
     * Produces {"nls_config":{}}, an empty config object that init passes to setParams.
     */
    private String buildSetParams() {
        String str = "";
        try {
            JSONObject object = new JSONObject();
            JSONObject object1 = new JSONObject();
            object1.put("nls_config", object);
            str = object1.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void init(Context context) {
        // 初始化前需要将assets中的资源文件拷贝出来
        boolean ret = CommonUtils.copyAssetsData(context);
        // If the asset copy fails, init stops here: there is no handler thread, no debug directory
        // and no initialize call.
        if (!ret) {
            return;
        }

        // Static and checked without locking, so the first init to reach this point creates the
        // thread and handler, and every later engine reuses them.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("alibaba_arr_process_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        // sdk工作目录
        String workspace = CommonUtils.getModelPath(context);
        new StringBuilder()
                .append("use workspace ")
                .append(workspace);
        // Each init uses a new directory under the external cache, named with the current time in
        // milliseconds, so repeated inits do not share one.
        String debug_path = context.getExternalCacheDir().getAbsolutePath() +
                "/debug_" +
                System.currentTimeMillis();

        createDirectory(debug_path);

        int init = -1;
        init = nativeNui.initialize(this, // 回调对象
                buildInitParams(workspace, debug_path),
                Constants.LogLevel.LOG_LEVEL_VERBOSE);
        new StringBuilder()
                .append("result = ")
                .append(init);

        // Runs after initialize, whatever code initialize returned.
        nativeNui.setParams(buildSetParams());
    }

    @Override
    public void recognizeFile(String filePath) {
        // Runs on the shared handler thread, so jobs from every engine run one after another in
        // the order they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Takes the same monitor as CancelTaskRunnable, so a cancel sees either the
                // previous ids or the complete new set.
                synchronized (taskIds) {
                    // Ids from the previous call are dropped before the new task starts.
                    taskIds.clear();
                    // Starts maxTaskCount (1) transcriptions of the same file and records each
                    // id, which the SDK writes into a 32-byte buffer.
                    for (int i = 0; i < maxTaskCount; i++) {
                        byte[] arrayOfTaskId = new byte[32];
                        int startTaskRet = nativeNui.startFileTranscriber(buildFileTransParams(filePath), arrayOfTaskId);
                        String task_id = new String(arrayOfTaskId);
                        taskIds.add(task_id);

                        new StringBuilder()
                                .append("start task id ")
                                .append(task_id)
                                .append(" done with ")
                                .append(startTaskRet);
                    }
                }
            }
        });

        // Fires on the caller's thread right after posting, so a listener can hear
        // onRecognizeStart before the task has actually started.
        if (listener != null) {
            listener.onRecognizeStart();
        }
    }

    /**
     * Called by the SDK for each transcription event, with task_id holding the id as text. A
     * result event passes asrResult.asrResult to onRecognizeSuccess, and an ASR error passes that
     * same field to onRecognizeError. The upload event and any other event reach no listener.
     */
    @Override
    public void onFileTransEventCallback(Constants.NuiEvent nuiEvent, int ret, int taskId, AsrResult asrResult, String task_id) {
        new StringBuilder()
                .append("event=")
                .append(nuiEvent)
                .append(" task_id ")
                .append(task_id);
        if (nuiEvent == Constants.NuiEvent.EVENT_FILE_TRANS_UPLOADED) {

        } else if (nuiEvent == Constants.NuiEvent.EVENT_FILE_TRANS_RESULT) {
            if (listener != null) {
                listener.onRecognizeSuccess(asrResult.asrResult);
            }
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
            new StringBuilder()
                    .append("error happened: ")
                    .append(ret);
            if (listener != null) {
                listener.onRecognizeError(asrResult.asrResult);
            }
        }
    }

}
