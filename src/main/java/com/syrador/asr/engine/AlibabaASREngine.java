/*
 * Adapts the Alibaba NUI SDK to BaseASREngine. init copies the SDK asset data and prepares a model
 * path and a per-run debug directory. initNui then opens a NUI session configured for intermediate
 * results and punctuation. requestStart and stop post startDialog and stopDialog onto a dedicated
 * HandlerThread. While a dialog runs, the SDK pulls audio through onNuiNeedAudioData, which drains
 * the shared audio queue, and reports results through onNuiEventCallback, which wraps them as
 * SpeechText for the recognize listener. release ends both the session and the thread, and initNui
 * can rebuild both.
 */
package com.syrador.asr.engine;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.syrador.model.SpeechText;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云
 */
public class AlibabaASREngine extends BaseASREngine implements INativeNuiCallback {

    /**
     * Sent in the user context that initNui builds. setLanguage replaces appKey, so the new value
     * only goes out on the next initNui.
     */
    private String appKey;
    private String token;

    /**
     * One NUI instance per engine object. release frees its session, and initNui initialises it
     * again.
     */
    private NativeNui nui = new NativeNui();
    private boolean initialized = false;

    /**
     * Created lazily by initNui and nulled by release. handler posts onto this thread's looper, so
     * requestStart and stop need initNui to have run.
     */
    private HandlerThread workThread = null;
    private Handler handler;

    /**
     * Set only when the asset copy in init succeeds. initNui sends modelPath as the workspace.
     */
    private String modelPath;
    private String debugPath;

    public AlibabaASREngine(String appKey, String token, LanguageMode lang) {
        super(lang);
        this.appKey = appKey;
        this.token = token;
    }

    /**
     * Returns the text of a fresh empty JSONObject, which requestStart passes to startDialog.
     */
    private String buildDialogParams() {
        String tmpStr = "";
        try {
            JSONObject tmpJson = new JSONObject();
            tmpStr = tmpJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("dialog params: ").append(tmpStr);
        return tmpStr;
    }

    /**
     * Bundles credentials, the device serial, the gateway endpoint, the model workspace and the
     * debug directory into the JSON string that initialize receives. On a JSONException the partly
     * built object is discarded and the initial value is returned.
     */
    private String buildUserContext(String workspace, String debugPath) {
        String tmp = "";
        try {
            JSONObject tmpobj = new JSONObject();
            tmpobj.put("app_key", appKey);
            tmpobj.put("token", token);
            tmpobj.put("device_id", Build.SERIAL);
            tmpobj.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            tmpobj.put("workspace", workspace);
            tmpobj.put("debug_path", debugPath);
            tmp = tmpobj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder sbLog = new StringBuilder();
        sbLog.append("InsideUserContext:").append(tmp);

        return tmp;
    }

    /**
     * Applied through setParams after every initialize call.
     */
    private String buildAsrParams() {
        String asrParams = "";
        try {
            //创建配置json, 包括启用中间结果识别和启用标点符号预测功能。
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true);
            nls_config.put("enable_punctuation_prediction", true);

            //创建参数json
            JSONObject parameters = new JSONObject();
            parameters.put("nls_config", nls_config);
            parameters.put("service_type", 4);

            asrParams = parameters.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return asrParams;
    }

    /**
     * 创建目录
     *
     * @return 创建失败返回-1, 创建成功返回0. 如果目录已经存在, 返回1.
     */
    private int createDirectory(String directoryPath) {
        // An existing path returns 1 without checking that it is a directory; mkdirs also creates
        // any missing parents. init ignores the result, so initNui still runs if creation failed.
        File destDir = new File(directoryPath);
        if (destDir.exists()) {
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("The directory [ ").append(directoryPath).append(" ] has already exists");
            return 1;
        }
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath = directoryPath + File.separator;
        }
        if (destDir.mkdirs()) {
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("create directory [ ").append(directoryPath).append(" ] success");
            return 0;
        } else {
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("create directory [ ").append(directoryPath).append(" ] failed");
            return -1;
        }
    }

    /**
     * Depends on modelPath and debugPath set by init. setParams runs whether or not initialize
     * returned 0. Starts the worker thread when there is none (first init, or after release).
     */
    public void initNui() {
        if (null == workThread) {
            workThread = new HandlerThread("arcore_alibaba_process_thread");
            workThread.start();
            handler = new Handler(workThread.getLooper());
        }
        String genInitParams = buildUserContext(modelPath, debugPath);

        int result;
        // Passing this registers the object for NUI events and audio pulls, which wires up
        // onNuiNeedAudioData and onNuiEventCallback.
        result = nui.initialize(this, genInitParams, Constants.LogLevel.LOG_LEVEL_DEBUG, true);
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("result = ").append(result);
        if (result == 0) {
            initialized = true;
        }

        nui.setParams(buildAsrParams());
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, final AsrResult asrResult) {
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("event=").append(event);
        // Partial results, sentence ends and final results all become a SpeechText built from
        // asrResult, and SpeechText decides the status. Error and completion events are not
        // forwarded.
        if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT || event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            final StringBuilder sbLog2 = new StringBuilder();
            sbLog2.append("event=").append(event).append("result = ").append(asrResult.asrResult);
            if (null != recognizeListener) {
                recognizeListener.onRecognizing(new SpeechText(EngineType.Alibaba, asrResult));
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            if (null != recognizeListener) {
                final StringBuilder sbLog2 = new StringBuilder();
                sbLog2.append("event=").append(event).append("result = ").append(asrResult.asrResult);
                recognizeListener.onRecognizing(new SpeechText(EngineType.Alibaba, asrResult));
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
        } else if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
        }
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("onNuiVprEventCallback event ").append(event);
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // Runs whenever the SDK wants audio. It returns the number of bytes filled, which is 0
        // when the queue is empty, and the first call after requestStart fires onEngineStart.
        return readPcmBytes(buffer, len);
    }

    @Override
    public void onNuiAudioRMSChanged(float vol) {
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("onNuiAudioRMSChanged vol ").append(vol);
    }

    @Override
    public void init(Context context) {
        boolean ret;
        ret = CommonUtils.copyAssetsData(context);

        // When the asset copy fails, no worker thread, handler or NUI session exists. requestStart
        // and stop need the handler, so they require a successful init.
        if (ret) {
            modelPath = CommonUtils.getModelPath(context);
            // The timestamp suffix gives each init its own debug directory.
            debugPath = context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            createDirectory(debugPath);

            initNui();
        }
    }

    @Override
    public void release() {
        // The session is released before the thread quits. Quitting the looper drops any posted
        // start or stop task that has not run yet.
        nui.release();
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
    }

    @Override
    public void setLanguage(LanguageMode lang) {
        super.setLanguage(lang);
        appKey = lang.getCode();
    }

    @Override
    public void requestStart() {
        // Marks the start as pending, so the first audio pull reports onEngineStart.
        super.requestStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, which keeps the SDK call off the caller's thread.
                int ret = nui.startDialog(Constants.VadMode.TYPE_P2T, buildDialogParams());

                StringBuilder sbLog = new StringBuilder();
                sbLog.append("start done with ").append(ret);
            }
        });
    }

    @Override
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Queued behind any pending startDialog on the same looper, so a stop issued right
                // after a start still runs after it.
                long ret = nui.stopDialog();

                StringBuilder sbLog = new StringBuilder();
                sbLog.append("cancel dialog ").append(ret).append(" end");
            }
        });
    }
}
